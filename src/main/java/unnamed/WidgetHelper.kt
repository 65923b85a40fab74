package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1

/**
 * The app's home screen widgets: whether one is placed, and refreshing the placed ones.
 */
object WidgetHelper {

    fun hasWidget(context: Context, providerClass: Class<*>): Boolean {
        return widgetIds(context, providerClass).isNotEmpty()
    }

    /** Sends the update broadcast to the widget provider with the ids of its placed widgets. */
    fun refreshWidgets() {
        val context = CommonApp.getInstance().context
        val provider = WidgetClearBoostBattery4X1::class.java
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds(context, provider))
        context.sendBroadcast(intent)
    }

    private fun widgetIds(context: Context, providerClass: Class<*>): IntArray {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, providerClass))
    }
}
