/*
 * Accessibility service that reopens LockerActivity whenever the system settings window comes to
 * the front while locked. Local LOCK and UNLOCK broadcasts set the locked flag through a
 * LocalEventReceiverManager made on connect. While connected, a main-thread handler writes
 * LOCKER_RUNNING once an hour, and connect and unbind write their own events. Unbind stops the
 * hourly writes and drops the receiver.
 */
package ru.brivora.locker

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.domain.stats.EventType
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.EventsWriter

/**
 * The accessibility service that keeps the system settings behind LockerActivity's password.
 * It starts locked; LockerActivity's local broadcasts UNLOCK and LOCK switch it, and while it is
 * locked every settings window that comes to the front opens LockerActivity over it.
 */
@AndroidEntryPoint
class RetailRotorSettingsLocker : Hilt_RetailRotorSettingsLocker() {

    companion object {
        const val TAG = "RetailRotorSettingsLocker"
        const val LOCK = "ru.brivora.LOCK"
        const val UNLOCK = "ru.brivora.UNLOCK"
        /**
         * Compared against the event's package name, so only this package triggers the lock.
         */
        const val SETTINGS_PACKAGE = "com.android.settings"
        /**
         * How often LOCKER_RUNNING is written while the service is connected.
         */
        const val RUNNING_EVENT_EVERY_MSECS = 60 * 60 * 1000L
    }

    @Inject lateinit var app: RetailRotorApplication
    @Inject lateinit var eventsWriter: EventsWriter
    @Inject lateinit var energyServer: PowerConnectionService

    /**
     * Starts true, so settings stay locked until an UNLOCK broadcast arrives. Any action other
     * than LOCK unlocks.
     */
    private var locked = true
    private var localEventReceiverManager: LocalEventReceiverManager? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each write: 60*60*1000 = 3,600,000 ms, one hour. The chain runs until
     * removeCallbacks stops it.
     */
    private val runningCallback = object : Runnable {
        override fun run() {
            eventsWriter.write(EventType.LOCKER_RUNNING)
            handler.postDelayed(this, RUNNING_EVENT_EVERY_MSECS)
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Log.d(TAG, "connected")
        // A reconnect disposes the earlier receiver, so only one receiver changes locked.
        localEventReceiverManager?.dispose()
        localEventReceiverManager = LocalEventReceiverManager(this, arrayOf(LOCK, UNLOCK)) { intent ->
            locked = intent.action == LOCK
            Log.d(TAG, "locked=$locked")
        }
        eventsWriter.write(EventType.LOCKER_STARTED)
        // Removing first keeps a reconnect from starting a second hourly chain; the first write
        // comes one hour after connect.
        handler.removeCallbacks(runningCallback)
        handler.postDelayed(runningCallback, RUNNING_EVENT_EVERY_MSECS)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Only window state changes are handled; null events and other types return early.
        if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        // A null package name becomes null, which does not match, so nothing happens.
        if (locked && event.packageName?.toString() == SETTINGS_PACKAGE) {
            Log.d(TAG, "settings in front, locking")
            // NEW_TASK is needed because the activity starts from a service context, not from an
            // activity.
            startActivity(
                Intent(this, LockerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onInterrupt() {
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "unbind")
        // Stops the hourly chain before the unbind event is written, so no LOCKER_RUNNING follows
        // LOCKER_UNBIND.
        handler.removeCallbacks(runningCallback)
        localEventReceiverManager?.dispose()
        localEventReceiverManager = null
        eventsWriter.write(EventType.LOCKER_UNBIND)
        return super.onUnbind(intent)
    }
}
