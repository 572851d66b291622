package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends tagged messages and stack traces to one file.
 */
public class FileLogger {
	private final String path;

	public FileLogger(String path) {
		this.path = path;
	}

	public void log(String tag, String msg, Throwable t) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(file, true));
			out.println(new Date() + " " + tag + " " + msg);
			if (t != null) {
				t.printStackTrace(out);
			}
			out.close();
		} catch (Exception e) {
			Logger.log(e.toString());
		}
	}
}
