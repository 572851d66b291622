/*
 * Builds the userActivity request carrying the opened app name, a local request timestamp and,
 * when available, the device's subscriber and device identifiers. ServiceClient.reportActivity
 * sends it to the stats endpoint.
 */
package net.valriza.open.net.core;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CarrierUtils;
import unnamed.MessageBuilder;

public class UserActivityRequest extends MessageBuilder {
    private String imsi;
    private String imei;

    public UserActivityRequest(final Context context, ValueLookup lookup, String openApp) {
        super(context, lookup);
        setMsgType("userActivity");
        put("OPEN_APP", openApp);
        // The pattern gives 14 digits, year first down to seconds, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(Calendar.getInstance().getTimeInMillis());
        put("REQ_TIME", time);
        this.imsi = CarrierUtils.getSubscriberIdentity(context);
        this.imei = CarrierUtils.getImei(context);
        // Each identifier is added only when CarrierUtils returns non-null, so a request may carry
        // neither.
        if (this.imsi != null) {
            put("IMSI", this.imsi);
        }
        if (this.imei != null) {
            put("IMEI", this.imei);
        }
    }

    @Override
    protected void send() {

    }
}
