/*
 * Forwards each click to its WidgetBigBar, removing the item at the clicked view's id minus one,
 * so an id of 3 removes index 2.
 */
package net.valriza.open.components;

import android.view.View;
import android.view.View.OnClickListener;

class BigBarClickListener implements OnClickListener {
	
	final WidgetBigBar bigBar;

	BigBarClickListener (WidgetBigBar bigBar) {
    	this.bigBar = bigBar;
    }
	
	@Override
	public void onClick(View v) {
		bigBar.removeItem(v.getId() - 1);
	}
}
