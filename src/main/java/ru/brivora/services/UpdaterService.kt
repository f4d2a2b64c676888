/*
 * Runs one content update for each incoming intent: it registers and binds the screen with the
 * server when needed, fetches product info, stores prices, schedule, properties, special offers,
 * logos and pricetags, then downloads content files. onHandleIntent blocks on the IO coroutine
 * from initiateUpdate, which uses the shared `updating` preference to skip a run while another is
 * marked active, waits a few seconds, calls update, and maps each UpdateException subtype to
 * preference flags, bus events and a reschedule reason. update calls createScreen and bindScreen,
 * then fetchInfo, then the save helpers in a fixed order and finally saveContent. saveContent
 * loops fetchContent over every item while the fields contentCount, currentIndex and
 * remainingContent drive the foreground notification's progress bar. Images are written to temp
 * files and announced on LocalEventBus with the temp path and the target file name.
 */
package ru.brivora.services

import android.app.Notification
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.sql.SQLException
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.commons.io.FileUtils
import org.joda.time.DateTimeZone
import retrofit2.HttpException
import ru.brivora.R
import ru.brivora.app.LocalEventBus
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.ContentDao
import ru.brivora.db.dao.EventStatDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.db.dao.SpecialOffersDao
import ru.brivora.domain.BindScreenData
import ru.brivora.domain.Content
import ru.brivora.domain.CreateScreenData
import ru.brivora.domain.DownloadResult
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductInfo
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.TotalStats
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType
import ru.brivora.domain.stats.EventType
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.rest.RetailRotorRestApi
import ru.brivora.utils.CustomFileUtils
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason
import ru.brivora.utils.datetime.DateUtils

@AndroidEntryPoint
class UpdaterService : Hilt_UpdaterService("UpdaterService") {
    @Inject
    lateinit var energySaver: PowerConnectionService

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var api: RetailRotorRestApi

    @Inject
    lateinit var eventStatDao: EventStatDao

    @Inject
    lateinit var comDao: CommandsDao

    @Inject
    lateinit var soDao: SpecialOffersDao

    @Inject
    lateinit var contentDao: ContentDao

    @Inject
    lateinit var pricetagImages: PricetagImagesDao

    @Inject
    lateinit var productProperties: ProductPropertiesDao

    @Inject
    lateinit var contentHolder: ContentHolder

    @Inject
    lateinit var updateScheduler: UpdateScheduler

    @Inject
    lateinit var eventsWriter: EventsWriter

    @Inject
    lateinit var application: RetailRotorApplication

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    /**
     * Number of regular plus special items in the current saveContent run; each item spans 100
     * progress units, so the bar's maximum is contentCount * 100.
     */
    private var contentCount = 0
    /**
     * Holds -1 outside a content run and after a successful update. saveContent sets it to
     * contentCount and lowers it by one for each unique item processed.
     */
    var remainingContent = -1
    /**
     * Index in the combined content list of the item being fetched; progress values are computed
     * from it.
     */
    private var currentIndex = 0
    /**
     * Time in ms of the last notification actually posted. It throttles posts to one per 500 ms
     * and is reset to 0 in onHandleIntent so the first post of a run is not dropped.
     */
    private var lastProgressUpdate: Long = 0
    /**
     * Set by fetchInfo when the server answers 404. update then reschedules instead of saving, and
     * initiateUpdate skips its success reschedule.
     */
    var abort = false

    /**
     * Created on the main thread by notificationBuild and null until that coroutine runs.
     * notificationVideoCompleted dereferences it with !!, so notificationBuild must run first.
     */
    var mNotifyBuilder: NotificationCompat.Builder? = null

    /**
     * Drops any call made within 500 ms of the last post, and a dropped state is not replayed.
     * Example: last post at 10 000 ms, a call at 10 300 is ignored and a call at 10 500 is shown.
     */
    fun updateNotification(notification: Notification?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastProgressUpdate < 500) {
            return
        }
        // startForeground with the same id replaces the posted notification and keeps the service
        // in the foreground.
        startForeground(UPDATER_NOTIFICATION, notification)
        lastProgressUpdate = currentTime
    }

    /**
     * Passed to CustomFileUtils.copyURLToFile for every content download in fetchContent.
     */
    private val progressUpdater = UpdaterServiceProgressUpdater(this)

    /**
     * Holds the service through a WeakReference, so this helper does not keep the service
     * reachable.
     */
    private class UpdaterServiceProgressUpdater
        (service: UpdaterService) : CustomFileUtils.ProgressUpdater {

        override fun setReadCount(count: Long) {
        }

        private val serviceRef: WeakReference<UpdaterService> = WeakReference(service)
    }

    /**
     * Each item counts as 100 units. Example: contentCount 4, currentIndex 1, count 250 of total
     * 1000 gives a maximum of 400 and a value of (1 + 0.25) * 100 = 125. min caps the item's share
     * at 1.0 when count exceeds total, and a positive count over a total of 0 gives Infinity,
     * which is also capped at 1.0.
     */
    fun notifyDownloadProgress(count: Long, total: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            updateNotification(
                mNotifyBuilder?.setContentText(
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.downloading_content_notification_template),
                        currentIndex + 1,
                        contentCount
                    )
                )?.setProgress(
                    contentCount * 100, ((currentIndex + min(count * 1.0 / total, 1.0)) * 100).toInt(),
                    false
                )?.build()
            )
        }
    }

    /**
     * Marks the current item as fully done. Example: contentCount 4 and currentIndex 1 give 200 of
     * 400.
     */
    protected fun notificationVideoCompleted() {
        CoroutineScope(Dispatchers.Main).launch {
            updateNotification(
                mNotifyBuilder!!.setProgress(contentCount * 100, (currentIndex + 1) * 100, false).build()
            )
        }
    }

    /**
     * Constant names must match the server's error_code text exactly, because getServerErrorType
     * maps the text with valueOf.
     */
    private enum class ServerErrorCodes {
        UNKNOWN, SCREEN_NOT_FOUND, DANGLING_SCREEN, SHOWCASE_NOT_FOUND, PRODUCT_NOT_FOUND
    }

    /**
     * Reads error_code from the JSON error body. Text that names no constant makes valueOf throw
     * IllegalArgumentException, and unparsable JSON throws an IOException from readTree; both map
     * to UNKNOWN.
     */
    private fun getServerErrorType(errorResponseBody: String): ServerErrorCodes {
        val mapper = ObjectMapper()
        return try {
            val node = mapper.readTree(errorResponseBody)
            val code = node["error_code"].asText("---")
            ServerErrorCodes.valueOf(code)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to parse error response from server")
            Log.e(TAG, errorResponseBody)
            e.printStackTrace()
            ServerErrorCodes.UNKNOWN
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Got unknown error code from server")
            ServerErrorCodes.UNKNOWN
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Intents are handled one at a time and each waits for its update below, so no update of
        // this process runs here; the reset clears a flag left by a process that ended mid-update.
        prefs.updating.put(false) // reset the updating flag
        // Keeps the previous run's timestamp from throttling this run's first notification.
        lastProgressUpdate = 0
        var type = UpdaterServiceReceiver.extractUpdateTypeExtra(intent!!)
        // An intent without a readable type extra runs as INVALID, which saveContent treats as
        // downloads not allowed.
        if (type == null) {
            type = UpdateSlotType.INVALID
        }
        Log.i(TAG, "Update type $type")
        // Waiting for the update keeps the service, and with it the wake lock, until the update ends.
        runBlocking { initiateUpdate(type).join() }
        // join returns once the job has completed, whether it succeeded or failed, so the wake
        // lock is released only after the whole update.
        application.ReleaseUpdateWakeLock()
    }

    /**
     * initiateUpdate picks bus events, flags and the reschedule reason by subtype. update wraps
     * any other exception in UnknownErrorException.
     */
    open class UpdateException : Exception()
    class NoLinkToServerException : UpdateException()
    class NoInfoInResponseFromServerException : UpdateException()
    class UnknownErrorException : UpdateException()
    class NoContentInResponseFromServerException : UpdateException()

    /**
     * Makes up to three attempts, and any exception starts the next one. A null body returns false
     * at once without retrying. On success the returned code is stored as the screen code. update
     * ignores the result and calls bindScreen next either way.
     */
    suspend fun createScreen(): Boolean {
        for (i in 0..2) {
            try {
                Log.i(TAG, "Creating screen...")
                val data = CreateScreenData.makeData(deviceInfoProvider)
                val response = api.createScreen(data)
                Log.i(TAG, response.toString())
                val node = response.body() ?: return false
                // A body without "code" throws inside the try and counts as a failed attempt.
                val code = node["code"].asText()
                prefs.screenCode.put(code)
                Log.i(TAG, "Screen created with code: $code")
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Only non-HTTP exceptions lead to another of the three attempts. Any HttpException ends the
     * call: SCREEN_NOT_FOUND, SHOWCASE_NOT_FOUND and PRODUCT_NOT_FOUND clear the bound flag and
     * throw, and every other HTTP error returns false. Success means api.bindScreen returned
     * without throwing; the response is only logged.
     */
    @Throws(UnknownShowcaseOrProductException::class)
    suspend fun bindScreen(): Boolean {
        for (i in 0..2) {
            try {
                Log.i(TAG, "Binding screen...")
                val data = BindScreenData.makeData(application)
                val response = api.bindScreen(data)
                Log.i(TAG, response.toString())
                prefs.isBound.put(true)
                Log.i(TAG, "Screen was successfully bound")
                return true
            } catch (e: HttpException) {
                if (e.code() == 404) {
                    when (getServerErrorType(e.response()?.errorBody()?.string().toString())) {
                        ServerErrorCodes.SCREEN_NOT_FOUND -> {
                            // An empty screen code makes the next update call createScreen again,
                            // because update tests the code for emptiness.
                            prefs.screenCode.put("")
                            prefs.isBound.put(false)
                            throw UnknownShowcaseOrProductException()
                        }
                        ServerErrorCodes.SHOWCASE_NOT_FOUND, ServerErrorCodes.PRODUCT_NOT_FOUND -> {
                            prefs.isBound.put(false)
                            throw UnknownShowcaseOrProductException()
                        }
                        else -> {
                        }
                    }
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    class UnknownShowcaseOrProductException : UpdateException()

    /**
     * Makes up to three attempts, sending the collected stats with the screen code. On success it
     * returns the mapped ProductInfo and updates the stored showcase code and item number. When
     * all attempts fail it throws NoLinkToServerException, even after a 404 has set abort.
     */
    @Throws(UpdateException::class)
    suspend fun fetchInfo(): ProductInfo {
        for (i in 0..2) {
            try {
                Log.i(TAG, "Collecting stats for server...")
                // Stats are rebuilt from the DAOs on every attempt.
                val stats = TotalStats(eventStatDao, comDao)
                val code = prefs.screenCode.get()
                // A missing screen code makes !! throw inside the try, and that counts as a failed
                // attempt.
                val response = api.getScreenInfo(code!!, stats)
                Log.i(TAG, response.toString())
                Log.i(TAG, response.message())
                // A non-2xx reply is turned into an HttpException so the 404 handling below
                // applies.
                if (!response.isSuccessful) throw HttpException(response)
                val node = response.body()!!
                val mapper = ObjectMapper()
                // Cast to ObjectNode so binding.pricetags can be copied into product_info before
                // mapping. For example,
                // {"product_info":{…},"binding":{"pricetags":[…],"screen":{…}}} maps with
                // ProductInfo.pricetags filled from binding.
                val productInfo = node["product_info"] as ObjectNode
                val priceOffer = productInfo["price_offer"]
                // The price offer is stored as raw JSON text, not as a mapped object.
                prefs.priceOffer.put(priceOffer.toString())
                val binding = node["binding"]
                val pricetags = binding["pricetags"]
                productInfo.put("pricetags", pricetags)
                val inf: ProductInfo = mapper.treeToValue(productInfo, ProductInfo::class.java)
                val screen = binding["screen"]
                // asText returns the default for a JSON null, so a null showcase keeps the stored
                // code and nothing is written.
                val newCode = screen["showcase"].asText(
                    prefs.showcaseCode.getOr("")
                )
                if (newCode != prefs.showcaseCode.getOr("")) {
                    prefs.showcaseCode.put(newCode)
                }
                val itemNo = prefs.itemNo.get()
                // A missing stored item number counts as 0. Example: stored "12" and inf.code 15
                // store "15"; nothing stored and code 0 store nothing.
                if ((if (itemNo != null) Integer.valueOf(itemNo) else 0) != inf.code) {
                    prefs.itemNo.put(inf.code.toString())
                }
                return inf
            } catch (e: HttpException) {
                // Every 404 marks the screen unbound and sets abort. SCREEN_NOT_FOUND also clears
                // the screen code, so the next update creates a new screen. Other HTTP codes are
                // only logged before the next attempt.
                if (e.code() == 404) {
                    when (getServerErrorType(e.response()?.errorBody()?.string().toString())) {
                        ServerErrorCodes.SCREEN_NOT_FOUND -> {
                            prefs.screenCode.put("")
                            prefs.isBound.put(false)
                            abort = true
                        }
                        ServerErrorCodes.DANGLING_SCREEN -> {
                            prefs.isBound.put(false)
                            abort = true
                        }
                        else -> {
                            prefs.isBound.put(false)
                            abort = true
                        }
                    }
                }
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Reached only after three attempts that did not return.
         */
        throw NoLinkToServerException()
    }

    @Throws(SQLException::class)
    fun updateExistingContentWith(existing: Content?, content: Content) {
        existing!!.start = content.start
        existing.end = content.end
        existing.playOrder = content.playOrder
        existing.fillmode = content.fillmode
        existing.checksum = content.checksum
        existing.isSpecial = content.isSpecial
        contentDao.update(existing)
    }

    private class ChecksumMismatchException : IOException()

    /**
     * A stored row with a matching checksum is only refreshed, with no download, even when
     * downloads are allowed. Otherwise, when downloads are not allowed the stored row is left
     * unchanged. When they are allowed, links are tried in order into one temp file, and a link
     * counts only if the checksum computed while copying equals content.checksum.
     */
    @Throws(UpdateException::class)
    suspend fun fetchContent(content: Content, isDownloadAllowed: Boolean) {
        try {
            val existing = contentDao.queryForId(content.id)
            if (existing != null && existing.checksum == content.checksum) {
                updateExistingContentWith(existing, content)
                return
            }
            if (!isDownloadAllowed) {
                return
            }
            // When externalCacheDir is null, createTempFile falls back to the system temp
            // directory.
            val file = File.createTempFile(
                if (content.type == Content.VIDEO) "video" else "update",
                null,
                externalCacheDir
            )
            val links = content.links!!
            var succeeded = false
            var succeededIndex = -1
            // Collects links that failed before the working one; that list is sent with the
            // success report.
            val broken: MutableList<String> = ArrayList()
            Log.i(TAG, "Links count = " + links.size)
            for ((linkIndex, linkStr) in links.withIndex()) {
                Log.i(TAG, "Trying to download from link $linkStr")
                val link: URL
                try {
                    link = URL(linkStr)
                } catch (e: MalformedURLException) {
                    // not a valid url -> check next
                    Log.i(TAG, "Couldn't download from $linkStr")
                    broken.add(linkStr)
                    continue
                }
                try {
                    val start = System.currentTimeMillis()
                    val checksum = StringBuilder()
                    // The checksum is filled into the StringBuilder while the file is copied, and
                    // the byte count is returned.
                    val fileSize = CustomFileUtils.copyURLToFile(link, file, progressUpdater, checksum)
                    Log.i(TAG, "Checksum is $checksum, from server ${content.checksum}")
                    if (checksum.toString() == content.checksum) {
                        succeeded = true
                        succeededIndex = linkIndex
                        val took = System.currentTimeMillis() - start
                        // The success report is sent before the database row is written.
                        notifyCentral(content.id, took, fileSize, linkStr, broken)
                        break
                    } else {
                        // A mismatch is an IOException subtype, so it takes the same path as a
                        // network failure: the link is marked broken and the next one is tried.
                        throw ChecksumMismatchException()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    broken.add(linkStr)
                    Log.i(TAG, "Couldn't download from $linkStr")
                }
            }
            // If every link failed, the item is skipped silently and no exception is raised. The
            // temp file is deleted.
            if (!succeeded) {
                file.delete()
                return
            }
            content.filePath = file.absolutePath
            if (existing != null) {
                existing.filePath = content.filePath
                updateExistingContentWith(existing, content)
            } else {
                contentDao.create(content)
            }
            LocalEventBus.sendSaveContentEvent(this, content.id)
            // Only when the working link was the last one does this run, for example 3 links with
            // succeededIndex 2.
            if (succeeded && links.size - 1 == succeededIndex) {
                application.notificationDownloadedFromCentral()
                LocalEventBus.sendEvent(this, DOWNLOADED_FROM_SERVER_ACTION)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
            throw UnknownErrorException()
        } catch (e: IOException) {
            e.printStackTrace()
            throw UnknownErrorException()
        }
    }

    /**
     * Reporting is best effort. HTTP and network errors are only logged, so a failed report never
     * fails the download.
     */
    suspend fun notifyCentral(
        id: Long,
        time: Long,
        size: Long,
        fromLink: String,
        broken: List<String>
    ) {
        Log.w(TAG, "Download finished $id")
        val downloadResult = DownloadResult()
        downloadResult.run {
            tookTime = time
            this.size = size
            this.fromLink = fromLink
            brokenLinks = broken
            wifi = deviceInfoProvider.wifi
            showcase = prefs.showcaseCode.getOr("")
        }
        try {
            api.onDownloaded(id, downloadResult)
        } catch (e: HttpException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(UpdateException::class)
    suspend fun update(updateType: UpdateSlotType) {
        try {
            // An empty or missing screen code means no screen exists yet, and then the stored
            // bound flag is not consulted.
            val screenIsAbsentOrDangling = prefs.screenCode.getOr("").isEmpty()
            val screenIsBound = if (screenIsAbsentOrDangling) false else prefs.isBound.getOr(false)
            if (screenIsAbsentOrDangling) {
                // The result is ignored; bindScreen runs next whether or not a code was obtained.
                createScreen()
            }
            // A run that has to bind does only that and reschedules; it fetches no info and saves
            // nothing. updateRestarting true makes the next run wait 2 s instead of 10 s in
            // initiateUpdate.
            if (!screenIsBound) {
                updateScheduler.flushSchedule()
                val bound = bindScreen()
                if (bound) {
                    prefs.updateRestarting.put(true)
                    Log.i(TAG, "Restarting update with new parameters")
                    updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateInvalidated)
                } else {
                    prefs.updateRestarting.put(false)
                    Log.i(TAG, "Failed to rebind screen")
                }
                return
            }
            LocalEventBus.sendEvent(this, "ru.brivora.INFO_UPDATE_STARTED")
            eventsWriter.write(EventType.UPDATE_STARTED)
            // The flags are cleared up front, so after this run only its own failure sets them
            // again in initiateUpdate.
            prefs.noContentInResponse.put(false)
            prefs.noInfoOnLastUpdate.put(false)
            prefs.lastUpdateFailed.put(false)
            val info: ProductInfo? = fetchInfo()
            if (info == null) {
                throw NoInfoInResponseFromServerException()
            }
            // Zero or negative delays leave the stored delay unchanged.
            if (info.updateDelay > 0) {
                prefs.updateDelay.put(info.updateDelay)
            }
            // abort comes from a 404 in fetchInfo. Nothing from this response is saved, and a
            // restart is scheduled.
            if (abort) {
                prefs.updateRestarting.put(true)
                Log.i(TAG, "Restarting update with new parameters")
                updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateInvalidated)
                return
            } else {
                prefs.updateRestarting.put(false)
            }
            val price = info.price
            val name = info.name
            val priceDesc = info.priceDesc
            prefs.priceDesc.put(priceDesc ?: "")
            prefs.price.put(price.toString())
            prefs.model.put(name ?: "")
            // Runs before processShowcaseInfo, so this timestamp still uses the previous time
            // adjustment.
            prefs.priceUpdatedTime.put(
                DateUtils.adjustedNow(this).millis
            )
            processShowcaseInfo(info)
            saveUpdateSchedule(info)
            val screenBrightness = info.suggestedScreenBrightness
            prefs.screenBrightness.put(screenBrightness)
            LocalEventBus.sendEvent(this, "ru.brivora.SET_BRIGHTNESS")

            saveProductProperties(info)
            // A missing list makes !! throw, which the generic catch below turns into
            // UnknownErrorException.
            val specialOffers = info.specialOffers!!
            saveSpecialOffers(specialOffers)
            val logos = info.logos!!
            saveLogos(logos)
            savePricetags(ArrayList<PricetagImage?>(info.pricetags.orEmpty()))
            // Sent before content downloads begin; the metadata steps above are done by then.
            LocalEventBus.sendEvent(this, "ru.brivora.INFO_UPDATE_FINISHED")
            // Only FULL slots download. META_ONLY and INVALID runs only refresh rows whose
            // checksum already matches.
            saveContent(info, updateType == UpdateSlotType.FULL)
        } catch (e: UpdateException) {
            // Typed failures pass through unchanged, with the restart flag cleared.
            prefs.updateRestarting.put(false)
            throw e
        } catch (e: Exception) {
            Log.wtf(TAG, e)
            throw UnknownErrorException()
        }
    }

    /**
     * A showcase block without supposedLocalNow returns early, so the stored adjustment is kept
     * and energySaver is not notified. A missing block resets the adjustment.
     */
    private fun processShowcaseInfo(response: ProductInfo) {
        val showcaseInfo = response.showcaseInfo
        if (showcaseInfo != null) {
            val supposedLocalNow = showcaseInfo.supposedLocalNow ?: return
            DateUtils.setNowAdjustment(application, supposedLocalNow)
        } else {
            DateUtils.resetNowAdjustment(application)
        }
        energySaver.onSettingsChanged()
    }

    /**
     * Slot times are the server timestamp minus timeAdjustSecs minus the local zone offset in
     * seconds. Example: timestamp 1 000 000, adjustment 30 and a UTC+3 zone (10 800 s) give 989
     * 170. Content groups are numbered first as FULL, then metadata groups as META_ONLY: 2 content
     * and 1 metadata give groups 1 and 2 FULL and group 3 META_ONLY.
     */
    private fun saveUpdateSchedule(response: ProductInfo) {
        val schedule = response.updateSchedule
        if (schedule == null) {
            Log.i(TAG, "No update schedule in response. Flushing current schedule")
            updateScheduler.flushSchedule()
            return
        }
        val groups: MutableList<List<UpdateSlot>> = ArrayList()
        val timeAdjustment = prefs.timeAdjustSecs.getOr(0)
        val adjustedTimestamp = schedule.timestamp - timeAdjustment -
                DateTimeZone.getDefault().getOffset(null) / 1000
        var groupNumber = 1
        for (updateSchedule in schedule.content!!) {
            groups.add(parseGroup(updateSchedule, adjustedTimestamp, groupNumber, UpdateSlotType.FULL))
            ++groupNumber
        }
        for (updateSchedule in schedule.metadata!!) {
            groups.add(parseGroup(updateSchedule, adjustedTimestamp, groupNumber, UpdateSlotType.META_ONLY))
            ++groupNumber
        }
        updateScheduler.saveNewSchedule(groups)
    }

    /**
     * Each offset in seconds is added to the adjusted base. Example: base 989 170 with [0, 600]
     * gives slots at 989 170 and 989 770.
     */
    private fun parseGroup(
        rawGroup: List<Int>,
        adjustedTimestamp: Long,
        groupNumber: Int,
        type: UpdateSlotType
    ): List<UpdateSlot> {
        val slots: MutableList<UpdateSlot> = ArrayList(rawGroup.size)
        for (offsetSecs in rawGroup) {
            slots.add(UpdateSlot(adjustedTimestamp + offsetSecs, type, groupNumber))
        }
        return slots
    }

    private fun saveProductProperties(response: ProductInfo) {
        // All rows are deleted first, so the table ends up holding only this response's
        // properties.
        productProperties.deleteBuilder().delete()
        val props = response.options!!
        for (prop in props) {
            val url = prop.iconUrl
            if (url != null && url.isNotEmpty()) {
                // override true downloads the icon again on every update. The URL is replaced by
                // the local path, or by null if saving failed.
                prop.iconUrl = saveIcon(url, true)
            } else {
                prop.iconBitmap = null
                prop.iconUrl = null
            }
            prop.value = prop.value // re-applies the value through its setter
            productProperties.create(prop)
        }
    }

    /**
     * override forces a new download when the file already exists. tmpFileName is the temp-file
     * suffix, contentManagerAction is the bus action, and predictedDir is the directory of the
     * path reported back.
     */
    private class ImageSaveInfo {
        var override = false
        var tmpFileName: String? = null
        var contentManagerAction: String? = null
        var predictedDir: File? = null
    }

    private enum class ImageType {
        VENDOR, SPECIAL_OFFER, ICON, PRICETAG
    }

    /**
     * VENDOR and SPECIAL_OFFER share the logos directory and the SAVE_LOGO action and differ only
     * in temp suffix.
     */
    private fun getImageSaveInfo(type: ImageType, override: Boolean): ImageSaveInfo {
        val info = ImageSaveInfo()
        info.override = override
        when (type) {
            ImageType.VENDOR -> {
                info.tmpFileName = "vendor"
                info.contentManagerAction = "ru.brivora.SAVE_LOGO"
                info.predictedDir = contentHolder.logosPath
            }
            ImageType.SPECIAL_OFFER -> {
                info.tmpFileName = "logo"
                info.contentManagerAction = "ru.brivora.SAVE_LOGO"
                info.predictedDir = contentHolder.logosPath
            }
            ImageType.ICON -> {
                info.tmpFileName = "icon"
                info.contentManagerAction = "ru.brivora.SAVE_ICON"
                info.predictedDir = contentHolder.iconsPath
            }
            ImageType.PRICETAG -> {
                info.tmpFileName = "pricetag"
                info.contentManagerAction = "ru.brivora.SAVE_PRICETAG"
                info.predictedDir = contentHolder.pricetagsPath
            }
            else -> throw IllegalArgumentException(
                "saveImageTempFilename : Incomplete implementation - Unknown image type passed"
            )
        }
        return info
    }

    /**
     * Only the last path segment is URL-encoded. Example: ".../img/b c.png" becomes
     * ".../img/b+c.png", because URLEncoder writes a space as "+". The unencoded name is used for
     * the local file.
     */
    private fun saveImage(url: String, info: ImageSaveInfo): String? {
        try {
            val path = URL(url).file.split("/").toTypedArray()
            val fileName = path[path.size - 1]
            val base = url.substring(0, url.lastIndexOf(fileName))
            val encodedName = URLEncoder.encode(fileName, "UTF-8")
            val targetUrl = URL(base + encodedName)
            Log.d(TAG, "Target URL: $targetUrl for file $fileName")
            return saveImage(targetUrl, info, fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the path inside predictedDir, not the temp path, whether or not the file is there
     * yet. An existing file is reused unless override is set. Otherwise the download goes to a
     * cacheDir temp file whose path, target name and override flag are sent on the bus.
     * createTempFile throws IllegalArgumentException for a name shorter than three characters;
     * callers catch that.
     */
    private fun saveImage(targetUrl: URL, info: ImageSaveInfo, fileName: String): String? {
        try {
            val predictedFile = File(info.predictedDir, fileName)
            Log.d(TAG, "Saving image from $targetUrl to ${predictedFile.absolutePath}")
            if (predictedFile.exists() && !info.override) {
                return predictedFile.absolutePath
            }
            val file = File.createTempFile(fileName, info.tmpFileName, this.cacheDir)
            FileUtils.copyURLToFile(targetUrl, file)
            LocalEventBus.sendSaveLogoEvent(this, info.contentManagerAction!!, file.absolutePath, fileName, info.override)
            return predictedFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun saveIcon(url: String, override: Boolean): String? {
        return try {
            val info = getImageSaveInfo(ImageType.ICON, override)
            saveImage(url, info)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Every vendor logo URL targets the same file name "vendor", with override on.
     */
    private fun saveVendorLogo(url: String, override: Boolean): String? {
        try {
            val info = getImageSaveInfo(ImageType.VENDOR, override)
            return saveImage(URL(url), info, "vendor")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message!!)
        } catch (e: MalformedURLException) {
            Log.e(TAG, e.message!!)
        }
        return null
    }

    /**
     * A failed delete is only logged, and saving continues. Every offer is saved with order 1.
     */
    private fun saveSpecialOffers(offers: List<SpecialOffer>) {
        Log.w(TAG, "Saving special offers")
        try {
            val deleted = soDao.deleteBuilder().delete()
            Log.w(TAG, "Deleted $deleted special offers from db")
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        for (offer in offers) {
            offer.apply {
                order = 1
                saveSpecialOffer(this)
            }
        }
    }

    private fun saveSpecialOffer(offer: SpecialOffer) {
        // Offers already overdue at adjusted now are neither downloaded nor stored.
        if (offer.isOverdue(DateUtils.adjustedNow(this))) {
            return
        }
        try {
            val info = getImageSaveInfo(ImageType.SPECIAL_OFFER, false)
            val fileName = saveImage(offer.image, info)
            if (fileName == null) {
                Log.e(TAG, "Error while saving image for special offer from " + offer.image)
                return
            }
            // Only the file name of the saved image is stored, not the URL or the full path.
            offer.image = fileName.split("/").toTypedArray().let {
                it[it.size - 1]
            }
            soDao.create(offer)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message!!)
        } catch (e: SQLException) {
            Log.e(TAG, e.message!!)
        }
    }

    /**
     * Files are deleted only when the list is empty: then logos/vendor in external files is
     * removed. With one or more URLs nothing is deleted here.
     */
    private fun saveLogos(logos: List<String>) {
        val tmpFileNames = ArrayList<String>()
        Log.w(TAG, "Saving vendor logos")
        for (url in logos) {
            saveVendorLogo(url, true)
        }
        if (logos.isEmpty()) {
            Log.w(TAG, "No vendor logos")
            tmpFileNames.add("vendor")
        }
        Log.w(TAG, "Deleting old logos")
        for (fileName in tmpFileNames) {
            val file = File(getExternalFilesDir("logos"), fileName)
            if (file.exists()) {
                FileUtils.deleteQuietly(file)
            }
        }
    }

    private fun savePricetagImage(url: String, tag: String): String? {
        return try {
            // override is on, and the tag is used as the temp suffix.
            val info = getImageSaveInfo(ImageType.PRICETAG, true)
            info.tmpFileName = tag
            saveImage(url, info)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    private fun savePricetags(pricetags: MutableList<PricetagImage?>) {
        val definedTags = ArrayList<String>()
        // The list is processed from last to first.
        Collections.reverse(pricetags)
        for (pricetag in pricetags) {
            if (pricetag == null) {
                continue
            }
            val url = pricetag.url!!
            // A null or empty tag is stored as "_empty_tag_".
            if (pricetag.tag != null) {
                if (pricetag.tag!!.isEmpty()) {
                    pricetag.tag = "_empty_tag_"
                }
            } else {
                pricetag.tag = "_empty_tag_"
            }
            if (url.isNotEmpty()) {
                // If the image cannot be saved, !! throws and update reports
                // UnknownErrorException. Entries with an empty URL are skipped and left out of
                // definedTags.
                pricetag.url = savePricetagImage(url, pricetag.tag!!)!!
                definedTags.add(pricetag.tag!!)
                pricetagImages.createOrUpdate(pricetag)
            }
        }
        val deleteBuilder = pricetagImages.deleteBuilder()
        // Rows whose tag was not saved in this run are deleted. Example: saved tags "a" and
        // "_empty_tag_" delete a row tagged "b". With no saved tags every row is deleted.
        if (definedTags.isNotEmpty()) {
            deleteBuilder.where().notIn("tag", definedTags)
        }
        deleteBuilder.delete()
    }

    private suspend fun saveContent(response: ProductInfo, isDownloadAllowed: Boolean) {
        val contentArray = response.content!!
        // specialContent must be a MutableList at runtime, because its items are flagged in place.
        val specialContentArray = response.specialContent as MutableList<Content>
        for (i in specialContentArray.indices) {
            val c = specialContentArray[i]
            c.isSpecial = true
            specialContentArray[i] = c
        }
        val fullContentList = ArrayList<Content>()
        // Duplicates count here but are fetched once. Example: ids [5, 7, 5] give contentCount 3,
        // two fetches, and remainingContent ends at 1.
        contentCount = contentArray.size + specialContentArray.size
        remainingContent = contentCount

        fullContentList.addAll(contentArray)
        fullContentList.addAll(specialContentArray)

        Log.w(
            TAG,
            "Saving content. Download " + if (isDownloadAllowed) "allowed" else "not allowed"
        )
        val downloadedIds = ArrayList<Long>()
        val deletedIds = ArrayList<Long>(fullContentList.size)
        // main content downloading
        for (j in fullContentList.indices) {
            currentIndex = j
            val contentItem = fullContentList[j]
            // Every id in the response is added, duplicates included, and the list goes out with
            // the cleanup-and-reorder event.
            deletedIds.add(contentItem.id)
            if (downloadedIds.contains(contentItem.id)) {
                continue
            }
            // An exception here stops the loop, and no cleanup event is sent.
            fetchContent(contentItem, isDownloadAllowed)
            downloadedIds.add(contentItem.id)
            --remainingContent
            notificationVideoCompleted()
        }
        LocalEventBus.sendCleanupAndReorderEvent(this, deletedIds)
        LocalEventBus.sendEvent(this, "ru.brivora.GET_UPDATE")
    }

    /**
     * The returned job runs on Dispatchers.IO. If the updating flag is already set, the job ends
     * at once. Manual or restarting runs wait 2 s and others wait 10 s, with Thread.sleep blocking
     * the IO thread. The finally block clears the updating and manual flags and leaves the
     * foreground state on every path.
     */
    fun initiateUpdate(updateType: UpdateSlotType): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            prefs.firstTimeRun.put(false)
            if (prefs.updating.getOr(false)) {
                return@launch
            }
            prefs.updating.put(true)
            val delayMillis = if (prefs.updateIsManual.getOr(false) || prefs.updateRestarting.getOr(false)) {
                2000
            } else {
                10000
            }
            try {
                Thread.sleep(delayMillis.toLong())
            } catch (ignored: Exception) {
            }
            LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_STARTED")
            notificationBuild()
            try {
                update(updateType)
                remainingContent = -1
                LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_SUCCESS")
                // When abort is set, update has already rescheduled with UpdateInvalidated.
                if (!abort) {
                    updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateSuccessful)
                }
                eventsWriter.write(EventType.UPDATE_FINISHED)
            } catch (e: UpdateException) {
                // Only UnknownShowcaseOrProductException changes the reason, to SettingsInvalid;
                // every other subtype reschedules as UpdateFailed.
                var reason: RescheduleUpdateReason = RescheduleUpdateReason.UpdateFailed
                if (e is NoContentInResponseFromServerException) {
                    prefs.noContentInResponse.put(true)
                    LocalEventBus.sendEvent(this@UpdaterService, NO_CONTENT_IN_RESPONSE_ACTION)
                } else if (e is UnknownShowcaseOrProductException) {
                    prefs.noInfoOnLastUpdate.put(true)
                    prefs.lastUpdateFailed.put(true)
                    reason = RescheduleUpdateReason.SettingsInvalid
                    LocalEventBus.sendEvent(this@UpdaterService, UNKNOWN_SHOWCASE_OR_PRODUCT_ACTION)
                } else if (e is NoInfoInResponseFromServerException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)
                    LocalEventBus.sendEvent(this@UpdaterService, NO_INFO_IN_RESPONSE_ACTION)
                } else if (e is NoLinkToServerException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)
                    application.notificationConnectToCentralFailed()
                    LocalEventBus.sendEvent(this@UpdaterService, CONNECT_TO_SERVER_FAILED_ACTION)
                } else if (e is UnknownErrorException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)
                    application.notificationConnectToCentralFailed()
                    LocalEventBus.sendEvent(this@UpdaterService, UNKNOWN_UPDATE_ERROR_ACTION)
                }
                updateScheduler.rescheduleUpdate(reason)
                e.printStackTrace()
                LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_FAILED")
                eventsWriter.write(EventType.UPDATE_FAILED)
            } finally {
                prefs.updating.put(false)
                prefs.updateIsManual.put(false)
                stopNotification()
            }
        }
    }

    /**
     * Passing true also removes the notification.
     */
    fun stopNotification() {
        CoroutineScope(Dispatchers.Main).launch {
            stopForeground(true)
        }
    }

    /**
     * Starts with an indeterminate bar on channel "RetailRotor". The shown post depends on
     * updateNotification's 500 ms throttle.
     */
    fun notificationBuild() {
        CoroutineScope(Dispatchers.Main).launch {
            mNotifyBuilder = NotificationCompat.Builder(this@UpdaterService, "RetailRotor")
                .setContentTitle(getString(R.string.updater_updating_videos))
                .setContentText(getString(R.string.updater_please_wait))
                .setSmallIcon(R.drawable.ic_launcher)
                .setProgress(0, 0, true)
            updateNotification(mNotifyBuilder!!.build())
        }
    }

    companion object {
        private const val TAG = "BrivoRa.Updater"

        private const val DOWNLOADED_FROM_SERVER_ACTION = "ru.brivora.DOWNLOADED_FROM_SERVER"

        /**
         * The first three action names are public; the rest are used only inside this class.
         */
        const val NO_CONTENT_IN_RESPONSE_ACTION = "ru.brivora.NO_CONTENT_IN_RESPONSE"
        const val NO_INFO_IN_RESPONSE_ACTION = "ru.brivora.NO_INFO_IN_RESPONSE"
        const val CONNECT_TO_SERVER_FAILED_ACTION = "ru.brivora.CONNECT_TO_SERVER_FAILED"
        private const val UNKNOWN_SHOWCASE_OR_PRODUCT_ACTION = "ru.brivora.UNKNOWN_SHOWCASE_OR_PRODUCT"
        private const val UNKNOWN_UPDATE_ERROR_ACTION = "ru.brivora.UNKNOWN_UPDATE_ERROR"

        private const val UPDATER_NOTIFICATION = 1
    }
}
