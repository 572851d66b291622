/*
 * Static entry points that pair a request builder, a response type and an endpoint, send them
 * through NetworkClient and turn the reply into a return value. Each call builds its own request
 * and client, so calls share no state. A null response means nothing came back, and a result code
 * of 1 always counts as failure.
 */
package net.valriza.open.net.core;

import android.content.Context;

import unnamed.Holder;
import unnamed.NetworkClient;

public class ServiceClient {
    public static Boolean reportActivity(Context context, ValueLookup lookup, String openApp, Holder<Integer> error) {
        // Returns true only for result code 0, which also sets error to 0. A null response, a
        // result of 1 or any other code returns false and leaves error as it was.
        boolean success = false;
        UserActivityRequest request = new UserActivityRequest(context, lookup, openApp);
        NetworkClient client = new NetworkClient(context, null, new StatEndpoint());
        ResultResponse resp = (ResultResponse) client.execute(request, ResultResponse.class);
        if (resp == null || resp.getResult() == 1) {
            success = false;
        } else if (resp.getResult() == 0) {
            error.setValue(0);
            success = true;
        }
        return success;
    }

    /** Fetch the UID from the comm interface. */
    public static String fetchUid(final Context context, ValueLookup lookup) {
        RegisterRequest request = new RegisterRequest(context, lookup);
        NetworkClient client = new NetworkClient(context, null, new CommEndpoint());
        ConfigResponse resp = (ConfigResponse) client.execute(request, ConfigResponse.class);
        String result = null;
        // Any result other than 1 is accepted here, unlike reportActivity, which needs exactly 0.
        // The UID can still be null if the reply did not have one.
        if (resp != null && resp.getResult() != 1) {
            result = resp.getUid();
        }
        return result;
    }

    /**
     * Check for a new client version. Returns null and sets the error code when there is none:
     * -1: no response, -2: failed result, 0: no version information in the response.
     */
    public static ClientVersionInfo checkClientVersion(Context context, ValueLookup lookup, Holder<Integer> error) {
        // Fails early on a null holder because every failure path below writes to it.
        if (error == null)
            throw new IllegalArgumentException("error is null");
        ClientVersionInfo result = null;
        ClientVersionRequest request = new ClientVersionRequest(context, lookup);
        NetworkClient client = new NetworkClient(context, null, new UpgradeEndpoint());
        MessageResponse_UpdateService resp = (MessageResponse_UpdateService) client.execute(request, MessageResponse_UpdateService.class);
        if (resp == null) {
            error.setValue(-1);
        } else if (resp.getResult() == 1) {
            error.setValue(-2);
        } else {
            // A non-null record leaves error as it was, so callers should read error only when
            // null is returned.
            result = resp.getClientVersion();
            if (result == null)
                error.setValue(0);
        }
        return result;
    }
}
