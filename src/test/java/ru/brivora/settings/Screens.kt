package ru.brivora.settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceGroup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.fragments.SettingsFragment

/** The activity started as the launcher starts it (or with [intent]), then given a second to settle. */
fun Host.launch(intent: Intent? = null): ActivityController<RetailRotorActivity> {
    val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // setup() drives create through resume; the extra second lets posted start-up work run.
    return Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup().also { pump(1_000) }
}

val RetailRotorActivity.screen: Fragment? get() = supportFragmentManager.findFragmentById(R.id.fragment_view)

val RetailRotorActivity.settings: SettingsFragment get() = screen as SettingsFragment

/** Taps the row of the preference [key] on the settings list, scrolling it into view first. */
fun Host.tap(activity: RetailRotorActivity, key: String) {
    val list = activity.settings.listView
    // RecyclerView only holds view holders for rows on screen, so the row is found by adapter
    // position and scrolled to first.
    val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
    list.scrollToPosition(position)
    // Gives the scroll a layout pass; without it the view holder below can be null.
    pump(200)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    pump(200)
}

/** A finger put down on the settings list. */
fun touch(activity: RetailRotorActivity) {
    val now = SystemClock.uptimeMillis()
    // Down time and event time are equal; (10, 10) lies inside the list.
    activity.settings.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
}

/** The activities the app asked Android to start, newest first. */
fun startedActivities(activity: RetailRotorActivity): List<Intent> =
    generateSequence { shadowOf(activity).nextStartedActivity }.toList()
