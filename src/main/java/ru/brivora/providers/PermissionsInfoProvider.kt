package ru.brivora.providers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Tells the setup wizard whether the runtime permissions the app asks for are granted.
 */
class PermissionsInfoProvider @Inject constructor(@ApplicationContext var context: Context) {

    fun hasAllPermissions(): Boolean {
        return runtimePermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        /**
         * The runtime permissions the app asks for on this device: notifications from API 33 on.
         */
        val runtimePermissions: Array<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else arrayOf()
    }
}
