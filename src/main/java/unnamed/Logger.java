/*
 * recordAction appends one line to the in-memory list and to the file, then broadcasts
 * SYSTEM_EVENT_UPDATE_LOG_AREA. loadUserLog replaces the list with the file's lines.
 * String.valueOf makes a null message print as "null".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.valriza.open.AppSettings;
import net.valriza.open.ValriZaApp;

/**
 * Developer logging through android.util.Log, and the user-visible log of actions: the lines in
 * AppSettings.userLog, kept in files/log.txt.
 */
public class Logger {
	private static final String TAG = "ValriZa";
	private static final String LOG_FILE = "log.txt";

	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	/**
	 * Loads the saved user log into the given list, oldest line first.
	 */
	public static void loadUserLog(ArrayList<String> lines) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					ValriZaApp.getAppContext().openFileInput(LOG_FILE), "UTF-8"));
			String line;
			// The list is cleared only after the file has opened, so a missing file leaves the
			// list as it was.
			lines.clear();
			while ((line = reader.readLine()) != null) {
				// readLine strips the newline; adding it back matches the lines that recordAction
				// writes.
				lines.add(line + "\n");
			}
			reader.close();
		} catch (Exception e) {
			log(e.toString());
		}
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	/**
	 * Adds a time-stamped line to the user log and tells the main page to show it.
	 */
	public static void recordAction(String action) {
		Context context = ValriZaApp.getAppContext();
		// The stamp is month-day hour:minute, with no year or seconds.
		String line = new SimpleDateFormat("MM-dd HH:mm").format(new Date()) + " " + action + "\n";
		// The line is added to memory before the file write, so it shows even if the write fails;
		// the broadcast below is sent either way.
		AppSettings.userLog.add(line);
		try {
			FileOutputStream out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND);
			out.write(line.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			log(e.toString());
		}
		context.sendBroadcast(new Intent("SYSTEM_EVENT_UPDATE_LOG_AREA"));
	}
}
