/*
 * Reads access point name settings from the telephony carriers content provider. getPreferredApn
 * first queries the preferapn URI for the preferred row's _id. It then passes that id to
 * getApnById, which fetches the row from the carriers table and copies its columns into an
 * ApnInfo. Each query's cursor is closed before its method returns.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ApnProvider {
	private Context context;

	public ApnProvider(Context c) {
		this.context = c;
	}

	private String getPreferredApnId() {
		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "_id" }, null, null, null);
		String id = null;
		// An empty result leaves id null, and that null is passed on as the selection argument to
		// getApnById.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			id = cursor.getString(0);
		}
		cursor.close();
		return id;
	}

	public ApnInfo getPreferredApn() {
		return this.getApnById(this.getPreferredApnId());
	}

	public ApnInfo getApnById(String apnId) {
		Uri apnUri = Uri.parse("content://telephony/carriers");
		Cursor cursor = null;
		try {
			// Only the first row is read; the descending name sort decides which one when several
			// rows match.
			cursor = this.context.getContentResolver().query(apnUri, null,"_id=?",new String[] { apnId }, "name DESC");
			// Any exception from here on, a null cursor included, is caught and yields null; the
			// finally block still closes a non-null cursor.
			int _idIndex = cursor.getColumnIndex("_id");
			int nameIndex = cursor.getColumnIndex("name");
			int numericIndex = cursor.getColumnIndex("numeric");
			int mccIndex = cursor.getColumnIndex("mcc");
			int mncIndex = cursor.getColumnIndex("mnc");
			int apnIndex = cursor.getColumnIndex("apn");
			int proxyIndex = cursor.getColumnIndex("proxy");
			int portIndex = cursor.getColumnIndex("port");
			int typeIndex = cursor.getColumnIndex("type");
			int userIndex = cursor.getColumnIndex("user");

			cursor.moveToFirst();
			// An empty cursor builds nothing and falls through to the final return of null.
			if (cursor.getCount() > 0) {
				ApnInfo apn = new ApnInfo();
				apn.setId(cursor.getString(_idIndex));
				apn.setName(cursor.getString(nameIndex));
				apn.setApn(cursor.getString(apnIndex));
				apn.setMcc(cursor.getString(mccIndex));
				apn.setMnc(cursor.getString(mncIndex));
				apn.setProxy(cursor.getString(proxyIndex));
				apn.setPort(cursor.getString(portIndex));
				apn.setNumeric(cursor.getString(numericIndex));
				apn.setUser(cursor.getString(userIndex));
				return apn;
			}
		} catch (Exception ex) {
			return null;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
