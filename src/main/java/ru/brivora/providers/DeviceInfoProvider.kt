/*
 * Gathers device and app details, mostly from SharedProperties values or Build fields. The device
 * id is a random UUID made when the stored one is empty, and it is written back on every read, so
 * later reads return the same value.
 */
package ru.brivora.providers

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import ru.brivora.R
import ru.brivora.app.SharedProperties

class DeviceInfoProvider @Inject constructor(
    var prefs: SharedProperties,
    @ApplicationContext var ctx: Context
) {

    val deviceId: String
        get() {
            // An empty stored id is treated as absent, and the new UUID is both returned and
            // stored.
            var id: String? = prefs.deviceId.getOr("")
            if (id!!.isEmpty()) {
                id = UUID.randomUUID().toString()
            }
            synchronized(this) { prefs.deviceId.put(id) }
            return id
        }
    val deviceName: String
        get() = Build.MODEL
    val productCode: String
        get() {
            return prefs.itemNo.getOr("")
        }
    val showcase: String
        get() = prefs.showcaseCode.getOr("")
    /**
     * Built from the release string; for example, a release of "14" gives "Android 14".
     */
    val androidVersion: String
        get() = "Android " + Build.VERSION.RELEASE
    val brivoraVersion: String
        get() = ctx.resources.getString(R.string.version)
    val manufacturer: String
        get() = if (Build.MANUFACTURER != null) Build.MANUFACTURER else Build.BRAND
    val mac: String
        get() {
            var address: String = prefs.macAddress.getOr("")
            // When no address is stored, the fixed address below is returned instead of an empty
            // string.
            if (address.isEmpty()) {
                address = "02:00:00:00:00:00"
            }
            if (address.isEmpty()) {
                prefs.macAddress.put(address)
            }
            return address
        }
    val bssid: String
        get() = "not_bssid"
    val wifi: String
        get() = "unknown"
}
