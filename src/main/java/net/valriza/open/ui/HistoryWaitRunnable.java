/*
 * Blocks its own thread until the owner's web view holds at least one history entry, then posts
 * message 10001 to the owner's handler.
 */
package net.valriza.open.ui;

class HistoryWaitRunnable implements Runnable {

	final BatterySoftCommend owner;

	HistoryWaitRunnable(BatterySoftCommend owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.webView.copyBackForwardList().getSize() <= 0) {
		} // Wait until the web view has history
		owner.handler.sendEmptyMessage(10001);
		Thread.yield();
	}

}
