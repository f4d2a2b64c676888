/*
 * Schedules and triggers device wakeups that end in LocalWaker. SetAlarm passes AlarmUtils a
 * broadcast PendingIntent back to this receiver and an activity PendingIntent for
 * RetailRotorActivity, for either a delay from now or a fixed time. When the alarm fires,
 * onReceive calls wake, which sends the BOOTSTRAP broadcast to LocalWaker. CancelAlarm rebuilds
 * the same broadcast PendingIntent so that AlarmUtils can cancel it. The companion also reports
 * the class name of the top running task's activity.
 */
package ru.brivora.receivers

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.alarm.AlarmUtils

@AndroidEntryPoint
class Waker : Hilt_Waker() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.d(LocalWaker.TAG, "onReceive ${intent.action}")
        wake(context)
    }

    companion object {
        const val TAG = "Waker"
        const val WAKE = "ru.brivora.WAKE"

        @JvmStatic
        fun wake(context: Context) {
            val intent = Intent(context, LocalWaker::class.java)
                    .setAction(LocalWaker.BOOTSTRAP)
            context.sendBroadcast(intent)
        }

        // alarm is used to wake phone up
        @JvmStatic
        @JvmOverloads
        fun SetAlarm(context: Context, afterMills: Long = 2000) {
            val pendingIntent = getPendingIntent(context)
            val alarmInfo = getAlarmInfoIntent(context)
            // DateTime.plus(long) adds milliseconds, so with the default 2000 the alarm time is
            // two seconds from now.
            val time = DateTime.now().plus(afterMills)
            AlarmUtils.setupAlarm(context, pendingIntent, alarmInfo, time)
        }

        @JvmStatic
        fun SetAlarm(context: Context, at: DateTime) {
            // Times that are not after the current moment are ignored, and no alarm is set for
            // them.
            if (at.isAfterNow) {
                AlarmUtils.setupAlarm(context, getPendingIntent(context), getAlarmInfoIntent(context), at)
            }
        }

        @JvmStatic
        fun isRetailRotorOpened(context: Context): Boolean {
            // The comparison is against a fully qualified class name literal, so this is true only
            // when the top task's top activity is RetailRotorActivity in this package.
            return "ru.brivora.activities.RetailRotorActivity" == getTopActivityClassName(context)
        }

        @JvmStatic
        fun getTopActivityClassName(context: Context): String? {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            @Suppress("DEPRECATION")
            val taskInfo = am.getRunningTasks(1)
            if (taskInfo.isEmpty()) {
                return null
            }

            val info = taskInfo[0] ?: return null
            val className = if (info.topActivity != null) info.topActivity?.className else null
            Log.i("topActivity", "CURRENT Activity :: $className")
            return className
        }

        @JvmStatic
        private fun getAlarmInfoIntent(context: Context): PendingIntent {
            return PendingIntent.getActivity(
                    context.applicationContext,
                    0,
                    Intent(context, RetailRotorActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
            )
        }

        @JvmStatic
        private fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(WAKE)
            intent.setClass(context, Waker::class.java)
            // PendingIntent matching ignores extras but uses the action, the component and request
            // code 0, so every call yields an equivalent PendingIntent, and CancelAlarm matches
            // what SetAlarm scheduled.
            return PendingIntent.getBroadcast(
                    context.applicationContext, 0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
            )
        }

        @JvmStatic
        fun CancelAlarm(context: Context) {
            AlarmUtils.cancelAlarm(context, getPendingIntent(context))
        }
    }
}
