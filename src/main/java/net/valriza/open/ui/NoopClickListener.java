/*
 * Dialog click listener that ignores every click; it keeps its owner reference but never reads it.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

	final RingerVolumeListener owner;

	NoopClickListener(RingerVolumeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
