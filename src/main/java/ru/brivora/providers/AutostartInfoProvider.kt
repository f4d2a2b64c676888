/*
 * Chooses an autostart manager entry once, at construction: the first known manager for the
 * application context, or the default one when none is known. It also reports whether this package
 * is exempt from battery optimizations.
 */
package ru.brivora.providers

import android.content.Context
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.brivora.autostart.AutostartManagerInfo

class AutostartInfoProvider @Inject constructor(@ApplicationContext var ctx: Context) {
    val autostartManagerInfo: AutostartManagerInfo
    @Inject
    lateinit var powerManager: PowerManager
    init {
        val knownManagers = AutostartManagerInfo.getKnownAutostartManagers(ctx.applicationContext, true)
        autostartManagerInfo = if (knownManagers.isNotEmpty()) knownManagers[0]
        else {
            // No known autostart manager on this device, fall back to the default one
            AutostartManagerInfo.getDefaultAutostartManager(ctx)
        }
    }
    fun isIgnoringBatteryOptimizations(): Boolean {
        // powerManager is field-injected, so calling this before injection throws
        // UninitializedPropertyAccessException.
        return powerManager.isIgnoringBatteryOptimizations(ctx.packageName)
    }
}
