/*
 * Walks every row of the telephony carriers table through a cursor of _id and apn, renaming each
 * APN by appending or stripping SUFFIX.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Turns mobile data on and off by breaking and restoring the APN names: a disabled APN carries a
 * suffix that no carrier answers to.
 */
public class ApnSwitcher {
	private static final String SUFFIX = "_valriza_off";

	public static void setApnEnabled(Context c, boolean enabled) {
		Uri uri = Uri.parse("content://telephony/carriers");
		Cursor cursor = null;
		try {
			cursor = c.getContentResolver().query(uri, new String[] { "_id", "apn" }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String apn = cursor.getString(1);
				if (apn == null) {
					continue;
				}
				boolean broken = apn.endsWith(SUFFIX);
				// Only rows in the other state change, so repeated calls do nothing more. For
				// example, disabling turns "internet" into "internet_valriza_off", and enabling
				// removes those 12 characters again.
				if (enabled == broken) {
					ContentValues values = new ContentValues();
					values.put("apn", enabled ? apn.substring(0, apn.length() - SUFFIX.length()) : apn + SUFFIX);
					c.getContentResolver().update(uri, values, "_id=?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			// A failure ends the pass, and rows already renamed stay renamed.
			Logger.warn("APN change failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
