/*
 * Keeps a foreground service that turns the stored content into a repeating daily playlist and
 * answers playback requests over the local event bus. onCreate subscribes to local actions and
 * builds the schedule with reload. reload splits content into scheduled and interactive lists and
 * lays the scheduled items out as RotationInterval slots. It anchors the cycle to the day's start.
 * Each content request then finds the next slot after now and sends it, with the current
 * interactive item, to the player. Save, cleanup and drop actions change stored content, images or
 * update state, and most of them end in another reload.
 */
package ru.brivora.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ru.brivora.R
import ru.brivora.app.LocalEventBus
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.RetailRotorApplication.Companion.isRotationAllowed
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder
import ru.brivora.db.dao.PlayorderDao
import ru.brivora.db.dao.VersionsHistoryDao
import ru.brivora.domain.Content
import ru.brivora.domain.VersionsHistory
import ru.brivora.domain.stats.EventType
import ru.brivora.receivers.Waker
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.MediaUtils
import ru.brivora.utils.ScreenChecker
import ru.brivora.utils.datetime.DateUtils.adjustedNow
import ru.brivora.utils.datetime.DateUtils.adjustedNowUtc
import ru.brivora.utils.datetime.DateUtils.timeAdjustmentMSecs
import ru.brivora.utils.datetime.DateUtils.toRussianDatetime

/**
 * Shared state (lists, schedule, cycle start points, offsets) is changed by reload under the
 * instance lock. It is read from IO coroutines, some of them without the lock.
 */
@AndroidEntryPoint
class ContentManagerService : Hilt_ContentManagerService() {
    @Inject lateinit var versionsHistoryDao: VersionsHistoryDao
    @Inject lateinit var eSaver: PowerConnectionService
    @Inject lateinit var playorder: PlayorderDao
    @Inject lateinit var app: RetailRotorApplication
    @Inject lateinit var contentHolder: ContentHolder
    @Inject lateinit var prefs: SharedProperties
    @Inject lateinit var screenChecker: ScreenChecker
    @Inject lateinit var eventsWriter: EventsWriter
    /**
     * Regular content played between scheduled slots. It is empty when only one kind of content
     * exists.
     */
    var interactiveContents: List<Content>? = null
    /**
     * Slots in playlist-relative milliseconds, ascending by left edge. It is empty when there is
     * no usable duration.
     */
    var schedule: ArrayList<RotationInterval> = ArrayList(0)
    var scheduledContents: List<Content>? = null
    /**
     * Cycle start used for the play time sent to the player. It includes the time-adjustment
     * correction that realPlaylistStartPoint leaves out.
     */
    var currentPlaylistStartPoint: DateTime? = null
    var realPlaylistStartPoint: DateTime? = null
    private var localEventReceiverManager: LocalEventReceiverManager? = null
    /**
     * Length of one full cycle in ms. It is only set when the total is positive.
     */
    var playlistDuration: Long = 0
    var lastCheckedIntervalIndex: Int = 0
    /**
     * Index into interactiveContents, or -1 when there is none to play.
     */
    var currentInteractiveContentOffset: Int = 0
    var cpuLock: PowerManager.WakeLock? = null
    /**
     * The version read from the update APK, kept for the update id in cachedAppUpdateID so the
     * archive is not read on every check.
     */
    var cachedAppUpdateVersion: String? = null
    var cachedAppUpdateID: Long = -1L
    private var screenMonitor: Job? = null

    companion object {
        private val DEBUG_APP_UPDATE = false
        const val TAG = "brivora::ContentManagerService"
        const val CLEANUP_AND_REORDER_ACTION = "ru.brivora.CLEANUP_IDS"
        const val SAVE_CONTENT_ACTION = "ru.brivora.SAVE_CONTENT"
        const val SAVE_ICON_ACTION = "ru.brivora.SAVE_ICON"
        const val SAVE_LOGO_ACTION = "ru.brivora.SAVE_LOGO"
        const val SAVE_PRICETAG_ACTION = "ru.brivora.SAVE_PRICETAG"
        const val REQUEST_CONTENT_ACTION = "ru.brivora.REQUEST_CONTENT"
        const val NOTIFY_INTERACTIVE_CONTENT_PLAYED = "ru.brivora.INTERACTIVE_CONTENT_PLAYED"
        const val RESTART_SCREEN_MONITORING = "ru.brivora.RESTART_SCREEN_MONITORING"
        const val UPDATE_FILE_AVAILABLE_ACTION = "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION"
        const val UPDATE_FILE_AVAILABLE_NAME_EXTRA = "ru.brivora.UPDATE_FILE_AVAILABLE_NAME_EXTRA"
        const val UPDATE_FILE_AVAILABLE_PATH_EXTRA = "ru.brivora.UPDATE_FILE_AVAILABLE_PATH_EXTRA"
        const val INTERACTIVE_CONTENT_EXTRA = "ru.brivora.interactive_content"
        const val SCHEDULED_CONTENT_EXTRA = "ru.brivora.scheduled_content"
        const val NAME_EXTRA = "name"
        const val PATH_EXTRA = "path"
        const val ID_EXTRA = "id"
        const val NO_CONTENT_EXTRA = "no_content"
        const val START_EXTRA = "start"
        const val END_EXTRA = "end"
        const val START_PLAYING_AT_EXTRA = "start_rotation_at"
        const val DURATION_EXTRA = "duration"
        const val FILLMODE_EXTRA = "fillmode"
        const val ORDERED_CONTENT_IDS_ARRAY_EXTRA = "ids"
        const val OVERRIDE_EXTRA = "override"
        const val DROP_CONTENT = "ru.brivora.DROP_CONTENT"
        const val GET_UPDATE_ACTION = "ru.brivora.GET_UPDATE"
        const val REQUEST_CONTENT_FORCE_RELOAD_EXTRA = "ru.brivora.REQUEST_CONTENT_FORCE_RELOAD"
        const val DEBUG_MESSAGE_EXTRA = "debug_extra"
        private const val ONGOING_NOTIFICATION: Int = -286335315
        private const val PlaylistDebugTAG = "PL:DBG"
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "CREATE SERVICE!")
        // Only these actions reach the handler below, and each one is routed to its own method.
        val eventsAsyncMessagesToSubscribe: Array<String> =
            arrayOf<String>(REQUEST_CONTENT_ACTION,
                NOTIFY_INTERACTIVE_CONTENT_PLAYED,
                "ru.brivora.CONTENT_UPDATE_SUCCESS",
                RESTART_SCREEN_MONITORING,
                DROP_CONTENT,
                GET_UPDATE_ACTION,
                SAVE_CONTENT_ACTION,
                CLEANUP_AND_REORDER_ACTION,
                SAVE_ICON_ACTION,
                SAVE_LOGO_ACTION,
                SAVE_PRICETAG_ACTION)
        localEventReceiverManager =
            LocalEventReceiverManager(this,
                eventsAsyncMessagesToSubscribe)
            { intent: Intent ->
                when(intent.action) {
                    "ru.brivora.CONTENT_UPDATE_SUCCESS" -> onContentUpdateFinished()
                    REQUEST_CONTENT_ACTION -> onRequestContentAction(intent)
                    NOTIFY_INTERACTIVE_CONTENT_PLAYED -> onInteractiveContentPlayed()
                    RESTART_SCREEN_MONITORING -> onRestartScreenMonitor()
                    SAVE_ICON_ACTION, SAVE_LOGO_ACTION, SAVE_PRICETAG_ACTION -> onSaveImageAction(intent)
                    DROP_CONTENT -> onDropContent()
                    GET_UPDATE_ACTION -> checkAppUpdateAvailable()
                    SAVE_CONTENT_ACTION -> onSaveContentAction(intent)
                    CLEANUP_AND_REORDER_ACTION -> onCleanupIdsAction(intent)
                }
            }
        // Registration happens first, then reload builds the schedule and sends the first content
        // request, and the screen monitor starts last.
        reload()
        checkScreen()
    }

    override fun onDestroy() {
        eventsWriter.write(EventType.SERVICE_SHUTDOWN)
        localEventReceiverManager?.dispose()
        screenMonitor?.cancel()
        super.onDestroy()
    }

    fun checkScreen() {
        // Every 5 s, outside energy saving, this wakes the screen if it is off and rotation is
        // allowed. The 5.5 s wake-lock timeout overlaps the 5 s delay, so the CPU stays awake
        // between checks. The loop runs until its job is cancelled; a new call cancels the previous
        // loop, so one runs at a time.
        screenMonitor?.cancel()
        screenMonitor = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // The wake lock is created once and reused on later passes.
                if (cpuLock == null) {
                    val powerManager = app.getSystemService(Context.POWER_SERVICE) as PowerManager
                    cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)
                }
                if (!eSaver.isSavingActivated()) {
                    if (!screenChecker.isScreenOn() && isRotationAllowed(prefs)) {
                        Waker.wake(app)
                    }
                    cpuLock?.acquire(5500)
                }
                delay(5000)
            }
        }
    }

    /**
     * Creates a low-importance channel with the given id and name and returns the id, so it can be
     * handed to a notification builder.
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
            .setLightColor(Color.BLACK)
            .setName(channelName)
            .build();
        val service = NotificationManagerCompat.from(this);
        service.createNotificationChannel(chan)
        return channelId
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Foreground status is entered on every start command. Together with START_STICKY, this
        // lets the system restart the service after it is killed.
        startForeground(ONGOING_NOTIFICATION, getNotificationBuilder().build());
        eventsWriter.write(EventType.SERVICE_START)
        // The running version's first run is kept once; checkAppUpdateAvailable compares it with
        // an update's start.
        val versionName = getString(R.string.version)
        if (versionsHistoryDao.getCurrentVersion(versionName) == null)
            versionsHistoryDao.create(VersionsHistory(versionName, adjustedNowUtc(applicationContext)))
        // Runs at every start, after the version record exists, so the first-run time it reads is
        // never missing for the running version.
        checkAppUpdateAvailable()
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun getNotificationBuilder(): Builder {
        // A stored time of 0 or less means no price update yet. In that case the notification
        // shows only the title.
        val lastTimeUpdated = prefs.priceUpdatedTime.getOr(0L)
        var notificationBuilder: Builder = Builder(this, "AutoEnergySaverRetailRotor")
        notificationBuilder = notificationBuilder.setContentTitle(getString(R.string.rr_android_is_running))
            .setSmallIcon(R.drawable.ic_launcher)
        if(lastTimeUpdated > 0)
        {
            notificationBuilder = notificationBuilder
                .setContentText(
                    String.format(
                        resources.getString(R.string.last_update_notification),
                        toRussianDatetime(lastTimeUpdated)
                    ))
        }
        return notificationBuilder
    }

    private fun reload() {
        Log.d(TAG, "RELOAD SERVICE!")
        // Passing true makes the rebuild end with a content request, so the player gets new
        // content right away.
        reload(true)
    }

    /**
     * Rebuilds both lists and the schedule under the instance lock. Callers that are already
     * serving a request pass false so reload does not start another request.
     */
    @Synchronized
    private fun reload(initiateRequest: Boolean) {
        // Re-posting the foreground notification refreshes its text with the latest update time.
        startForeground(ONGOING_NOTIFICATION, getNotificationBuilder().build())
        contentHolder.reload()
        val regularContent = contentHolder.regularContent
        val specialContent = contentHolder.specialContent
        val noRegularContent = regularContent == null || regularContent.isEmpty()
        val noSpecialContent = specialContent == null || specialContent.isEmpty()

        // With nothing at all, both lists are cleared and the player is told there is no video.
        // The old schedule is kept, but noContent now reports true.
        if (noRegularContent && noSpecialContent) {
            Log.w(TAG, "No content")
            interactiveContents = null
            scheduledContents = null
            LocalEventBus.sendNoVideoEvent(this)
            return
        }
        // Special content takes the schedule when it exists. Regular content then becomes
        // interactive, or is scheduled itself when there is no special content.
        scheduledContents = when(noSpecialContent) {
            true -> regularContent
            false -> specialContent
        }
        interactiveContents = when(noRegularContent || noSpecialContent) {
            true -> {
                ArrayList()
            }
            else -> {
                regularContent
            }
        }

        // -1 marks that there is no interactive content to play
        currentInteractiveContentOffset =
            when (interactiveContents!!.size) {
                0    -> -1
                else -> when {
                    currentInteractiveContentOffset == -1 -> 0
                    else -> currentInteractiveContentOffset
                } % interactiveContents!!.size
            }

        val intervals: LinkedList<RotationInterval> = LinkedList<RotationInterval>()
        var offset: Long = 0
        val scContentLLIterator = scheduledContents!!.listIterator()
        var lowerTotalDuration: Int = 0
        var lowerAdditionalDuration: Long
        var everyFullFillerDuration: Long
        // Each item takes syncRows equal rows of its own duration and plays only in row syncRow.
        // The row is clamped to syncRows, so the trailing filler is never negative.
        val syncRows: Int = prefs.syncRowsNum.getOr(4)
        var syncRow: Int = prefs.syncRow.getOr(1)
        if (syncRow > syncRows) {
            syncRow = syncRows
        }
        while(scContentLLIterator.hasNext()) {
            // The index is taken before next(), so contentIndex still matches scheduledContents
            // when zero-duration items are skipped.
            val curRowNum: Int = scContentLLIterator.nextIndex()
            val curContent = scContentLLIterator.next()
            val curDuration: Long = curContent.metadata.duration.toLong()

            if (curDuration == 0L) {
                Log.w(TAG, """
                     Zero duration for content with ID=${curContent.id}!
                     Skipping this content. Playlist sync will be broken.
                     """.trimIndent())
                continue
            }

            // Worked example with syncRows 4, syncRow 2 and durations 10000 then 20000. The first
            // item gets filler 10000, slot [10000,20000) and trailing filler 20000, so the offset
            // becomes 40000. The second item gets slot [60000,80000) and ends the cycle at 120000.
            everyFullFillerDuration = fillerDuration(offset, curDuration,
                syncRow - 1, false)
            val preRangeDuration: Long = offset + everyFullFillerDuration
            val postRangeDuration: Long = preRangeDuration + curDuration
            intervals.add(RotationInterval(preRangeDuration, postRangeDuration, curRowNum))
            offset = postRangeDuration
            lowerAdditionalDuration = fillerDuration(offset, curDuration, syncRows - syncRow, true)
            offset += lowerAdditionalDuration

            // Adds syncRows times the item's duration. The sum is held in an Int.
            lowerTotalDuration += (everyFullFillerDuration + curDuration + lowerAdditionalDuration).toInt()
        }

        // Reached when every item had zero duration. The empty schedule makes
        // findNextRotationInterval return null, and no request is sent.
        if (lowerTotalDuration <= 0) {
            Log.w(TAG, "Playlist duration should be positive")
            schedule = ArrayList()
            return
        }
        playlistDuration = lowerTotalDuration.toLong()
        // The adjustment is reduced to under one day, so the cycle count is worked out within the
        // corrected day. For example, at 01:00 with no correction and a 120000 ms cycle, nowMillis
        // is 3600000, the count is 30, and the cycle starts at 01:00.
        val timeZoneCorrection = timeAdjustmentMSecs(app) % 86400000
        val nowMillis = DateTime.now().millisOfDay + timeZoneCorrection
        val iterationCount = nowMillis / playlistDuration
        // Long division truncates toward zero. When now is before the adjusted midnight and off a
        // cycle boundary, one is subtracted so the start point lands at or before now, not after.
        val floatIterationCount =
            when (nowMillis % playlistDuration) {
                in Long.MIN_VALUE..-1L -> iterationCount.toFloat() - 1f
                else -> iterationCount.toFloat()
            }
        // The correction is subtracted again, which places the start in device time. A cycle
        // boundary in corrected time thus lines up with the same boundary on every device that
        // shares the adjustment.
        currentPlaylistStartPoint =
            DateTime.now()
                .withTimeAtStartOfDay()
                .plus(floatIterationCount.toInt().toLong() * playlistDuration - timeZoneCorrection)
        schedule = ArrayList(intervals)
        lastCheckedIntervalIndex = 0
        // Same cycle count without the correction, so this start differs from
        // currentPlaylistStartPoint by the adjustment.
        realPlaylistStartPoint = DateTime.now().withTimeAtStartOfDay().plus(floatIterationCount.toInt().toLong() * playlistDuration)
        android.util.Log.d("SDBG", realPlaylistStartPoint.toString())
        // Logs each slot, and the content id for slots that hold content, for schedule debugging.
        for (i in 0 until schedule.size) {
            val interval = schedule[i]
            var str = interval.toString()
            if(interval.isContent())
            {
                str += " => " + scheduledContents!![interval.contentIndex].id
            }
            android.util.Log.d("SDBG", str)
        }
        if (initiateRequest) {
            onRequestContentAction(Intent())
        }
    }

    fun onContentUpdateFinished() {
        reload()
    }

    fun noContent() : Boolean {
        // The unlocked null check returns early. The locked read then sees a list that reload has
        // finished writing.
        if(scheduledContents == null) { return true }
        synchronized(this) {
            return scheduledContents?.isEmpty() ?: true
        }
    }

    protected fun onDropContent() {
        // Dropping and reloading run off the caller's thread. The reload then reports no video if
        // nothing is left.
        CoroutineScope(Dispatchers.IO).launch {
            contentHolder.dropContent()
            reload()
        }
    }

    protected fun onRestartScreenMonitor() {
        checkScreen()
    }

    protected fun checkAppUpdateAvailable() {
        // The flag is cleared first, so it stays set only if this check finds a valid update.
        prefs.hasAppUpdate.put(false)
        val versions = contentHolder.loadActualUpdate() ?: return
        val currentVersionName = resources.getString(R.string.version)
        val version = versionsHistoryDao.getCurrentVersion(currentVersionName)
        Log.d("SETTINGS_FRAGMENT_TAG", version.toString())
        // The current version's first run in UTC. When no record exists, now is used, which
        // usually makes any earlier-starting update ineligible.
        val firstInstall = if (version != null)
            version.firstTimeRun!!.withZone(DateTimeZone.UTC)
        else adjustedNowUtc(applicationContext)

        // An update counts only if this version first ran no later than the update's start.
        if (DEBUG_APP_UPDATE || !firstInstall.isAfter(versions.start)) {
            // Reading the APK is costly, so its version is cached by update id; a failed read is
            // tried again.
            if(cachedAppUpdateID != versions.id || cachedAppUpdateVersion == null) {
                cachedAppUpdateVersion = getRRApkVersion(versions.filePath)
                cachedAppUpdateID = versions.id
            }
            val apkVersion = cachedAppUpdateVersion
            // Any difference from the running version name counts as an update, whether it is
            // higher or lower.
            if (DEBUG_APP_UPDATE || apkVersion != null && apkVersion != currentVersionName) {
                prefs.hasAppUpdate.put(true)
                prefs.appUpdateValidUntil.put(versions.end!!.millis)
                LocalEventBus.sendUpdateAvailableEvent(this, versions.name!!,
                    versions.filePath!!)
            }
        }
    }

    /**
     * Scans the archive for the entry res/raw/version and decodes one read of up to 1024 bytes as
     * UTF-8. It returns null when the entry is absent or an IOException occurs.
     */
    private fun getRRApkVersion(apkPath: String?):String? {
        var zin: ZipInputStream? = null
        return try {
            val ins = FileInputStream(apkPath)
            zin = ZipInputStream(BufferedInputStream(ins))
            var entry: ZipEntry?
            var content: String? = null
            val buffer = ByteArray(1024)
            while (zin.nextEntry.also { entry = it } != null) {
                val name = entry!!.name
                Log.d(TAG, "ENTRY - $name")
                // Other entries are closed unread, which skips their data and moves the stream on
                // to the next header.
                if (name != "res/raw/version") {
                    zin.closeEntry()
                    continue
                }
                val bytesRead = zin.read(buffer)
                content = String(buffer, 0, bytesRead, Charset.forName("UTF-8"))
                zin.closeEntry()
                break
            }
            zin.close()
            content
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            zin?.close()
        }
    }

    // 1 when the content name marks it as black (night) content
    private fun getNightMode(content: Content): Int {
        // A nameless item is never night content. Matching uses the default locale's lowercase.
        val name = content.name ?: return 0
        val lowerName = name.lowercase(Locale.getDefault())
        return if (lowerName.contains("black")
            || lowerName.contains("\u0447\u0451\u0440\u043d\u044b\u0439")
            || lowerName.contains("\u0447\u0435\u0440\u043d\u044b\u0439")) 1 else 0
    }

    protected fun onRequestContentAction(intent:Intent) {
        // In no-video mode the request ends here, and no schedule lookup or reload happens.
        if(prefs.noVideoMode.getOr(false)) {
            LocalEventBus.sendNoVideoEvent(this)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            if(intent.getBooleanExtra(REQUEST_CONTENT_FORCE_RELOAD_EXTRA, false)
                    || contentHolder.needToReload()) {
                // Rebuilds without a new request, since this coroutine already serves one.
                reload(false)
            }

            // The list and offset are read without the lock, and a reload may replace the list in
            // between, so an offset outside the list read gives no item.
            val floatingContent: Content? =
                interactiveContents?.getOrNull(currentInteractiveContentOffset)

            // This is the next slot that has not started yet, not the one playing now.
            val nextInterval: RotationInterval? = findNextRotationInterval()
            // The player is told to stop only when both the schedule and the interactive item are
            // empty.
            if(noContent() && floatingContent == null) {
                LocalEventBus.sendNoVideoEvent(this@ContentManagerService)
                return@launch
            }
            val scheduledContent: Content? =
                if (nextInterval !=  null)
                        scheduledContents?.getOrNull(nextInterval.contentIndex)
                else null

            // Absolute start time in ms: cycle start plus the slot's left edge. For example, a
            // start at 01:00 with left 60000 gives 01:01.
            val timeOfPlaying: Long? =
                if (nextInterval != null && scheduledContent != null)
                    currentPlaylistStartPoint!!.plus(nextInterval.left).millis
                else null

            val realTimeOfPlaying: DateTime? =
                if (nextInterval != null && scheduledContent != null)
                    realPlaylistStartPoint!!.plus(nextInterval.left)
                else null

            // The second argument is true when neither a scheduled nor an interactive item was
            // found.
            LocalEventBus.sendPlayVideoEvent(
                this@ContentManagerService,
                scheduledContent == null && floatingContent == null,
                scheduledContent,
                floatingContent,
                timeOfPlaying
            )
        }
    }

    /**
     * Gives the filler placed around a slot. The result equals additionLimit times
     * fragmentDuration, because offset is added and then subtracted.
     */
    fun fillerDuration(offset: Long, fragmentDuration: Long,
                       additionLimit: Int, moreThanEqual: Boolean): Long {
        val additionAdjusted = additionLimit * fragmentDuration
        return offset + additionAdjusted - offset
    }

    /**
     * Returns the first slot whose left edge is after now. If every slot in this cycle has
     * started, the start point moves one cycle forward and the search runs again. Example: slots
     * [10000,20000) and [60000,80000) in a 120000 cycle, with now at 70000. No slot is ahead, so
     * the start moves forward and now becomes -50000. The first slot then plays 60000 ms later.
     */
    fun findNextRotationInterval(): RotationInterval?{
        if (schedule.size == 0) {
            return null
        }
        val now = DateTime.now()

        synchronized(this) {
            // Two passes are enough: the second runs after the start has moved past now, so any
            // slot's left edge, which is zero or more, lies ahead.
            for (i in 2 downTo 1) {
                updatePlaylistStartPoint()
                val sPoint = now.millis - currentPlaylistStartPoint!!.millis
                for (k in 0 until schedule.size) {
                    val interval = schedule[k]
                    val probe = interval.probe(sPoint)
                    Log.d(PlaylistDebugTAG, "findInterval() -> probe:" +
                            "\n\tfromStart: $sPoint" +
                            "\n\tInterval: $interval" +
                            "\n\tProbe result: $probe")
                    if (interval.probe(sPoint) < 0) {
                        Log.d(PlaylistDebugTAG, "findInterval() -> probe: "
                                + "Success")
                        return interval
                    }
                }
                Log.d(PlaylistDebugTAG, "findInterval() -> Nothing to play. Retying...")
                rewindPlaylist(1)
            }

            Log.d(PlaylistDebugTAG, "findInterval() -> Failed! No content found" +
                    "\n\tContents list size: ${scheduledContents!!.size}" +
                    "\n\tSchedule size: ${schedule.size}")
            return null
        }
    }

    /**
     * Moves both start points forward together by whole cycles, so their gap from the correction
     * is kept.
     */
    fun rewindPlaylist(num: Long) {
        val timeIncrement = num * playlistDuration
        currentPlaylistStartPoint =
            currentPlaylistStartPoint!!.plus(timeIncrement)
        realPlaylistStartPoint = realPlaylistStartPoint!!.plus(timeIncrement)
    }

    /**
     * When now is past the end of the cycle, the start jumps by the number of whole cycles
     * elapsed. Example: start 0, cycle 120000, now 250000 gives two cycles, so the start moves to
     * 240000. A missing start is left alone.
     */
    fun updatePlaylistStartPoint() {
        val currentTime = DateTime.now()

        if(currentPlaylistStartPoint == null) { return }

        val currentPlaylistEndPoint =
            currentPlaylistStartPoint!!.plus(playlistDuration)
        Log.d(PlaylistDebugTAG, "updatePlaylistStartPoint() -> Initial\n\t" +
            "Now     : $currentTime\n\t" +
            "PL start: $currentPlaylistStartPoint\n\t" +
            "PL end  : $currentPlaylistEndPoint\n\t" +
            "Schedule size: ${schedule.size}\n\t" +
            "Last index: $lastCheckedIntervalIndex")
        if (currentTime.isAfter(currentPlaylistEndPoint)) {
            val delta = currentTime.millis - currentPlaylistStartPoint!!.millis
            val iterationsForward = delta / playlistDuration
            rewindPlaylist(iterationsForward)
            lastCheckedIntervalIndex = 0
        }
        Log.d(PlaylistDebugTAG, "updatePlaylistStartPoint() -> Updated\n\t" +
                "PL start: $currentPlaylistStartPoint\n\t" +
                "Last index: $lastCheckedIntervalIndex\n\t" +
                "Duration: ${playlistDuration/1000f}")

    }

    /**
     * One half-open range [left, right) in playlist-relative ms. The ends may be given in either
     * order, and contentIndex -1 marks a range with no content.
     */
    class RotationInterval @JvmOverloads constructor(end1: Long, end2: Long, contentIndex: Int = -1) {
        var left : Long = -1
        var right: Long = -1
        var len  : Long = -1
        var contentIndex = -1
        init {
            if (end1 < end2) {
                left = end1
                right = end2
            } else {
                left = end2
                right = end1
            }
            this.contentIndex = contentIndex
            len = right - left
            // A zero-length range could never be probed as current, so building one fails at once.
            if (len == 0L) { // Length can't be negative coz order of $left and $right has just been checked above
                throw RuntimeException("Attempt to create zero-length interval. \nInfo:" +
                        "\n\tLeft(equals to right): $left" +
                        "\n\tContent index: $contentIndex")
            }
        }

        /**
         * Returns -1 when point is before the range, 0 when it is inside, and 1 from right onward,
         * so right itself is outside.
         */
        fun probe(point: Long): Int =
            when {
                point < left -> -1
                point >= right -> 1
                else -> 0
            }

        fun duration(): Long = right - left

        fun isContent() = contentIndex >= 0

        override fun toString(): String {
            return "%d ~ %d / %d".format(left, right, contentIndex)
        }
    }


    /**
     * Moves to the next interactive item that is active now, at most one full lap. Example: 3
     * items at offset 0, item 1 inactive, item 2 active, gives offset 2. If none is active, the
     * lap ends back at the starting offset.
     */
    private fun onInteractiveContentPlayed() {
        synchronized(this) {
            if (!(interactiveContents.isNullOrEmpty())) {       //если упоминается интерактивный контент
                for (i in 0 until interactiveContents!!.size) {
                    currentInteractiveContentOffset += 1        //идем по нему
                    currentInteractiveContentOffset %= interactiveContents!!.size  //остаток от деления определяет, нужно "идти дальше" или "вернуться в начало"

                    //если активен - прерываемся
                    if (interactiveContents!![currentInteractiveContentOffset].isActive(adjustedNow(this))) { break }
                }
            } else { currentInteractiveContentOffset = -1 }     //[-1 is a RESET value]
        }
    }

    private fun onSaveContentAction(intent: Intent) {
        CoroutineScope(Dispatchers.IO).launch {
                // A missing id extra is passed as -1. A null result from save ends the work with
                // no playback.
                val loaded = contentHolder.save(intent.getLongExtra(ID_EXTRA, -1L)) ?: return@launch
                // An undefined orientation is treated as portrait for the comparison below.
                var currentOrientation = app.resources.configuration.orientation
                if (currentOrientation == Configuration.ORIENTATION_UNDEFINED) currentOrientation =
                    Configuration.ORIENTATION_PORTRAIT

                // Play new updated content if we're waiting, active and have correct orientation
                if (noContent() && prefs.updating.getOr(false) && loaded.type == Content.VIDEO
                    && loaded.isActive(adjustedNow(this@ContentManagerService))
                    && MediaUtils.videoContentOrientationProbe(loaded.filePath!!) == currentOrientation
                ) {
                    LocalEventBus.sendPlayVideoEvent(this@ContentManagerService, false, loaded, null, null)
                }
        }
    }

    private fun onCleanupIdsAction(intent: Intent) {
        val orderedContentIds: List<Long> =
            (intent.getLongArrayExtra(ORDERED_CONTENT_IDS_ARRAY_EXTRA) ?: return).toList()
        CoroutineScope(Dispatchers.IO).launch {
            // Stored content is cleaned to the given ids and the play order rebuilt from the same
            // order. The reload then rebuilds the schedule in that order.
            contentHolder.cleanupContent(orderedContentIds)
            playorder.reloadPlayorder(orderedContentIds)
            reload()
        }
    }

    /**
     * Requests missing a non-empty name or temp path are ignored. The action decides which folder
     * the image goes to.
     */
    private fun onSaveImageAction(intent: Intent) {
        val name: String = intent.getStringExtra(NAME_EXTRA) ?: return
        if (name.isEmpty()) return
        val path: String = intent.getStringExtra(PATH_EXTRA) ?: return
        if (path.isEmpty()) return

        val override = intent.getBooleanExtra(OVERRIDE_EXTRA, false)

        CoroutineScope(Dispatchers.IO).launch {
            var targetPath: File? = null

            when (intent.action) {
                SAVE_ICON_ACTION -> targetPath = contentHolder.iconsPath
                SAVE_LOGO_ACTION -> targetPath = contentHolder.logosPath
                SAVE_PRICETAG_ACTION -> {
                    targetPath = contentHolder.pricetagsPath
                    // Price tags are trimmed in place before the copy, so the trimmed file is the
                    // one saved.
                    trimTransparency(path)
                }
            }
            Log.d(TAG, "Saving image $name to $targetPath")

            saveImage(name, path, targetPath, override)
        }
    }

    /**
     * Crops the image at path to the smallest box holding every pixel with non-zero alpha and
     * rewrites it as PNG. Undecodable or fully transparent images are left as they are. Example: a
     * 100x50 image with visible pixels in x 10..89 and y 5..44 becomes 80x40.
     */
    private fun trimTransparency(path: String) {
        val file = File(path)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        try {
            val bitmap = FileUtils.openInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
            if(bitmap == null) {
                return
            }
            var left = bitmap.width
            var top = bitmap.height
            var right = -1
            var bottom = -1

            // 1st - find bounding rectangle
            for (y in 0 until bitmap.height) {
                for (x in 0 until bitmap.width) {
                    // Shifting the ARGB int right by 24 bits and masking with 0xff isolates the
                    // alpha byte.
                    val alpha = bitmap.getPixel(x, y) shr 24 and 0xff
                    // If alpha component is not zero
                    if (alpha > 0) {
                        // Update each side of ROI
                        if (x < left) left = x
                        if (x > right) right = x
                        if (y < top) top = y
                        if (y > bottom) bottom = y
                    }
                }
            }

            // The bounds keep their start values when no visible pixel was seen, so right stays
            // below left.
            if(right < left || bottom < top) {
                return
            }

            // 2nd - crop image
            val trimmedImage = Bitmap.createBitmap(
                bitmap,
                left,
                top,
                right - left + 1,
                bottom - top + 1
            )
            val fileOutputStream = FileOutputStream(file)
            trimmedImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A missing temp file is skipped. With override, an existing target is removed before copying.
     * The temp file is deleted after the copy, whether or not the copy succeeded.
     */
    private fun saveImage(name: String, tempPath: String, targetPath: File?, override: Boolean) {
        val temp = File(tempPath)
        if (!temp.exists()) return

        val targetLocation = FileUtils.getFile(targetPath, name)
        if (override && targetLocation.exists()) {
            FileUtils.deleteQuietly(targetLocation)
        }

        try {
            FileUtils.copyFile(temp, targetLocation)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            FileUtils.deleteQuietly(temp)
        }
    }
}
