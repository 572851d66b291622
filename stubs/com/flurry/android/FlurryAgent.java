/*
 * Stand-in for the Flurry analytics library (com.flurry.android.FlurryAgent), which is not served
 * by a registry here. It is an analytics service: the app's calls are kept and do nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	/**
	 * Empty body: no session or event reaches Flurry, unlike in the library.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void setLogEnabled(boolean enabled) {
	}

	public static void logEvent(String eventId) {
	}

	public static void logEvent(String eventId, boolean timed) {
	}
}
