/*
 * Receives a broadcast and, on Android 12 and later, only logs whether the app may schedule exact
 * alarms. It changes no state.
 */
package ru.brivora.alarm

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

class ScheduleExactAlarmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The !! throws if the context is null.
        val alarmManager = context!!.getSystemService(AlarmManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.d("TEST", alarmManager.canScheduleExactAlarms().toString())
        }

    }
}
