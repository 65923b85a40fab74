package com.lorvaria.cleaner.autoclean.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.activity.AutoFuncationResultActivity

/** Schedules the auto boost / auto clean alarms; AutoCleanReceiver gets their actions. */
object AutoCleanManager {

    const val ACTION_AUTO_BOOST = "ACTION_AUTO_BOOST"
    const val ACTION_AUTO_CLEAN = "ACTION_AUTO_CLEAN"

    /** Sets (or replaces) the alarm that delivers [action] at the wall-clock time [time] in ms. */
    @JvmStatic
    fun schedule(action: String, time: Long) {
        val context = CommonApp.get().getContext()
        val intent = Intent(context, AutoCleanReceiver::class.java).setAction(action)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }
}

/** Runs the auto function an alarm delivers: its result page. */
class AutoCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            AutoCleanManager.ACTION_AUTO_CLEAN -> AutoFuncationResultActivity.start(context, AutoFuncationResultActivity.TYPE_AUTO_CLEAN)
            AutoCleanManager.ACTION_AUTO_BOOST -> AutoFuncationResultActivity.start(context, AutoFuncationResultActivity.TYPE_AUTO_BOOST)
        }
    }
}
