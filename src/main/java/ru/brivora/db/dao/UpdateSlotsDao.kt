/*
 * Stores an update schedule as numbered groups of slots and finds the next slot due.
 * saveNewSchedule replaces the whole table and numbers the groups from 1 in list order.
 * nearestUpdateSlot and removeOverdueSlots compare the secsSinceEpoch column with SQLite's current
 * time in seconds, and removeSlotsGroup drops one group by its number. Every method logs SQL
 * errors instead of throwing them.
 */
package ru.brivora.db.dao

import android.util.Log
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import ru.brivora.domain.UpdateSlot
import java.sql.SQLException

class UpdateSlotsDao(connectionSource: ConnectionSource): BaseDaoImpl<UpdateSlot, Long>(
        connectionSource,
        UpdateSlot::class.java) {
    private val TAG = "UpdateSlotsDao"

    /**
     * An empty outer list leaves the existing schedule untouched; otherwise the old table is
     * cleared before any insert. Every inner list uses up a group number, even an empty one, so
     * [[a], [], [b]] stores a in group 1 and b in group 3. A failed insert is logged and skipped.
     */
    fun saveNewSchedule(schedule: List<List<UpdateSlot>>) {
        if (schedule.isEmpty()){
            Log.w(TAG, "Empty update schedule passed")
            return
        }
        this.flushSchedule()
        var groupNumber = 1
        schedule.forEach { group ->
            group.forEach { slot ->
                if (slot != null){
                    slot.group = groupNumber
                    try {
                        this.create(slot)
                    } catch (e: SQLException) {
                        Log.w(TAG, "Failed to create slot: $slot")
                        Log.w(TAG, Log.getStackTraceString(e))
                    }
                    Log.d(TAG, "Slot $slot saved")
                }
            }
            groupNumber++
        }
    }

    fun flushSchedule() {
        try {
            TableUtils.clearTable(this.connectionSource, UpdateSlot::class.java)
        } catch (e: SQLException) {
            Log.w(TAG, "Failed to clear old update schedule")
            Log.w(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * Returns the earliest slot whose time is now or later, or null when none remain or the query
     * fails.
     */
    fun nearestUpdateSlot() : UpdateSlot? {
        return try {
            val res = this.queryBuilder()
                    .limit(1L)
                    .orderBy("secsSinceEpoch", true)
                    .where()
                    .raw("secsSinceEpoch >= strftime('%s','now')")
                    .query()

            if (res.size > 0){
                res[0]
            }else{
                null
            }
        } catch (e: SQLException) {
            Log.e(TAG, "Error while getting update slots from database.")
            Log.e(TAG, Log.getStackTraceString(e))
            null
        }
    }

    /**
     * Deletes every slot with the given group number; a number that has no slots deletes nothing.
     */
    fun removeSlotsGroup(group: Int) {
        try {
            val builder = this.deleteBuilder()
            builder.where()
                    .eq("group", group)
            builder.delete()
        } catch (e: SQLException){
            Log.e(TAG, "Failed to remove slots group $group" + "\n" + Log.getStackTraceString(e))
        }
    }

    /**
     * Decides per group. With withCurrentGroup, a group goes once its earliest time has arrived,
     * so a group still in progress is removed too; without it, only groups whose latest time is
     * strictly in the past go. At now = 100, a group with times 90 and 110 is removed only when
     * withCurrentGroup is true.
     */
    fun removeOverdueSlots(withCurrentGroup: Boolean){
        try {
            // Removes whole slot groups that have already started (or, without the current group, fully passed)
            val deleteStatement = StringBuilder()
                    .append("DELETE FROM update_slots")
                    .append(" WHERE update_slots.\"group\" in (")
                    .append("SELECT \"group\" FROM update_slots group by \"group\" having ")
                    .append(if (withCurrentGroup)
                        "min(secsSinceEpoch) <= CAST(strftime('%s','now') as INTEGER)"
                    else "max(secsSinceEpoch) < CAST(strftime('%s','now') as INTEGER)"
                    ).append(")")
            this.executeRaw(deleteStatement.toString())

        } catch (e: SQLException){
            Log.e(TAG, "Failed to remove overdue slot groups" + "\n" + Log.getStackTraceString(e))
        }
    }
}
