/*
 * Robolectric shadow of AppWidgetManager that sends a provider-wide update to every widget id of
 * that provider, and applies partial updates onto each widget's existing view.
 */
package net.valriza.open.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test helper: the launcher's part. Robolectric's AppWidgetManager takes updates by widget id only;
 * an update for a provider goes, as on a device, to each of its widgets, and a partial update
 * changes only what it names in each widget's views.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Delegates to the id-array overload with every id created for this provider.
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            // reapply changes the existing view in place, so parts that the RemoteViews doesn't
            // touch keep their state.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }
}
