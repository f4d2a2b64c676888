package ru.brivora.app.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolderImpl
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.providers.PricetagsProvider
import ru.brivora.providers.ProductInfoProvider
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.typeface.TypefaceHolder

/**
 * Singleton-graph objects for code that Hilt does not inject (custom views, static helpers), read
 * through EntryPoints.get(applicationContext, ViewDeps::class.java). Only typefaceHolder and
 * updateScheduler are shared; every other call builds a new object.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ViewDeps {
    /**
     * Each accessor is resolved from the singleton component when called. A type with no binding
     * in SingletonComponent fails the build, not the call.
     */
    fun eventsWriter(): EventsWriter
    fun prefs(): SharedProperties
    fun typefaceHolder(): TypefaceHolder
    fun pricetagsProvider(): PricetagsProvider
    fun productInfoProvider(): ProductInfoProvider
    fun productPropertiesDao(): ProductPropertiesDao
    fun updateScheduler(): UpdateScheduler
    fun contentHolder(): ContentHolderImpl
}
