/*
 * Decides when the next content update runs and arms an alarm for it. A reason maps to a slot:
 * either a fresh slot after a fixed delay, or the nearest slot from UpdateSlotsDao with a delay
 * fallback. The chosen slot is saved as JSON in SharedProperties before scheduleUpdate registers a
 * broadcast to UpdaterServiceReceiver through AlarmUtils. Static callers reach the instance
 * through the Hilt ViewDeps entry point. scheduledUpdateSlot reads the stored slot back and
 * replaces it when it is missing, invalid or overslept by more than 30 minutes.
 */
package ru.brivora.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.EntryPoints
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.LinkedList
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.db.dao.UpdateSlotsDao
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType
import ru.brivora.receivers.UpdaterServiceReceiver

@Singleton
class UpdateScheduler @Inject constructor(
    @ApplicationContext var ctx: Context,
    var prefs: SharedProperties,
    private var slotsDao: UpdateSlotsDao
) {

    /**
     * The reason chooses how rescheduleUpdateSlot picks the slot and, through defaultUpdateTime,
     * how far ahead it lies.
     */
    enum class RescheduleUpdateReason {
        UpdateSuccessful,
        UpdateRequested,
        UpdateInvalidated,
        UpdateFailed,
        NetworkConnectionFailed,
        SettingsInvalid,
        Refresh,
        TimeInvalidated
    }

    /**
     * Stores the next update slot in the scheduledUpdateSlot property
     * depending on {@param reason} and current slots on the device.
     * The stored slot determines when the next update will happen.
     * @return {@param UpdateSlot} next update slot
     */
    private fun rescheduleUpdateSlot(reason: RescheduleUpdateReason): UpdateSlot {
        val slot = when (reason) {
            // A requested or invalidated update gets a new FULL slot 2 s or 10 s from now; the DAO
            // is not consulted.
            RescheduleUpdateReason.UpdateRequested,
            RescheduleUpdateReason.UpdateInvalidated -> UpdateSlot(
                DateTime.now().plus(defaultUpdateTime(reason)),
                UpdateSlotType.FULL,
                -1,
                -1
            )
            // All stored slots are cleared, and the new META_ONLY slot lies 5 minutes ahead, taken
            // from the constant directly rather than from defaultUpdateTime.
            RescheduleUpdateReason.TimeInvalidated -> {
                slotsDao.flushSchedule()
                UpdateSlot(DateTime.now().plus(TIME_INVALIDATED_UPDATE_DELAY_MSEC), UpdateSlotType.META_ONLY, 0, 0)
            }
            else -> {
                if (reason == RescheduleUpdateReason.UpdateSuccessful) {
                    //removing obsolete dynamic slots notifications
                    slotsDao.removeOverdueSlots(true)
                }
                // With no slot in the DAO, this falls back to now plus the reason's delay, passed
                // in seconds (millis / 1000) to another UpdateSlot constructor; for example,
                // UpdateFailed gives now + 300 s.
                slotsDao.nearestUpdateSlot()
                    ?: UpdateSlot((DateTime.now()).plus(defaultUpdateTime(reason)).getMillis() / 1000, UpdateSlotType.META_ONLY, 0)
            }
        }
        // The slot is stored before any alarm is set, so scheduledUpdateSlot reads this slot; a
        // null JSON is stored as an empty string.
        prefs.scheduledUpdateSlot.put(slot.toJson() ?: "")
        // A manual slot is also written to the DAO as a schedule of one group that holds only this
        // slot.
        if (slot.isManual()) {
            val slotsGroups: MutableList<List<UpdateSlot>> = LinkedList<List<UpdateSlot>>()
            val slotsGroup: MutableList<UpdateSlot> = LinkedList<UpdateSlot>()
            slotsGroup.add(slot)
            slotsGroups.add(slotsGroup)
            slotsDao.saveNewSchedule(slotsGroups)
        }
        return slot
    }

    /**
     * Reschedules the next content update and sets an alarm for it.
     */
    fun rescheduleUpdate(reason: RescheduleUpdateReason): UpdateSlot {
        // rescheduleUpdateSlot never returns null, so the let always runs and arms the alarm for
        // the slot just stored.
        val slot = rescheduleUpdateSlot(reason)
        slot?.let { scheduleUpdate(it, ctx, prefs) }
        return slot
    }

    fun flushSchedule() {
        slotsDao.flushSchedule()
    }

    fun saveNewSchedule(groups: List<List<UpdateSlot>>) {
        slotsDao.saveNewSchedule(groups)
    }

    companion object {
        /**
         * The delays are in milliseconds: 5 min, 5 min, 15 min, 10 s, 2 s, 1 h and 30 min.
         */
        private const val UPDATE_FAILED_RETRY_DELAY_MSEC: Long = 5 * 60 * 1000L
        private const val TIME_INVALIDATED_UPDATE_DELAY_MSEC: Long = 5 * 60 * 1000L
        private const val NWCONN_UPDATE_RETRY_DELAY_MSEC: Long = 15 * 60 * 1000L
        private const val UPDATE_INVALIDATED_RETRY_DELAY_MSEC: Long = 10 * 1000L
        private const val MANUAL_UPDATE_REQUEST_MSEC: Long = 2 * 1000L
        private const val SETTING_INVALID_UPDATE_RETRYMSEC: Long = 60 * 60 * 1000L
        private const val OVERSLEPT_SLOT_MAX_OFFSET_MSEC: Long = 30 * 60 * 1000L

        private const val TAG = "UpdateScheduler"

        /**
         * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this only detects
         * the broadcast that scheduleUpdate registered with the same request code.
         */
        fun UpdateIsScheduled(context: Context): Boolean {
            return PendingIntent.getBroadcast(
                context, -17957139, UpdaterServiceReceiver.getIntent(
                    context, null
                ), PendingIntent.FLAG_NO_CREATE
            ) != null
        }

        /**
         * Returns the stored update slot. A missing or invalid slot is rescheduled,
         * a slot overslept for too long is replaced with an urgent one.
         */
        fun scheduledUpdateSlot(prefs: SharedProperties, ctx: Context?): UpdateSlot? {
            val slotJson = prefs.scheduledUpdateSlot.getOr("")
            val latestSlot: UpdateSlot? = UpdateSlot.fromJson(slotJson)
            // While an update runs, the stored slot is returned as is, even when it is null or
            // invalid, so nothing is rescheduled mid-update.
            if (prefs.updating.getOr(false)) return latestSlot
            // ctx is dereferenced only on this path, so null is acceptable only when a valid slot
            // is stored or an update is running.
            if (slotJson == null || latestSlot == null || !latestSlot.isValid()) {
                val updateScheduler = EntryPoints.get(
                    ctx!!.applicationContext, ViewDeps::class.java
                ).updateScheduler()
                // Refresh yields the nearest DAO slot or a random time within 10 h; the slot is
                // stored, but no alarm is set here.
                return updateScheduler.rescheduleUpdateSlot(RescheduleUpdateReason.Refresh)
            }

            val millis = DateTime.now().millis
            val timeUntilSlot = latestSlot.getDatetime().millis - millis
            // Both values are the same gap with opposite signs, so the slot is replaced only when
            // it lies over 30 min in the past; for example, slot 10:00 and now 10:45 gives 45 min
            // and a new slot.
            val overSleptTime = millis - latestSlot.getDatetime().millis
            if (timeUntilSlot < 0 && overSleptTime > OVERSLEPT_SLOT_MAX_OFFSET_MSEC) {
                // The replacement uses the Refresh delay, from 0 to 10 h ahead, and is stored
                // without arming an alarm.
                val newSlot: UpdateSlot = makeUrgentSlot()
                prefs.scheduledUpdateSlot.put(newSlot.toJson()!!)
                return newSlot
            }
            return latestSlot
        }

        private fun defaultUpdateTime(reason: RescheduleUpdateReason): Long {
            return when (reason) {
                // UpdateSuccessful shares the 1 h SettingsInvalid delay, and TimeInvalidated
                // shares the 5 min failure retry.
                RescheduleUpdateReason.UpdateSuccessful, RescheduleUpdateReason.SettingsInvalid -> SETTING_INVALID_UPDATE_RETRYMSEC
                RescheduleUpdateReason.UpdateRequested -> MANUAL_UPDATE_REQUEST_MSEC
                RescheduleUpdateReason.UpdateInvalidated -> UPDATE_INVALIDATED_RETRY_DELAY_MSEC
                RescheduleUpdateReason.UpdateFailed, RescheduleUpdateReason.TimeInvalidated -> UPDATE_FAILED_RETRY_DELAY_MSEC
                RescheduleUpdateReason.NetworkConnectionFailed -> NWCONN_UPDATE_RETRY_DELAY_MSEC
                // nextInt(36000) lies in [0, 36000), so the offset spreads the update over the next
                // 10 h.
                RescheduleUpdateReason.Refresh -> 1000L * Random().nextInt(36000)
                else -> 1000L * Random().nextInt(36000)
            }
        }

        private fun makeUrgentSlot(): UpdateSlot {
            return UpdateSlot(
                DateTime.now().plus(
                    defaultUpdateTime(RescheduleUpdateReason.Refresh)
                ),
                UpdateSlotType.META_ONLY,
                0
            )
        }

        /**
         * The alarm is left untouched only when an update is running and no slot is stored, the
         * one case where the slot is null.
         */
        fun ensureUpdateIsScheduled(prefs: SharedProperties, ctx: Context) {
            val slot = scheduledUpdateSlot(prefs, ctx)
            slot?.let {
                scheduleUpdate(it, ctx, prefs)
            }
        }

        /**
         * Reschedules the next content update and sets an alarm for it.
         * @return the new update slot
         */
        @JvmStatic
        fun rescheduleUpdate(context: Context, properties: SharedProperties, reason: RescheduleUpdateReason): UpdateSlot? {
            // Callers without injection get the scheduler from the ViewDeps entry point; otherwise
            // this behaves like the instance rescheduleUpdate.
            val updateScheduler = EntryPoints.get(
                context.applicationContext, ViewDeps::class.java
            ).updateScheduler()
            val slot = updateScheduler.rescheduleUpdateSlot(reason)
            slot?.let { scheduleUpdate(it, context, properties) }
            return slot
        }

        private fun scheduleUpdate(usedSlot: UpdateSlot, ctx: Context, prefs: SharedProperties) {
            Log.i(TAG, "Setting alarm for slot - $usedSlot")
            // Both PendingIntents go to AlarmUtils.setupAlarm: one opens RetailRotorActivity, the
            // other is the broadcast built from the slot type.
            val templateActivity = Intent(ctx, RetailRotorActivity::class.java)
            val pendingActivity = PendingIntent.getActivity(
                ctx.applicationContext,
                0, templateActivity, PendingIntent.FLAG_IMMUTABLE
            )
            // The request code matches UpdateIsScheduled, and FLAG_UPDATE_CURRENT updates the
            // extras of a matching existing PendingIntent instead of creating another one.
            val pendingIntent = PendingIntent.getBroadcast(
                ctx, -17957139, UpdaterServiceReceiver.getIntent(
                    ctx, usedSlot.type
                ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            AlarmUtils.setupAlarm(ctx, pendingIntent, pendingActivity, usedSlot.getDatetime())
            // The alarm time in milliseconds is stored apart from the slot JSON.
            prefs.scheduledContentUpdateTime.put(usedSlot.getDatetime().millis)
        }

    }

}
