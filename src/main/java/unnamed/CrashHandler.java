/*
 * Installs itself as the process-wide default uncaught exception handler on construction, keeping
 * the previous one. On a crash it logs the throwable to Logger and to a crash file. It then
 * restores the previous handler and kills the process.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private FileLogger logger;

	public CrashHandler(Context c) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.logger = new FileLogger("/sdcard/ValriZa/ValriZaCrash.txt");
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		try {
			if (e != null && this.logger != null) {
				Logger.log(e.toString());
				this.logger.log("WALISMS", "", e);
			}
			// The previous handler is put back but never called, because the process is killed
			// right after.
			Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
			Process.killProcess(Process.myPid());
		} catch (Exception ex) {
		}
	}
}
