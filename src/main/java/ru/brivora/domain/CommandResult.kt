/*
 * Collects finished commands as id, status and details triples, then removes them from storage.
 * getCommandResults runs a raw SQL query through the given ORMLite Dao and maps each row by column
 * position. Only after reading all rows does it delete every row whose done flag is set. Any
 * exception in either step is logged and turned into an empty list.
 */
package ru.brivora.domain

import android.util.Log

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.RawRowMapper

import kotlin.jvm.JvmStatic

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class CommandResult(var id: String, var status: String, var details: String) {
    companion object {
        private const val TAG = "BrivoRa.CommandResult"

        /**
         * The column order here fixes the indices RowMapper reads, so reordering the select means
         * changing mapRow too.
         */
        private const val ComResQuery = "select id, status, details from command where done=1"

        private val RowMapper = object : RawRowMapper<CommandResult> {
            override fun mapRow(columnNames: Array<String>, resultColumns: Array<String>): CommandResult {
                // Values are taken by position only; columnNames is not consulted.
                return CommandResult(resultColumns[0], resultColumns[1], resultColumns[2])
            }
        }

        @JvmStatic
        fun getCommandResults(comDao: Dao<Command, String>): List<CommandResult> {
            try {
                Log.i(TAG, "Getting results for done commands")
                val rawResult = comDao.queryRaw(ComResQuery, RowMapper)
                val results = rawResult.results
                Log.i(TAG, "Cleaning base from done commands")
                val builder = comDao.deleteBuilder()
                builder.where().eq("done", true)
                // If this delete throws, the rows already read are dropped and an empty list is
                // returned, while the done rows stay in the table.
                builder.delete()
                return results
            } catch (e: Exception) {
                Log.e(TAG, e.message ?: e.toString())
                Log.e(TAG, "Empty list returned")
                return emptyList()
            }
        }
    }
}
