/*
 * Holds the app-wide state and startup work: optional logcat capture to a file, receiver
 * registration, notification channels, status notifications and a short wake lock. onCreate runs
 * these steps in a fixed order. Logging starts first, then receivers are registered, then channels
 * are created, and only then are the banned and incorrect-time notifications posted. The
 * visibility flags and stored preferences tie the notification methods to errorText. errorText
 * turns them into a multi-line message that explains why content is missing or stale.
 */
package ru.brivora.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import dagger.hilt.android.HiltAndroidApp

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.io.FileUtils

import ru.brivora.R
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.receivers.DreamingStartedReceiver
import ru.brivora.receivers.TimeChangesBroadcastReceiver
import ru.brivora.utils.OrientationUtil
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.datetime.DateUtils

@HiltAndroidApp
class RetailRotorApplication : Hilt_RetailRotorApplication() {
    /**
     * Group key set on every notification this class and postDeviceBannedNotification post, so
     * they stack together.
     */
    var notificationGroup = "RetailRotorErrors"
    /**
     * Base notification id. Fixed slots are offset from it: +1 downloaded from central, +2 Wi-Fi
     * connect failed, +3 central unreachable, +5 device banned, +7 incorrect time.
     * clearNotifications cancels only +0 through +4.
     */
    var notificationNumber = 3213
    /**
     * Kept after registration in onCreate; the receiver supplies its own IntentFilter through its
     * filter property.
     */
    var timeChangesBroadcastReceiver: TimeChangesBroadcastReceiver? = null
    /**
     * Once true, setupLogs does nothing. It is set even when storage was not writable, and
     * removeLogs resets it only when a logcat process exists, so a failed setup is not retried in
     * this process.
     */
    var mLogsSettedUp = false
    /**
     * Child logcat process that writes to the log file; removeLogs destroys it.
     */
    var mLogcat : Process? = null
    /**
     * Directory under the app's external files dir that holds the log files; removeLogs deletes
     * it.
     */
    var rrLogsDir : File? = null

    /**
     * Set only after the matching notification is actually posted, and cleared by
     * clearNotifications. errorText reads this flag and the next one to choose the Wi-Fi hint.
     */
    var isConnectFailedIconVisible = false
    var isConnectToCentralFailedIconVisible = false
    var isDownloadedFromCentralIconVisible = false

    @Inject
    lateinit var notificationManager : NotificationManagerCompat
    @Inject
    lateinit var prefs : SharedProperties
    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider
    @Inject
    lateinit var powerManager: PowerManager
    @Inject
    lateinit var telephonyManager: TelephonyManager
    /**
     * Created on first AcquireUpdateWakeLock and then reused.
     */
    protected var wakeLock : PowerManager.WakeLock? = null

    var exceptionHandler: Thread.UncaughtExceptionHandler? = null
    var isPreferencesOpened: Boolean = false

    /**
     * True when more than 86,400,000 ms (24 h) have passed since priceUpdatedTime on the adjusted
     * clock. Example: an update at 1,000,000 ms with now at 87,500,000 gives 86,500,000, so the
     * result is true. With no stored time the default 0 makes it true.
     */
    fun isLastUpdateSkipped() : Boolean {
        val lastUpdatedTime = prefs.priceUpdatedTime.getOr(0L)
        val now = DateUtils.adjustedNow(this)
        return (now.millis - lastUpdatedTime) > 86400000L
    }

    override fun onCreate() {
        super.onCreate()
        // Logging starts before anything else so the rest of startup is captured in the file.
        val isTroubleshooting = prefs.troubleshootingMode.getOr(false)
        if (isTroubleshooting) {
            setupLogs()
        }

        timeResetCheck()
        timeChangesBroadcastReceiver = TimeChangesBroadcastReceiver()
        // registerReceiver with a null receiver would fail, hence the non-null assertion right
        // after assignment.
        this.registerReceiver(timeChangesBroadcastReceiver, timeChangesBroadcastReceiver!!.filter)
        // Android delivers the daydream start only to receivers registered at run time.
        this.registerReceiver(DreamingStartedReceiver(), IntentFilter(Intent.ACTION_DREAMING_STARTED))

        Log.d(TAG, deviceInfoProvider.manufacturer)
        // Channels must exist before the two notifications below are posted, because on API 26+ a
        // notification for a missing channel is not shown.
        createNotificationChannel()
        updateNotificationDeviceIsBanned()
        notificationIncorrectTimeOnDevice(isIncorrectTimeOnDevice())
        OrientationUtil.setAccelerometerRotationEnabled(this, true)
        UpdateScheduler.ensureUpdateIsScheduled(prefs, this)

        // Pixels divided by density give dp; for example, 1920 px at density 2.0 is 960 dp. The
        // values are only logged.
        val metrics = resources.displayMetrics
        val heightDp = metrics.heightPixels / metrics.density
        val widthDp = metrics.widthPixels / metrics.density

        Log.i("DisplayMetrics", "DP(w/h): $widthDp / $heightDp")
    }

    /**
     * Clears the logcat buffer, then starts a logcat process in threadtime format that writes to a
     * file named after the current minute. The pattern uses a hyphen between hour and minute,
     * giving names like logcat<date>T14-05.txt.
     */
    fun setupLogs () {
        if (mLogsSettedUp) return

        if (isExternalStorageWritable()) {
            rrLogsDir = this.getExternalFilesDir("log")
            val date = "yyyy-MM-dd'T'HH-mm"
            val sdf = SimpleDateFormat(date)
            val currentDateandTime = sdf.format(Date())
            val file = File(rrLogsDir, "logcat${currentDateandTime}.txt")

            if (!rrLogsDir!!.exists())
                rrLogsDir!!.mkdir()
            try {
                // Clears earlier buffered entries so the file starts from this point. The process
                // is not waited on.
                Runtime.getRuntime().exec("logcat -c")
                val currentLogCommand = "logcat -v threadtime -f $file"
                mLogcat  = Runtime.getRuntime().exec(currentLogCommand)
                // The Toast shows the full path so the file can be found on the device.
                Toast.makeText(this, "Logging into ${file.absolutePath}", Toast.LENGTH_LONG).show()
            } catch (e : IOException) {
                e.printStackTrace()
            }
        }

        mLogsSettedUp = true
    }

    /**
     * Stops the logcat process and deletes the whole log directory, including files from earlier
     * sessions. It then resets all three fields so setupLogs can start a new capture.
     */
    fun removeLogs () {
        if (!mLogsSettedUp || mLogcat == null || rrLogsDir == null) return

        mLogcat?.let {
            it.destroy()
            try {
                FileUtils.deleteDirectory(rrLogsDir)
                Toast.makeText(this, "Logs deleted from ${rrLogsDir!!.absolutePath}", Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            mLogsSettedUp = false
            mLogcat = null
            rrLogsDir = null
        }
    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return (Environment.MEDIA_MOUNTED == state)
    }

    @SuppressLint("Wakelock")
    public fun AcquireUpdateWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "brivora:Application"
            )
            wakeLock!!.setReferenceCounted(false)
        }
        if (!wakeLock!!.isHeld) {
            wakeLock?.acquire(1000)
        }
    }

    @SuppressLint("Wakelock")
    public fun ReleaseUpdateWakeLock() {
        // The check skips release when the lock was never created or its one-second timeout
        // already ran out.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
        }
    }

    fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This creates channel id "AutoEnergySaverRetailRotor", and below it the channel
            // "RetailRotor" that every notification below and the update's notification are built
            // for; on API 26+ a channel with that id must already exist for them to show.
            val name = "Auto Energy Saver Notifications"
            val descriptionText = "Notifications for energy saving features"
            // The energy-saver channel is LOW importance, while the "RetailRotor" channel below
            // uses DEFAULT. Calling this on every start is allowed; an existing channel keeps the
            // importance the user left it at.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                    "AutoEnergySaverRetailRotor",
                    name,
                    importance
            ).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
            notificationManager.createNotificationChannel(
                    NotificationChannel("RetailRotor", "Retail Rotor Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /**
     * Builds a newline-separated message. First run or a restarting update each yield a single
     * fixed text. Otherwise it may add the next scheduled time, then either a stale-content line
     * (which returns at once) or hints about missing product info, Wi-Fi and content. Example: not
     * first run, not restarting, next update 10 minutes ahead, last update 30 h ago gives two
     * lines, next-update and old-content.
     */
    val errorText: String get() {
        var result = ""
        if (prefs.firstTimeRun.getOr(true))
            result = getString(R.string.first_update_error)
        else if(prefs.updateRestarting.getOr(false))
            result = getString(R.string.restarting_update_error)
        else {
            val scheduledUpdateTime = prefs.scheduledContentUpdateTime.getOr(0L)
            // A scheduled time less than 5 seconds ahead, or already past, is not shown.
            if ((scheduledUpdateTime > (System.currentTimeMillis()+5000))) {
                val nextScheduledUpdate = DateUtils.toRussianDatetime(scheduledUpdateTime)
                result += getString(R.string.next_update_part) + nextScheduledUpdate + "\n"
            }
            val lastUpdateTime = prefs.priceUpdatedTime.getOr(0L)
            // 0 means no update was ever recorded, so the 24 h staleness check is skipped.
            if (lastUpdateTime > 0L) {
                if ((DateUtils.adjustedNow(this).millis - lastUpdateTime) > 86400000L) {
                    result += getString(R.string.old_content_error) + "\n"
                    return result
                }
            }
            if (prefs.noInfoOnLastUpdate.getOr(false)) {
                result += getString(R.string.no_info_error) + "\n"
            } else {
                if (!isProductInfoAvailable)
                    result += getString(R.string.no_info_yet_error) + "\n"
            }
            // A failed connection takes precedence: when either connectivity flag is set, the
            // content-list hints are not added.
            if (isConnectToCentralFailedIconVisible || isConnectFailedIconVisible) {
                result += getString(R.string.check_wifi_settings_error) + "\n"
            } else {
                // The content hints apply only when the stored content list is empty.
                // no_actual_content is added only when product info exists.
                if (prefs.contentList.getOr("").isEmpty()) {
                    if (prefs.noContentInResponse.getOr(false))
                        result += getString(R.string.no_content_for_product_error) + "\n"
                    else {
                        if (isProductInfoAvailable) {
                            result += getString(R.string.no_actual_content_error) + "\n"
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * True when either price or model is stored and non-empty.
     */
    private val isProductInfoAvailable : Boolean
        get() = prefs.price.getOr("").isNotEmpty() ||
                prefs.model.getOr("").isNotEmpty()

    @SuppressLint("MissingPermission")
    fun clearNotifications() {
        // Only the three connectivity flags are reset; the banned and incorrect-time notifications
        // keep their own show and cancel logic.
        isDownloadedFromCentralIconVisible = false
        isConnectFailedIconVisible = false
        isConnectToCentralFailedIconVisible = false

        for (i in 0..4)
            notificationManager.cancel(notificationNumber + i)
    }

    @SuppressLint("MissingPermission")
    fun notificationDownloadedFromCentral() {
        // Posts to slot +1 on the main thread. FLAG_NO_CLEAR keeps it from being removed by the
        // user's clear-all. Without POST_NOTIFICATIONS the coroutine returns before notify, so the
        // visibility flag stays false.
        CoroutineScope(Dispatchers.Main).launch {
            val builder = NotificationCompat.Builder(
                this@RetailRotorApplication, "RetailRotor"
            )
                .setGroup(notificationGroup)
                .setContentTitle(getString(R.string.downloaded_from_server_error))
                .setContentText(getString(R.string.check_maincomputers_error))
                .setSmallIcon(R.drawable.ic_appbar_cloud_download)
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            if (ActivityCompat.checkSelfPermission(
                    this@RetailRotorApplication,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@launch
            }
            notificationManager.notify(notificationNumber + 1, notification)
            isDownloadedFromCentralIconVisible = true
        }
    }

    @SuppressLint("MissingPermission")
    fun notificationConnectFailed () {
        // Slot +2. The flag set after posting makes errorText show check_wifi_settings_error
        // instead of the content hints.
        CoroutineScope(Dispatchers.Main).launch{
            val builder = NotificationCompat.Builder(this@RetailRotorApplication, "RetailRotor")
                    .setGroup(notificationGroup)
                    .setContentTitle(getString(R.string.could_not_connect_to_wifi_error))
                    .setContentText(getString(R.string.check_settings_error))
                    .setSmallIcon(R.drawable.ic_appbar_connect)
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            if (ActivityCompat.checkSelfPermission(
                    this@RetailRotorApplication,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@launch
            }
            notificationManager.notify(notificationNumber + 2, notification)
            isConnectFailedIconVisible = true
        }
    }

    @SuppressLint("MissingPermission")
    fun notificationConnectToCentralFailed () {
        // Slot +3. It has the same flow as notificationConnectFailed, and its flag feeds the same
        // errorText branch.
        CoroutineScope(Dispatchers.Main).launch{
            val builder = NotificationCompat.Builder(this@RetailRotorApplication, "RetailRotor")
                    .setGroup(notificationGroup)
                    .setContentTitle(getString(R.string.no_access_to_server_error))
                    .setContentText(getString(R.string.check_wifi_settings_error))
                    .setSmallIcon(R.drawable.ic_appbar_cloud_delete)
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            if (ActivityCompat.checkSelfPermission(
                    this@RetailRotorApplication,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@launch
            }
            notificationManager.notify(notificationNumber + 3, notification)
            isConnectToCentralFailedIconVisible = true
        }
    }

    /**
     * True when the stored adjustment is more than 145*12 = 1740 seconds in either direction. For
     * example, -1800 gives true, while exactly 1740 gives false because the comparison is strict.
     */
    fun isIncorrectTimeOnDevice () : Boolean {
        return Math.abs(prefs.timeAdjustSecs.getOr(0)) > 145*12
    }

    @SuppressLint("MissingPermission")
    fun notificationIncorrectTimeOnDevice (show: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            // The local shadows the field with slot +7, and both posting and cancelling use it.
            val notificationNumber = notificationNumber + 7
            if (show) {
                val builder = NotificationCompat.Builder(
                    this@RetailRotorApplication,
                    "RetailRotor"
                )
                    .setGroup(notificationGroup)
                    .setContentText(getString(R.string.incorrect_time_notification_text))
                    .setContentTitle(getString(R.string.incorrect_time_notification_title))
                    .setSmallIcon(android.R.drawable.ic_dialog_alert)
                val notification = builder.build()
                notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
                if (ActivityCompat.checkSelfPermission(
                        this@RetailRotorApplication,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return@launch
                }
                notificationManager.notify(notificationNumber, notification)
            } else {
                // Cancelling needs no permission check, so a stale alert is removed even when
                // posting is not allowed.
                notificationManager.cancel(notificationNumber)
            }
        }
    }

    fun timeResetCheck () {

    }

    /**
     * Unlike the other notifiers, this runs on the calling thread and posts to slot +5.
     */
    fun updateNotificationDeviceIsBanned () {
        postDeviceBannedNotification(prefs.isDeviceBanned.getOr(false), notificationNumber + 5)
    }

    companion object {
        private const val TAG = "brivora:Application"
        @JvmStatic
        fun isRotationAllowed(prefs: SharedProperties) : Boolean {
            return !prefs.isDeviceBanned.getOr(false)
        }
    }
}
