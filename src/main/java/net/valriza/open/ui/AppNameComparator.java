/*
 * Orders AppItem entries by title, ignoring case, so "apple" sorts before "Banana" instead of
 * after it as a case-sensitive compare would place it.
 */
package net.valriza.open.ui;

import java.util.Comparator;

import unnamed.AppItem;

class AppNameComparator implements Comparator<AppItem>{

	final InstalledAppListActivity activity;
	
	AppNameComparator(InstalledAppListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public int compare(AppItem item1, AppItem item2) {
        return item1.getTitle().compareToIgnoreCase(item2.getTitle());
    }

}
