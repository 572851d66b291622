/*
 * Turns the upgrade service's JSON reply into a ClientVersionInfo for
 * ServiceClient.checkClientVersion. parserJson reads the ClientVersion object, decodes its two
 * message fields with Codec and reads the nested DownloadFile object. Any failure discards the
 * record, so callers see either a complete record or null.
 */
package net.valriza.open.net.core;

import android.content.Context;

import org.json.JSONObject;

import unnamed.Codec;
import unnamed.JsonResponse;

/** This response object handles the latest update client version information and download path. */
public final class MessageResponse_UpdateService extends JsonResponse {
    /**
     * Null when the reply has no ClientVersion object or when reading it failed.
     */
    private ClientVersionInfo client;

    public MessageResponse_UpdateService(final Context context, JSONObject obj) {
        super(context, obj);
    }

    public ClientVersionInfo getClientVersion() {
        return this.client;
    }

    @Override
    protected void parserJson(final JSONObject obj) {
        try {
            JSONObject info = (JSONObject) getValue(obj, "ClientVersion");
            if (info == null) {
                // No ClientVersion object means no record, which checkClientVersion reports as
                // error 0.
                this.client = null;
            } else {
                this.client = new ClientVersionInfo();
                // getString throws JSONException for a missing key, and the catch turns that into
                // a null client.
                this.client.versionNumber = info.getString("VersionNumber");
                this.client.versionSize = info.getString("VersionSize");
                this.client.releaseDate = info.getString("ReleaseDate");
                this.client.effectiveDate = info.getString("EffectiveDate");
                this.client.message = info.getString("Message");
                this.client.messagePage = info.getString("MessagePage");
                // Message and MessagePage arrive encoded; each is replaced by its Codec-decoded
                // bytes read as UTF-8.
                this.client.message = new String(Codec.decode(this.client.message), "UTF-8");
                this.client.messagePage = new String(Codec.decode(this.client.messagePage), "UTF-8");
                // getJSONObject throws when DownloadFile is absent or is not an object, which
                // again ends in a null client.
                JSONObject download = info.getJSONObject("DownloadFile");
                this.client.downloadPath = download.getString("DownloadPath");
                this.client.fileSize = download.getString("FileSize");
            }
        } catch (Exception e) {
            // A version that could not be read whole is no version.
            this.client = null;
            e.printStackTrace();
        }
    }
}
