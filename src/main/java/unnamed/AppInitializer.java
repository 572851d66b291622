/*
 * Runs the usage report and count on a new thread on each call, so the network call never blocks
 * the caller.
 */
package unnamed;

import android.content.Context;

import net.valriza.open.net.core.LocalConfigCache;
import net.valriza.open.net.core.ServiceClient;

/**
 * Counts this opening of the app and, off the main thread, reports the openings not yet reported.
 */
public class AppInitializer {

	public static void start(final Context context) {
		new Thread() {
			public void run() {
				UsageLog usage = new UsageLog(context);
				if (!usage.isUpToDate()) {
					Holder<Integer> error = new Holder<Integer>(-1);
					if (ServiceClient.reportActivity(context, LocalConfigCache.getInstance(context),
							usage.serialize(), error)) {
						// Stale entries are dropped and the date is reset only after a successful
						// report; otherwise both are left for the next start.
						usage.removeStale();
						usage.resetDate();
					}
				}
				usage.increment();
				usage.save();
			}
		}.start();
	}
}
