/*
 * Posts or removes the banned-device alert for the application. The alert shows the manufacturer
 * and device name, and the caller supplies the notification id.
 */
package ru.brivora.app

import android.Manifest
import android.app.Notification
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import ru.brivora.R

/**
 * Posts on the calling thread. The "manufacturer / deviceName" text is used both as the short
 * content and as the expanded big text. The notification is posted only when POST_NOTIFICATIONS is
 * granted, while cancelling always runs.
 */
internal fun RetailRotorApplication.postDeviceBannedNotification(show: Boolean, nID: Int) {
    if (show) {
        val modelName = String.format(
            "%s / %s",
            this.deviceInfoProvider.manufacturer,
            this.deviceInfoProvider.deviceName
        )
        NotificationCompat.Builder(this, "RetailRotor")
            .setGroup(this.notificationGroup)
            .setContentTitle(this.getString(R.string.device_banned_alert_title))
            .setStyle(NotificationCompat.BigTextStyle().bigText(modelName))
            .setContentText(modelName)
            .setSmallIcon(android.R.drawable.ic_menu_close_clear_cancel)
            .build().apply {
                // FLAG_NO_CLEAR keeps the alert in place through the user's clear-all.
                this.flags = this.flags or Notification.FLAG_NO_CLEAR
            }.also {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    this.notificationManager.notify(nID, it)
                }
            }
    } else {
        this.notificationManager.cancel(nID)
    }
}
