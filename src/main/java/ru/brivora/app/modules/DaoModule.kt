/*
 * Hilt module that opens one DatabaseHelper per application and builds every DAO on that helper's
 * connectionSource. The helper is a singleton, so all DAOs share one connection source. The DAO
 * providers are unscoped and return a new DAO object for each injection.
 */
package ru.brivora.app.modules

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.brivora.db.DatabaseHelper
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.ContentDao
import ru.brivora.db.dao.EventStatDao
import ru.brivora.db.dao.PlayorderDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.db.dao.SpecialOffersDao
import ru.brivora.db.dao.UpdateSlotsDao
import ru.brivora.db.dao.VersionsHistoryDao

@InstallIn(SingletonComponent::class)
@Module
class DaoModule {

    @Provides
    @Singleton
    fun provideDatabaseHelper(@ApplicationContext context: Context): DatabaseHelper {
        return DatabaseHelper(context)
    }

    /**
     * The return type is inferred from the constructor call, so Hilt binds this concrete DAO
     * class, and callers must inject EventStatDao itself.
     */
    @Provides
    fun provideEventStatsDao(databaseHelper: DatabaseHelper) =
            EventStatDao(connectionSource = databaseHelper.connectionSource)

    @Provides
    fun provideUpdateSlotsDao(databaseHelper: DatabaseHelper) =
            UpdateSlotsDao(connectionSource = databaseHelper.connectionSource)

    @Provides
    fun provideContentDao(databaseHelper: DatabaseHelper) =
            ContentDao(connectionSource = databaseHelper.connectionSource)

    @Provides
    fun providePricetagImagesDao(databaseHelper: DatabaseHelper) =
            PricetagImagesDao(connectionSource = databaseHelper.connectionSource)

    @Provides
    fun provideProductPropertiesDao(databaseHelper: DatabaseHelper) =
            ProductPropertiesDao(connectionSource = databaseHelper.connectionSource)

    /**
     * Passes connectionSource positionally, which matches the named form above only while it is
     * the first constructor parameter.
     */
    @Provides
    fun provideVersionsHistoryDao(databaseHelper: DatabaseHelper) =
            VersionsHistoryDao(databaseHelper.connectionSource)

    @Provides
    fun providePlayorderDao(databaseHelper: DatabaseHelper) =
            PlayorderDao(databaseHelper.connectionSource)

    @Provides
    fun provideCommandsDao(databaseHelper: DatabaseHelper) =
            CommandsDao(databaseHelper.connectionSource)

    @Provides
    fun provideSpecialOfferDao(databaseHelper: DatabaseHelper) =
            SpecialOffersDao(databaseHelper.connectionSource)
}
