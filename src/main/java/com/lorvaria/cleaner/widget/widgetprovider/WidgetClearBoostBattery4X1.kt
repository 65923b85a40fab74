/*
 * Sets the same click targets on every instance of the widget: the clean entry opens the launcher
 * with the desktop-clean extra, and the boost and battery entries open it plainly.
 */
package com.lorvaria.cleaner.widget.widgetprovider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.elevateandroid.server.ctsdenou.R
import com.lorvaria.cleaner.launch.CleanerADStartActivity

/**
 * The 4x1 home screen widget: clean, boost and battery entries, each opening the app; the clean entry also
 * starts the home page's clean.
 */
class WidgetClearBoostBattery4X1 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, CleanerADStartActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Request code 1 keeps this separate from openApp. Extras don't count when PendingIntents
        // are matched, so with the same code FLAG_UPDATE_CURRENT would make one shared intent
        // carrying the extra.
        val openClean = PendingIntent.getActivity(
            context, 1, Intent(context, CleanerADStartActivity::class.java)
                .putExtra(CleanerADStartActivity.EXTRA_CLEAN_FROM_DESKTOP, true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(context.packageName, R.layout.widget_clear_boost_battery_4x1)
        views.setOnClickPendingIntent(R.id.widget_clean, openClean)
        views.setOnClickPendingIntent(R.id.widget_boost, openApp)
        views.setOnClickPendingIntent(R.id.widget_battery, openApp)
        // Passing all ids gives every placed widget the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
