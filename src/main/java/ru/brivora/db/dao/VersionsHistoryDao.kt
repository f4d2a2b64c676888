/*
 * Reads version history records to find the most recent run of a named version.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.VersionsHistory

class VersionsHistoryDao constructor(connectionSource : ConnectionSource) : BaseDaoImpl<VersionsHistory, Long> (connectionSource, VersionsHistory::class.java) {
    /**
     * Sorts the rows with the given name by first_time_run, newest first, and takes the first.
     * When nothing matches, indexing the empty list throws and the exception is caught, so null is
     * returned, as it is for any query error.
     */
    fun getCurrentVersion(myVersion: String): VersionsHistory? {
        var history: VersionsHistory? = null
        try {
            history = query(queryBuilder().limit(1L).orderBy("first_time_run", false).where().eq("name", myVersion).prepare())[0]
        }catch (e: Exception){
            e.printStackTrace()
        }

        return history
    }
}
