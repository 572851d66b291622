/*
 * Passes straight through to ApnSwitcher: true strips the suffix from broken APNs, and false adds
 * it.
 */
package unnamed;

import android.content.Context;

/**
 * Switching back to the Android method restores the APNs that the APN method may have broken.
 */
public class MobileDataHelper {
	public static void setAndroidMode(Context c, boolean apnEnabled) {
		ApnSwitcher.setApnEnabled(c, apnEnabled);
	}
}
