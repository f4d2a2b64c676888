/*
 * ORMLite rows in the playorder table, each pairing a content id with an integer order.
 */
package ru.brivora.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "playorder")
class Playorder {
    @DatabaseField
    var contentId: Long = 0
    @DatabaseField
    var order: Int = 0
}
