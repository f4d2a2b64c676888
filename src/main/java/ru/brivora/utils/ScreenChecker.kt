/*
 * Reports whether the device is interactive, using a PowerManager fetched once from the
 * application context.
 */
package ru.brivora.utils

import android.content.Context
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Checks if screen is active
 */
class ScreenChecker @Inject constructor(
    @ApplicationContext var context: Context
) {

    var powerManager: PowerManager = context.getSystemService(PowerManager::class.java)

    fun isScreenOn(): Boolean {
        // isInteractive is true while the screen is on and ready for input.
        return powerManager.isInteractive
    }
}
