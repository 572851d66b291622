/*
 * Records start and end times of events in SQLite. insertEvent writes one row and logs the type
 * name with both times formatted. queryEvents passes any query straight through to the same table.
 * onUpgrade does nothing, so a version bump keeps the existing table and rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opens ValriZa.db at schema version 1, with one table of start and end times per event type.
 */
public class EventTimeDatabase extends SQLiteOpenHelper {
	public EventTimeDatabase(Context context) {
		super(context, "ValriZa.db", null, 1);
	}

	public long insertEvent(int type, long startTime, long endTime) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("startTime", startTime);
		// The end column is spelled endTiem here and in CREATE TABLE; both spellings must stay
		// identical, or inserts would target a column the table lacks.
		values.put("endTiem", endTime);
		String typeDesc = null;
		// Codes 1 to 4 name the type only for the log line. Any other code logs the text null, and
		// the row is still stored.
		switch(type) {
		case 1:
			typeDesc = "Wifi";
			break;
		case 2:
			typeDesc = "Data";
			break;
		case 3:
			typeDesc = "GPS";
			break;
		case 4:
			typeDesc = "BlueTooth";
			break;
		}
		
		SimpleDateFormat fmt = new SimpleDateFormat("MM.dd HH:mm:ss");
		Logger.log(typeDesc + ", start = " + fmt.format(new Date(startTime))
					+ ", end = " + fmt.format(new Date(endTime)));
		
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return db.insert("event_time_table", null, values);
	}

	public Cursor queryEvents(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return this.getReadableDatabase().query("event_time_table", columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE event_time_table (id INTEGER primary key autoincrement, type INTEGER, startTime LONG, endTiem LONG);");
	}

	public void onUpgrade(SQLiteDatabase db, int pOldVersion, int pNewVersion) {
	}
}
