/*
 * Hilt module that gives the singleton component the application object, Android system services,
 * broadcast and notification helpers, and the content holder, all built from the application
 * context. None of these providers is scoped, so each injection calls its method again.
 */
package ru.brivora.app.modules

import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import android.telephony.TelephonyManager

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import ru.brivora.app.RetailRotorApplication
import ru.brivora.content.ContentHolder
import ru.brivora.content.ContentHolderImpl
import ru.brivora.db.dao.ContentDao

@InstallIn(SingletonComponent::class)
@Module
class AppModule {

    /**
     * The cast throws ClassCastException if the running application object is not a
     * RetailRotorApplication.
     */
    @Provides
    fun provideApplication(
        @ApplicationContext ctx: Context
    ) : RetailRotorApplication = ctx.applicationContext as RetailRotorApplication

    /**
     * getSystemService returns null only for a service the device lacks; the consumers need it, so
     * that fails here.
     */
    @Provides
    fun provideNotificationManager(
        @ApplicationContext ctx: Context
    ) : NotificationManager = ctx.getSystemService(NotificationManager::class.java)!!

    /**
     * LocalBroadcastManager.getInstance returns one shared instance per process, so repeated calls
     * hand out the same object.
     */
    @Provides
    fun provideLocalBroadcastManager(
        @ApplicationContext ctx: Context
    ) : LocalBroadcastManager = LocalBroadcastManager.getInstance(ctx)


    @Provides
    fun provideNotificationManagerCompat(
        @ApplicationContext ctx: Context
    ) : NotificationManagerCompat = NotificationManagerCompat.from(ctx)


    /**
     * This is non-null for the same reason as the notification manager.
     */
    @Provides
    fun providePowerManager(@ApplicationContext ctx: Context) : PowerManager
            = ctx.getSystemService(PowerManager::class.java)!!

    /**
     * As with the notification manager, a null from getSystemService makes the !! throw while the
     * graph is built.
     */
    @Provides
    fun provideTelephonyManager(@ApplicationContext ctx: Context) : TelephonyManager
            = ctx.getSystemService(TelephonyManager::class.java)!!

    /**
     * Unscoped, so each consumer gets its own ContentHolderImpl; the ContentDao comes from
     * DaoModule.
     */
    @Provides
    fun provideContentHolder(@ApplicationContext ctx: Context, contentDao: ContentDao): ContentHolder {
        return ContentHolderImpl(ctx, contentDao)
    }
}
