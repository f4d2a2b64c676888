/*
 * Creates and upgrades the app's SQLite schema through ORMLite's OrmLiteSqliteOpenHelper at
 * version 14. A fresh install creates a table for every class in allClasses. An upgrade from a
 * version below 8 calls dropAll and then createAll. From 8 upward, the migrations array runs in
 * order, and each step starts from the version the previous step returned. create and createAll
 * turn an SQLException into a RuntimeException, which onCreate and onUpgrade log and rethrow
 * wrapped again.
 */
package ru.brivora.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import ru.brivora.domain.Command
import ru.brivora.domain.Content
import ru.brivora.domain.Playorder
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductProperty
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.VersionsHistory
import ru.brivora.domain.stats.EventStat
import java.sql.SQLException

class DatabaseHelper(context: Context) : OrmLiteSqliteOpenHelper(context,
    DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * migrate returns the schema version it reached, and onUpgrade uses that value for the next
     * step's comparison.
     */
    private interface BaseMigration {
        fun migrate(db: SQLiteDatabase): Int
        fun targetVersion(): Int
    }

    /**
     * Steps are listed by ascending targetVersion, because onUpgrade walks the array once and
     * skips any step whose target is not above the current version. The last target, 14, equals
     * DATABASE_VERSION.
     */
    private val migrations = arrayOf<BaseMigration>(
        object : BaseMigration {
            // The step to version 10 passes ProductProperty and SpecialOffer to drop and then to
            // create.
            override fun migrate(db: SQLiteDatabase): Int {
                val migrateClasses = arrayOf<Class<*>>(
                    ProductProperty::class.java,
                    SpecialOffer::class.java
                )
                drop(migrateClasses)
                create(migrateClasses)
                return this.targetVersion()
            }

            override fun targetVersion(): Int {
                return 10
            }
        },
        object : BaseMigration {
            override fun migrate(db: SQLiteDatabase): Int {
                // The step to 11 creates the Playorder table, then adds a checksum column to
                // content through the Content DAO's raw SQL.
                create(arrayOf(Playorder::class.java))
                try {
                    val contentDao = getDao<Dao<Content, *>, Content>(
                        Content::class.java
                    )
                    contentDao.executeRawNoArgs("ALTER TABLE `content` ADD COLUMN checksum VARCHAR DEFAULT '';")
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
                return this.targetVersion()
            }

            override fun targetVersion(): Int {
                return 11
            }
        },
        object : BaseMigration {
            override fun migrate(db: SQLiteDatabase): Int {
                try {
                    val contentDao = getDao<Dao<Content, *>, Content>(
                        Content::class.java
                    )
                    // The step to 12 adds an isSpecial column to content with default 0 for
                    // existing rows. A failure is printed and the version still advances.
                    contentDao.executeRawNoArgs("ALTER TABLE `content` ADD COLUMN isSpecial BOOLEAN DEFAULT 0;")
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
                return this.targetVersion()
            }

            override fun targetVersion(): Int {
                return 12
            }
        },
        object : BaseMigration {
            override fun migrate(db: SQLiteDatabase): Int {
                val migrateClasses = arrayOf<Class<*>>(
                    UpdateSlot::class.java
                )
                // The step to 13 only creates the UpdateSlot table.
                create(migrateClasses)
                return targetVersion()
            }

            override fun targetVersion(): Int {
                return 13
            }
        },
        object : BaseMigration {
            override fun migrate(db: SQLiteDatabase): Int {
                val migrateClasses = arrayOf<Class<*>>(
                    PricetagImage::class.java
                )
                // The step to 14 only creates the PricetagImage table.
                create(migrateClasses)
                return targetVersion()
            }

            override fun targetVersion(): Int {
                return 14
            }
        },
    )

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            Log.i(DatabaseHelper::class.java.name, "onCreate")
            // Builds every table in allClasses. A failure is logged and rethrown, so opening the
            // database fails.
            createAll()
        } catch (e: RuntimeException) {
            Log.e(DatabaseHelper::class.java.name, "Can't create database", e)
            throw RuntimeException(e)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int,
                           newVersion: Int) {
        try {
            // For example, from version 7 no migration runs and all tables are rebuilt. From 11,
            // only the steps to 12, 13 and 14 run. From 8 or 9, all five steps run.
            if (oldVersion < MIGRATIONS_SUPPORTED_SINCE) {
                dropAll()
                createAll()
                return
            }
            var curOldVersion = oldVersion;
            for (migration in migrations) {
                if (curOldVersion < migration.targetVersion()) {
                    // curOldVersion takes each step's result, so the next comparison uses the
                    // version just reached rather than oldVersion.
                    curOldVersion = migration.migrate(db)
                }
            }
        } catch (e: RuntimeException) {
            Log.e(DatabaseHelper::class.java.name, "Can't upgrade database", e)
            throw RuntimeException(e)
        }
    }

    @Throws(RuntimeException::class)
    private fun create(classes: Array<Class<*>>) {
        try {
            for (clazz in classes) {
                TableUtils.createTable(connectionSource, clazz)
            }
        } catch (e: SQLException) {
            Log.e(DatabaseHelper::class.java.name, "Can't create table - ", e)
            throw RuntimeException(e)
        }
    }

    @Throws(RuntimeException::class)
    private fun createAll() {
        try {
            for (clazz in allClasses) {
                TableUtils.createTable(connectionSource, clazz)
            }
        } catch (e: SQLException) {
            Log.e(DatabaseHelper::class.java.name, "Can't create table - ", e)
            throw RuntimeException(e)
        }
    }

    @Throws(RuntimeException::class)
    private fun drop(classes: Array<Class<*>>) {
        try {
            for (clazz in classes) {
            }

        } catch (e: SQLException) {
            Log.e(DatabaseHelper::class.java.name, "Can't drop table - ", e)
            throw RuntimeException(e)
        }
    }

    private fun dropAll() {
        drop(allClasses)
    }

    companion object {
        /**
         * Main database version
         */
        private const val DATABASE_VERSION = 14

        /**
         * Database version since when migrations are supported
         */
        private const val MIGRATIONS_SUPPORTED_SINCE = 8

        /**
         * Database name
         */
        private const val DATABASE_NAME = "brivora.db"

        /**
         * All POJO classes
         */
        private val allClasses = arrayOf<Class<*>>(
            EventStat::class.java,
            Content::class.java,
            Command::class.java,
            VersionsHistory::class.java,
            ProductProperty::class.java,
            SpecialOffer::class.java,
            Playorder::class.java,
            UpdateSlot::class.java,
            PricetagImage::class.java,
        )

        private val debugViewsMigration: BaseMigration = object : BaseMigration {
            override fun migrate(db: SQLiteDatabase): Int {
                val viewQueries = arrayOf(
                    "DROP VIEW IF EXISTS update_slots_readable",
                    "CREATE VIEW IF NOT EXISTS update_slots_readable AS SELECT \"group\", datetime(secsSinceEpoch, 'unixepoch', 'localtime'), type FROM update_slots",
                )
                for (viewQuery in viewQueries) {
                    db.execSQL(viewQuery)
                }
                return this.targetVersion()
            }

            override fun targetVersion(): Int {
                return 0
            }
        }
    }
}
