/*
 * Runs a sticky foreground service that listens for power, battery and screen-off broadcasts and
 * switches between an automatic and a manual energy-saver behaviour. Each broadcast is handled in
 * a coroutine on an IO scope, while the auto behaviour's conditions are refreshed on the receiving
 * thread for every action. onSettingsChanged reads the manual-management preference, enables the
 * chosen behaviour and disables the other. The live instance is kept in a companion field, so
 * injected copies of this class forward their calls to it. Companion helpers read the sticky
 * battery intent for plug state and charge level.
 */
package ru.brivora.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.content.Intent.ACTION_BATTERY_LOW
import android.content.Intent.ACTION_BATTERY_OKAY
import android.content.Intent.ACTION_POWER_CONNECTED
import android.content.Intent.ACTION_POWER_DISCONNECTED
import android.content.Intent.ACTION_SCREEN_OFF
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.brivora.R
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.domain.stats.EventType
import ru.brivora.energysaver.AutoEnergySaverBehaviour
import ru.brivora.energysaver.ManualEnergySaverBehaviour
import ru.brivora.utils.EventsWriter

@AndroidEntryPoint
class PowerConnectionService @Inject constructor() : Hilt_PowerConnectionService() {
    @Inject
    lateinit var app: RetailRotorApplication

    /**
     * Receiver work runs here, off the main thread; onDestroy cancels it so queued handlers stop
     * with the service.
     */
    var scope: CoroutineScope = CoroutineScope(IO)

    @Inject
    lateinit var manualBehaviour: ManualEnergySaverBehaviour
    @Inject
    lateinit var autoBehaviour: AutoEnergySaverBehaviour
    @Inject
    lateinit var eventsWriter: EventsWriter
    @Inject lateinit var prefs: SharedProperties

    /**
     * Starts as true and is set only by onSettingsChanged; isSavingActivated picks its behaviour
     * from it.
     */
    var autoMode: Boolean = true

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    /**
     * Set in onCreate and unregistered in onDestroy, so onDestroy relies on onCreate having run.
     */
    private lateinit var powerConnectionReceiver: BroadcastReceiver



    override fun onCreate() {
        super.onCreate()
        // Publishes this instance so that injected copies reach it through target.
        running = this

        createNotificationChannel()
        powerConnectionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Handlers run concurrently on IO threads, which is why onSettingsChanged is
                // synchronized.
                scope.launch {
                    Log.d("RECEIVER", intent.action.toString())
                    when (intent.action) {
                        ACTION_POWER_DISCONNECTED -> {
                            showNotification("Питание отключено")
                            onSettingsChanged()
                        }
                        ACTION_POWER_CONNECTED -> {
                            showNotification("Питание подключено")
                            onSettingsChanged()
                        }
                        ACTION_POWER_SETTINGS_CHANGED -> {
                            onSettingsChanged()
                            // Leaves only the coroutine; onBatteryEvent below sits outside launch
                            // and still runs.
                            return@launch
                        }
                        ACTION_BATTERY_LOW -> {
                            eventsWriter.write(EventType.BATTERY_LOW)
                        }
                        ACTION_BATTERY_OKAY -> {
                            eventsWriter.write(EventType.BATTERY_OK)
                        }
                        ACTION_SCREEN_OFF -> {
                            // When saving is off, a screen-off event schedules a wakeup through
                            // AlarmUtils with a 15-second delay.
                            if (!this@PowerConnectionService.isSavingActivated()) {
                                AlarmUtils.setupWakeupSeconds(context, 15)
                            }
                        }
                    }
                }

                // Runs for every action, including ACTION_BATTERY_CHANGED, which has no branch
                // above.
                onBatteryEvent()
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_POWER_CONNECTED)
            addAction(ACTION_POWER_DISCONNECTED)
            addAction(ACTION_BATTERY_LOW)
            addAction(ACTION_BATTERY_OKAY)
            addAction(ACTION_SCREEN_OFF)
            addAction(ACTION_BATTERY_CHANGED)
            addAction(ACTION_POWER_SETTINGS_CHANGED)
        }
        // System battery and power broadcasts still arrive; the custom settings action is received
        // only from within the app.
        registerReceiver(powerConnectionReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        // The chosen behaviour starts with the service, not at the first power event.
        onSettingsChanged()
    }


    fun showNotification(message: String) {
        val notification = createNotification(message)
        // Reusing id 1 replaces the current foreground notification's text rather than adding a
        // new one.
        startForeground(1, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val notification = createNotification("Служба питания запущена")
        startForeground(1, notification)
        // Asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first so that copies stop forwarding to a destroyed instance.
        running = null
        unregisterReceiver(powerConnectionReceiver)
        scope.cancel()
    }


    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Power Connection Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }

    private fun createNotification(contentText: String): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Power Connection Service")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.battery_low)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Refreshes only the auto behaviour, even in manual mode, and is not forwarded to the running
     * instance.
     */
    fun onBatteryEvent() {
        autoBehaviour.updateConditions()
    }

    /**
     * Switching mode disables the behaviour that was active before and enables the new one; if the
     * chosen behaviour is already enabled, it only refreshes its conditions. Broadcasts call it from
     * several threads at once, so one call runs at a time.
     */
    @Synchronized
    fun onSettingsChanged() {
        // A copy hands the call to the running service, so only the live behaviours change. With
        // the preference unset, getOr(false) gives autoMode true; if auto is not yet enabled,
        // manual is disabled and auto enabled.
        if (target !== this) return target.onSettingsChanged()
        autoMode = !prefs.manualPowerManagement.getOr(false)
        val behaviour = if (autoMode) autoBehaviour else manualBehaviour
        if (behaviour.isEnabled()) {
            behaviour.updateConditions()
        } else {
            val oldBehaviour = if (!autoMode) autoBehaviour else manualBehaviour
            oldBehaviour.setEnabled(false)
            behaviour.setEnabled(true)
        }
    }
    /**
     * This class is also injected, a new unscoped copy with its own behaviours per injection site;
     * a copy passes the saver's calls to the service that runs in the same app.
     */
    private val target: PowerConnectionService
        get() = running?.takeIf { it.app === app } ?: this

    /**
     * Reads the preference directly instead of autoMode and does not forward, so a copy answers
     * from its own behaviours.
     */
    fun lowPowerMode(): Boolean {
        return if (!prefs.manualPowerManagement.getOr(false)) {
            autoBehaviour.lowPowerMode()
        } else {
            manualBehaviour.lowPowerMode()
        }
    }

    /**
     * Refreshes both behaviours, whichever mode is active.
     */
    fun onWakeup() {
        if (target !== this) return target.onWakeup()
        autoBehaviour.updateConditions()
        manualBehaviour.updateConditions()
    }
    fun isSavingActivated() : Boolean {
        if (target !== this) return target.isSavingActivated()
        return if (autoMode) autoBehaviour.isSavingActivated() else manualBehaviour.isSavingActivated()
    }

    companion object {
        const val CHANNEL_ID = "PowerConnectionServiceChannel"
        const val ACTION_POWER_SETTINGS_CHANGED = "ru.brivora.services.powersettingschanged"
        /**
         * Written on the main thread in onCreate and onDestroy and read by copies on other
         * threads, so volatile makes the latest value visible.
         */
        @Volatile
        private var running: PowerConnectionService? = null
        @JvmStatic
        fun isPlugged(context: Context): Boolean {
            // A null receiver returns the current sticky battery intent without registering
            // anything.
            val batteryStatus = context.registerReceiver(null, IntentFilter(ACTION_BATTERY_CHANGED))
            val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
            // EXTRA_PLUGGED is 0 on battery and positive for any charger; a missing intent or
            // extra gives -1, so false.
            return chargePlug > 0
        }

        @JvmStatic
        fun batteryLevel(context: Context): Float {
            val intent = context.registerReceiver(
                null,
                IntentFilter(ACTION_BATTERY_CHANGED)
            )!!

            //получаем заряд батареи
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)

            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // Gives a fraction, not a percent: level 45 with scale 100 returns 0.45.
            return level.toFloat() / scale
        }
    }
}
