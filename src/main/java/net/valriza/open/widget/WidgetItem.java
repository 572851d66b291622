/*
 * Holds one widget choice: a type code, a selected flag and a position. The click listeners use
 * the type code to index SettingOptions.widgetIcons. Serializable so items can pass through Java
 * serialization.
 */
package net.valriza.open.widget;

import java.io.Serializable;

public class WidgetItem implements Serializable {

    private int type;
    private boolean selected;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }
}
