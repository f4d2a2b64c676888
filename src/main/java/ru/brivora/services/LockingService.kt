package ru.brivora.services

import android.app.IntentService
import android.content.Context
import android.os.PowerManager

/**
 * Holds a partial wake lock for the lifetime of the service, so queued intents keep the CPU
 * running while the screen is off.
 */
abstract class LockingService(name: String?) : IntentService(name) {
    var wakeLock: PowerManager.WakeLock? = null
    var powerManager: PowerManager? = null

    override fun onCreate() {
        super.onCreate()
        powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Lock for 10 min.
        wakeLock!!.acquire(10*60*1000L /*10 minutes*/)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes onCreate ran first and set wakeLock; otherwise this throws. A lock whose 10 min
        // ran out is no longer held, and releasing it again would throw.
        if (wakeLock!!.isHeld) wakeLock!!.release()
    }
    companion object {
        private const val TAG = "brivora:LockingService"
    }
}
