/*
 * Names EventStat and Content as entity classes in an object extending ORMLite's
 * OrmLiteConfigUtil.
 */
package ru.brivora.db

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil
import ru.brivora.domain.Content
import ru.brivora.domain.stats.EventStat

object DatabaseConfigUtil : OrmLiteConfigUtil() {
    private val classes = arrayOf<Class<out Any?>>(
        EventStat::class.java,
        Content::class.java,
    )
}
