/*
 * Loads the installed apps on this background thread, then sends empty message 2 to the activity's
 * handler once loading has returned.
 */
package net.valriza.open.ui;

class ProgressDismissThread extends Thread {
	final InstalledAppListHandler owner;

	ProgressDismissThread(InstalledAppListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.loadInstalledApps();
		this.owner.activity.handler.sendEmptyMessage(2);
	}

}
