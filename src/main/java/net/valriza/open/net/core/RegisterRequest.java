/*
 * Builds a request of type register, which ServiceClient.fetchUid sends to the comm endpoint to
 * get a UID.
 */
package net.valriza.open.net.core;

import android.content.Context;

import unnamed.MessageBuilder;

/** The register request. */
final class RegisterRequest extends MessageBuilder {

    public RegisterRequest(final Context context, ValueLookup lookup) {
        super(context, lookup);
        setMsgType("register");
    }

    @Override
    protected void send() {
    }
}
