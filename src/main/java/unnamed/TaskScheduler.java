/*
 * Each call makes a new main-thread Handler, so a posted task cannot be cancelled later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay.
 */
public class TaskScheduler {
	public static void schedule(Runnable task, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
	}
}
