/*
 * Schedules and cancels exact AlarmManager wakeups at a Joda DateTime, passing its epoch
 * milliseconds as RTC_WAKEUP wall-clock time; cancelAlarm removes the alarm that was set with a
 * matching PendingIntent.
 */
package ru.brivora.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime

object AlarmUtils
{
	private const val TAG = "AlarmUtils"

	fun setupAlarm(ctx: Context, intent: PendingIntent, at: DateTime)
	{
		val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

		alarmMgr.setExact(
			AlarmManager.RTC_WAKEUP,
			at.millis,
			intent
		)
	}

	@JvmStatic
	fun setupAlarm(ctx: Context, intent: PendingIntent, infoIntent: PendingIntent?, at: DateTime)
	{
		val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

		if (infoIntent != null) {
			// The info intent is what the system offers when the user taps the displayed next
			// alarm; without one, the plain exact alarm is set instead.
			alarmMgr.setAlarmClock(
				AlarmManager.AlarmClockInfo(at.millis, infoIntent),
				intent
			)
		} else {
			setupAlarm(ctx, intent, at)
		}
	}

	@JvmStatic
	fun cancelAlarm(ctx: Context, intent: PendingIntent)
	{
		val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		alarmMgr.cancel(intent)
	}
}
