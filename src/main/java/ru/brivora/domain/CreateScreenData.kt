/*
 * Assembles a JSON payload describing the device from a DeviceInfoProvider: product number,
 * showcase, device id and name, vendor, OS version and MAC. The constructor is protected, so
 * callers build it through makeData. makeData also fixes type to a constant string.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.providers.DeviceInfoProvider

@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class CreateScreenData {
    @JsonProperty
    var product: Int = 0
    @JsonProperty
    var showcase: String? = null
    /**
     * These names already contain underscores, so the lowercase-underscore strategy leaves them as
     * they are.
     */
    @JsonProperty
    var device_id: String? = null
    @JsonProperty
    var device_name: String? = null
    @JsonProperty
    var vendor: String? = null
    @JsonProperty
    var os_version: String? = null
    @JsonProperty
    var mac: String? = null
    @JsonProperty
    var type: String? = null

    protected constructor() {}

    companion object {
        fun makeData(deviceInfoProvider: DeviceInfoProvider): CreateScreenData {
            val data = CreateScreenData()
            // A productCode that is not a decimal integer makes parseInt throw
            // NumberFormatException out of makeData.
            data.product = Integer.parseInt(deviceInfoProvider.productCode)
            data.showcase = deviceInfoProvider.showcase
            data.device_id = deviceInfoProvider.deviceId
            data.device_name = deviceInfoProvider.deviceName
            data.vendor = deviceInfoProvider.manufacturer
            data.os_version = deviceInfoProvider.androidVersion
            data.mac = deviceInfoProvider.mac
            data.type = "ANDRO"
            return data
        }
    }
}
