/*
 * Checks whether the locker is running. It asks AccessibilityManager for the enabled
 * generic-feedback services and looks for one whose id contains "brivora".
 */
package ru.brivora.providers

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class LockerInfoProvider @Inject constructor(@ApplicationContext var ctx: Context) {

    fun lockerIsRunning(): Boolean {
        // If the accessibility service cannot be obtained, the check reports that the locker is
        // running, not that it is stopped.
        val am =
            ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
                ?: return true
        val services = am.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_GENERIC)
        for (service in services) {
            val id = service.id
            // Every scanned id is logged, including those checked before a match.
            Log.d("LOCKER", id)
            // Matches any enabled generic-feedback service whose id contains "brivora", ignoring
            // case.
            if (id.lowercase(Locale.getDefault()).contains("brivora")) return true
        }
        return false
    }
}
