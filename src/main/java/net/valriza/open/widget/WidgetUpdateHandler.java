/*
 * Applies widget updates sent as messages. Message 10000 redraws one item of BatteryAppWidget:
 * arg2 picks the item index and arg1 picks the on or off image pair. Message 30000 reloads the
 * item order, flips rightSideShown and redraws the whole widget.
 */
package net.valriza.open.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;

class WidgetUpdateHandler extends Handler {
    final BatteryAppWidget widget;

    WidgetUpdateHandler(BatteryAppWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public void dispatchMessage(Message message) {
        if(message.what == 10000) {
            ComponentName component = new ComponentName(ValriZaApp.getAppContext(), BatteryAppWidget.class);
            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(ValriZaApp.getAppContext());
            // The RemoteViews is created only once and then reused, so image changes from earlier
            // messages stay in it and are sent again with each update.
            if(widget.views == null)
                widget.views = new RemoteViews(ValriZaApp.getAppContext().getPackageName(), R.layout.appwidgetlayout);
            // arg2 must be a valid index into widgetItems, checkIds and lineIds alike.
            int type = BatteryAppWidget.widgetItems.get(message.arg2).getType();
            int stateIndex;
            // For example, arg1 0 selects image index 2 for both the icon and the line, and any
            // other value selects index 0.
            if(message.arg1 == 0)
                stateIndex = 2;
            else
                stateIndex = 0;
            widget.views.setImageViewResource(BatteryAppWidget.checkIds[message.arg2], SettingOptions.widgetStateIcons[type][stateIndex]);
            widget.views.setImageViewResource(BatteryAppWidget.lineIds[message.arg2], BatteryAppWidget.lineDrawables[stateIndex]);
            appwidgetmanager.updateAppWidget(component, widget.views);
        } else
        if(message.what == 30000) {
            widget.loadWidgetOrder();
            // Both branches call updateWidget the same way; only the value left in rightSideShown
            // differs.
            if(BatteryAppWidget.rightSideShown) {
                BatteryAppWidget.rightSideShown = false;
                widget.updateWidget(ValriZaApp.getAppContext());
            } else {
                BatteryAppWidget.rightSideShown = true;
                widget.updateWidget(ValriZaApp.getAppContext());
            }
            return;
        }
    }
}
