/*
 * Reads four configuration fields out of the JSON reply that ServiceClient.fetchUid gets for a
 * register request. Only the UID has a getter.
 */
package net.valriza.open.net.core;

import android.content.Context;

import org.json.JSONObject;

import unnamed.JsonResponse;

public final class ConfigResponse extends JsonResponse {
    private String uid;
    private String limitMaxHits;
    private String tcUpdateInfo;
    private String yytc;

    public ConfigResponse(final Context context, JSONObject obj) {
        super(context, obj);
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected void parserJson(final JSONObject obj) {
        // Each cast expects getValue to yield a String or null; any other type throws
        // ClassCastException here.
        this.uid = (String) getValue(obj, "UID");
        this.limitMaxHits = (String) getValue(obj, "LimitMaxHits");
        this.tcUpdateInfo = (String) getValue(obj, "TcUpdateInfo");
        this.yytc = (String) getValue(obj, "YYTC");
    }
}
