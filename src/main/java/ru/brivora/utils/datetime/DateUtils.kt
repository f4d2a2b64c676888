/*
 * Formats timestamps as day.month.year strings, with an optional hour:minute prefix, and keeps a
 * device clock correction in SharedProperties. setNowAdjustment measures the gap between the local
 * clock and a supposed correct time. It stores that gap as whole seconds and as total
 * milliseconds, then reports to the application whether device time is incorrect. The adjustedNow
 * and adjustedDate functions read the seconds value back on every call and shift a DateTime by it.
 * A correction therefore takes effect only after it is stored, and with nothing stored the shift
 * is zero.
 */
package ru.brivora.utils.datetime

import android.content.Context
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.Seconds

import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties

object DateUtils {

    /**
     * Locale.US keeps the digits ASCII, while the time zone is the device default, so output
     * follows local time.
     */
    private val dateFormatterRu = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    fun toRussianDate(date: Calendar): String {
        return dateFormatterRu.format(date.time)
    }

    /**
     * ts is epoch milliseconds, wrapped in a Calendar so it goes through the Calendar overload and
     * its shared formatter.
     */
    fun toRussianDate(ts: Long): String {
        return toRussianDate(Calendar.getInstance().apply { timeInMillis = ts })
    }

    private val datetimeFormatterRu = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.US)

    fun toRussianDatetime(date: Calendar): String {
        return datetimeFormatterRu.format(date.time)
    }

    fun toRussianDatetime(ts: Long): String {
        return toRussianDatetime(Calendar.getInstance().apply { timeInMillis = ts })
    }

    /**
     * Only the whole-second part of the stored correction is applied here; the millisecond value
     * is not read.
     */
    fun adjustedDate(ctx: Context, dt: DateTime): DateTime {
        val props = SharedProperties(ctx)
        val adjustSecs = props.timeAdjustSecs.getOr(0)
        return dt.plusSeconds(adjustSecs)
    }

    fun adjustedNow(ctx: Context): DateTime {
        val props = SharedProperties(ctx)
        val adjustSecs = props.timeAdjustSecs.getOr(0)
        return DateTime.now().plusSeconds(adjustSecs)
    }

    @Suppress("unused")
    fun adjustedNow(by_seconds: Int): DateTime {
        return DateTime.now().plusSeconds(by_seconds)
    }

    /**
     * withZone keeps the same instant and only changes the zone its fields are expressed in.
     */
    fun adjustedNowUtc(ctx: Context): DateTime = adjustedNow(ctx).withZone(DateTimeZone.UTC)

    @Suppress("unused")
    fun adjustedNowUtc(by_seconds: Int): DateTime = adjustedNow(by_seconds).withZone(DateTimeZone.UTC)

    // Returns stored time adjustment In seconds
    fun timeAdjustmentSecs(ctx: Context) = SharedProperties(ctx).timeAdjustSecs.getOr(0)
    // Returns stored time adjustment In milli seconds
    fun timeAdjustmentMSecs(ctx: Context) = SharedProperties(ctx).timeAdjustMSecs.getOr(0).toLong()

    // Stores time adjustment in seconds and milliseconds. Pass null to reset adjustment
    fun setNowAdjustment(app : RetailRotorApplication, supposedLocalNow: DateTime?) {
        val props = SharedProperties(app)
        var adjustSecs = 0
        var adjustMSecs = 0
        if (supposedLocalNow != null) {
            val currentTime = DateTime.now()
            // secondsBetween truncates to whole seconds, so if supposed is 2.5 s ahead of the
            // clock, adjustSecs is 2.
            adjustSecs = Seconds.secondsBetween(currentTime, supposedLocalNow).seconds

            // The remainder left after adding the whole seconds, 500 ms in that example; adding
            // adjustSecs*1000 below gives the full 2500 ms offset.
            adjustMSecs = Period(
                currentTime.plusSeconds(adjustSecs),
                supposedLocalNow,
                PeriodType.millis()
            ).millis
            // cur + correction_in_seconds + correction_in_millis = supposed
            // cur + correction = supposed
            // correction = supposed - cur
            adjustMSecs += adjustSecs * 1000

            Log.d("DateUtils", "Current datetime: $currentTime")
            Log.d("DateUtils", "Supposed datetime: $supposedLocalNow")
            Log.d("DateUtils", "Adjust in sec: $adjustSecs")
            Log.d("DateUtils", "Adjust in msec: $adjustMSecs")
        } else {
            Log.d("DateUtils", "Time adjust reset")
        }
        // Null input reaches here with both values still zero, which clears any earlier
        // correction.
        props.timeAdjustSecs.put(adjustSecs)
        props.timeAdjustMSecs.put(adjustMSecs.toInt())
        // Called after both values are stored, passing the result of the application's own
        // incorrect-time check to its notification.
        app.notificationIncorrectTimeOnDevice(app.isIncorrectTimeOnDevice())
    }

    /**
     * Clears both stored values like setNowAdjustment(null), but does not notify the application.
     */
    fun resetNowAdjustment(app : RetailRotorApplication) {
        val props = SharedProperties(app)
        props.timeAdjustSecs.put(0)
        props.timeAdjustMSecs.put(0)
    }
}
