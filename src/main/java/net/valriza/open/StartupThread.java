/*
 * Runs startup work off the main thread. It calls Logger.loadUserLog with AppSettings.userLog,
 * then gets the LocalConfigCache and asks ServiceClient to fetch a uid. Errors from the fetch are
 * printed and not rethrown; the log call sits outside the try.
 */
package net.valriza.open;

import net.valriza.open.net.core.LocalConfigCache;
import net.valriza.open.net.core.ServiceClient;

import unnamed.Logger;

class StartupThread extends Thread {

    final ValriZaApp app;

    StartupThread(final ValriZaApp valriZaApp) {
        app = valriZaApp;
    }

    public void run() {
        Logger.loadUserLog(AppSettings.userLog);

        try {
            LocalConfigCache localConfigCache =
                    LocalConfigCache.getInstance(ValriZaApp.appContext);
            ServiceClient.fetchUid(ValriZaApp.appContext, localConfigCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
