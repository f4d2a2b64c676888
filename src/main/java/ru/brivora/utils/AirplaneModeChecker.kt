package ru.brivora.utils

import android.content.Context
import android.provider.Settings

object AirplaneModeChecker {
    /**
     * Reads the global airplane-mode setting; any value other than 0 means it is on.
     */
    @JvmStatic
    fun isAirplaneModeOn(context: Context): Boolean {
        // A missing setting falls back to 0 and so reads as off.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }
}
