/*
 * Response for replies where only the result code from getResult matters, as in
 * ServiceClient.reportActivity.
 */
package net.valriza.open.net.core;

import android.content.Context;

import org.json.JSONObject;

import unnamed.JsonResponse;

public class ResultResponse extends JsonResponse {

    public ResultResponse(final Context context, JSONObject obj) {
        super(context, obj);
    }

    @Override
    protected void parserJson(final JSONObject obj) {
        // Do nothing.
    }
}
