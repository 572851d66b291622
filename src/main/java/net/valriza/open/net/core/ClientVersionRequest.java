/*
 * Builds the request that asks the upgrade service about the client version, tagged with a
 * two-letter language code. ServiceClient.checkClientVersion creates it and sends it through
 * UpgradeEndpoint.
 */
package net.valriza.open.net.core;

import android.content.Context;

import java.util.Locale;

import unnamed.MessageBuilder;

/** Initiates the request to check for client version of current product. */
final class ClientVersionRequest extends MessageBuilder {
    public ClientVersionRequest(Context context, ValueLookup lookup) {
        super(context, lookup);
        setMsgType("WlClientVersionUpdateService");
        // The language is fixed when the request is built, so a locale change afterwards does not
        // alter this request.
        put("Lang", getLanguage());
    }

    private String getLanguage() {
        String current = Locale.getDefault().getLanguage();
        String[] supported = new String[] { "en", "zh", "ja", "ko", "de", "fr", "ru", "it", "es" };
        for (int i = 0; i < supported.length; i++) {
            if (supported[i].equals(current))
                return current;
        }
        // Any language outside the list falls back to the first entry; for example, a device set
        // to "pt" sends "en".
        return supported[0];
    }

    @Override
    protected void send() {

    }
}
