/*
 * Each log call opens the file in append mode, writes one line of date, tag and message plus any
 * stack trace, and closes the file, so nothing stays open between calls.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends tagged messages and stack traces to one file. Its folder is made when the logger is
 * created, at the app's start, so the app's other files on the SD card have their folder too.
 */
public class FileLogger {
	private final String path;

	public FileLogger(String path) {
		this.path = path;
		new File(path).getParentFile().mkdirs();
	}

	public void log(String tag, String msg, Throwable t) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(path, true));
			out.println(new Date() + " " + tag + " " + msg);
			if (t != null) {
				t.printStackTrace(out);
			}
			out.close();
		} catch (Exception e) {
			// A write failure goes to logcat instead of being thrown to the caller.
			Logger.log(e.toString());
		}
	}
}
