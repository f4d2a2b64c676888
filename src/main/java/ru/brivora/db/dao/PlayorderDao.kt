/*
 * Rebuilds the stored play order from a list of content ids, where each id's position in the list
 * becomes its order value.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import ru.brivora.domain.Playorder
import java.sql.SQLException

class PlayorderDao constructor(connectionSource : ConnectionSource) : BaseDaoImpl<Playorder, Long> (connectionSource, Playorder::class.java) {
    /**
     * Empties the Playorder table first, then inserts one row per id; for example, ids [7, 3] give
     * rows (7, 0) and (3, 1). There is no transaction, so an SQLException partway through is only
     * printed and can leave the table partly filled. A repeated id gets a separate row for each
     * position.
     */
    fun reloadPlayorder(orderedIds: List<Long>){
        var playorder: Playorder
        var index = 0
        val idsCount = orderedIds.size

        try{
            TableUtils.clearTable(connectionSource, Playorder::class.java)

            while (index < idsCount){
                playorder = Playorder()
                playorder.contentId = orderedIds[index]
                playorder.order = index
                create(playorder)
                index++
            }

        }catch (e: SQLException){
            e.printStackTrace()
        }
    }
}
