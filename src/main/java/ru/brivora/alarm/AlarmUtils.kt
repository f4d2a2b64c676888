/*
 * Schedules and cancels exact RTC_WAKEUP alarms that fire PendingIntents, most of which open
 * RetailRotorActivity. The wakeup helpers build an activity PendingIntent with request code 0 and
 * pass it to the four-argument setupAlarm both as the intent to fire and as the alarm clock info,
 * so the alarm is registered through setAlarmClock. Without an info intent, that method falls back
 * to the three-argument version. cancelAlarm(ctx) builds its PendingIntent the same way as
 * setupAlarm(ctx, at), which is what lets it cancel that alarm.
 */
package ru.brivora.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import org.joda.time.DateTime
import ru.brivora.activities.RetailRotorActivity

object AlarmUtils {
    fun setupAlarm(ctx: Context, intent: PendingIntent?, at: DateTime) {
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire while the device is dozing.
        // Older systems only get setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.millis, intent)
        } else {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, at.millis, intent)
        }
    }

    /**
     * Unlike the overload above, this one always calls setExact, whatever the API level.
     */
    fun setupAlarm(ctx: Context, at: DateTime) {
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent: PendingIntent =
            PendingIntent.getActivity(ctx, 0, RetailRotorActivity.getIntent(ctx),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, at.millis, alarmIntent)
    }

    /**
     * A non-null infoIntent makes this a user-visible alarm clock through setAlarmClock. With a
     * null infoIntent it becomes a plain exact alarm.
     */
    @JvmStatic
    fun setupAlarm(ctx: Context, intent: PendingIntent?, infoIntent: PendingIntent?, at: DateTime) {
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (infoIntent != null) {
            alarmMgr.setAlarmClock(
                AlarmManager.AlarmClockInfo(at.millis, infoIntent),
                intent
            )
        } else {
            setupAlarm(ctx, intent, at)
        }
    }

    @JvmStatic
    fun cancelAlarm(ctx: Context, intent: PendingIntent?) {
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.cancel(intent)
    }

    @JvmStatic
    fun cancelAlarm(ctx: Context) {
        // Same request code, intent and flags as setupAlarm(ctx, at), so the cancel below targets
        // that alarm.
        val alarmIntent: PendingIntent =
            PendingIntent.getActivity(ctx, 0, RetailRotorActivity.getIntent(ctx),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.cancel(alarmIntent)
    }

    @JvmStatic
    fun setupWakeup(ctx: Context) {
        // The same intent is used both for firing and as the alarm clock info
        val sendIntent: PendingIntent =
            PendingIntent.getActivity(ctx, 0, RetailRotorActivity.getIntent(ctx, true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Fires 60 seconds from now, so a call at 12:00:00 sets the alarm for 12:01:00.
        val wakeupAt = DateTime.now().plusSeconds(60)
        setupAlarm(ctx, sendIntent, sendIntent, wakeupAt)
    }

    @JvmStatic
    fun setupWakeupSeconds(ctx: Context, seconds: Int) {
        val sendIntent: PendingIntent =
            PendingIntent.getActivity(ctx, 0, RetailRotorActivity.getIntent(ctx, true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The count is added to the current time, so 30 gives an alarm 30 seconds from now.
        val wakeupAt = DateTime.now().plusSeconds(seconds)
        setupAlarm(ctx, sendIntent, sendIntent, wakeupAt)
    }
}
