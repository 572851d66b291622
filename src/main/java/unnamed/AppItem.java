/*
 * Holds the display data for one list entry: an icon, three text fields, a checked flag, a sort
 * order and a level. Every field is plain mutable state set and read through accessors with no
 * validation. Null text or a null icon is stored as given and handed back unchanged to whoever
 * reads it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppItem {

    private Drawable icon;
    private boolean checked;
    private String title;
    private String summary;
    private String subtitle;
    /**
     * Any int is accepted, so the order it gives comes entirely from the code that sorts by
     * getSortOrder.
     */
    private int sortOrder;
    private int level;

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public String getSummary() {
        return this.summary;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }
}
