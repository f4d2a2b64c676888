/*
 * Exposes each persisted app setting as a typed property backed by one key in the default
 * SharedPreferences, with the property's own name as the key and a per-key default. Every getter
 * builds a fresh wrapper on each access, so the values live only in preferences and not in this
 * class or its wrappers. Two wrappers for the same key therefore see the same data. Creating the
 * class by injection runs the init block, which writes start-up values before any caller reads
 * them.
 */
package ru.brivora.app

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * ctx is the only state held here, and every property reuses it to reach the preferences.
 */
class SharedProperties @Inject constructor(
    @ApplicationContext private var ctx: Context
) {
    /**
     * The properties used here are declared further down. That works because they are computed
     * getters with no backing fields; as initialized vals they would still be null when this block
     * runs.
     */
    init {
        // persist defaults for unset values and always enable screen burning protection
        manualPowerStart.put(manualPowerStart.getOr("9:00"))
        manualPowerEnd.put(manualPowerEnd.getOr("23:00"))
        // getOr(-1) turns a null reading into -1. Null, zero and negative values all lead to
        // storing 3600, and any positive value, stored or default, is left alone.
        if (updateDelay.getOr(-1) <= 0) updateDelay.put(3600L)
        // This runs on every construction, so a false stored earlier does not survive the next
        // injection of this class.
        screenBurningProtectionEnabled.put(true)
    }

    // sync
    val syncRow: SharedProperty<Int> get() = IntSharedProperty("syncRow", ctx, 1)
    val syncRowsNum: SharedProperty<Int> get() = IntSharedProperty("syncRowsNum", ctx, 4)

    // common
    val isDeviceBanned: SharedProperty<Boolean> get() = BooleanSharedProperty("isDeviceBanned", ctx, false)
    val deviceBanMessage: SharedProperty<String> get() = StringSharedProperty("deviceBanMessage", ctx, "")
    val hasAppUpdate: SharedProperty<Boolean> get() = BooleanSharedProperty("hasAppUpdate", ctx, false)
    val noVideoMode: SharedProperty<Boolean> get() = BooleanSharedProperty("noVideoMode", ctx, false)
    val appUpdateValidUntil: SharedProperty<Long> get() = LongSharedProperty("appUpdateValidUntil", ctx, 0L)
    val scheduledContentUpdateTime: SharedProperty<Long> get() = LongSharedProperty("scheduledContentUpdateTime", ctx, 0L)
    val scheduledLogoRemoveTime: SharedProperty<Long> get() = LongSharedProperty("scheduledLogoRemoveTime", ctx, 0L)
    val scheduledUpdateSlot: SharedProperty<String> get() = StringSharedProperty("scheduledUpdateSlot", ctx, "")
    val wifiSSID: SharedProperty<String> get() = StringSharedProperty("wifiSSID", ctx, "")
    val deviceId: SharedProperty<String> get() = StringSharedProperty("deviceId", ctx, "")
    val macAddress: SharedProperty<String> get() = StringSharedProperty("macAddress", ctx, "")
    val wifiID: SharedProperty<Int> get() = IntSharedProperty("wifiID", ctx, 0)
    val showcaseCode: SharedProperty<String> get() = StringSharedProperty("showcaseCode", ctx, "")
    val masterPassword: SharedProperty<String> get() = StringSharedProperty("masterPassword", ctx, "")
    val itemNo: SharedProperty<String> get() = StringSharedProperty("itemNo", ctx, "")
    val humanReadableProductCode: SharedProperty<String> get() = StringSharedProperty("humanReadableProductCode", ctx, "")
    val appUpdatePath: SharedProperty<String> get() = StringSharedProperty("appUpdatePath", ctx, "")
    val appUpdateName: SharedProperty<String> get() = StringSharedProperty("appUpdateName", ctx, "")
    val timeAdjustSecs: SharedProperty<Int> get() = IntSharedProperty("timeAdjustSecs", ctx, 0)
    val timeAdjustMSecs: SharedProperty<Int> get() = IntSharedProperty("timeAdjustMSecs", ctx, 0)
    val screenBrightness: SharedProperty<Int> get() = IntSharedProperty("screenBrightness", ctx, 100)
    val layoutState: SharedProperty<Int> get() = IntSharedProperty("layoutState", ctx, 100)
    /**
     * The init block replaces only readings at or below zero. If this 21600 is returned for an
     * unset key, it is kept rather than swapped for 3600.
     */
    val updateDelay: SharedProperty<Long> get() = LongSharedProperty("updateDelay", ctx, 21600L)
    val pendingDownloads: SharedProperty<String> get() = StringSharedProperty("pendingDownloads", ctx, "")
    val priceOffer: SharedProperty<String> get() = StringSharedProperty("priceOffer", ctx, "")
    val price: SharedProperty<String> get() = StringSharedProperty("price", ctx, "")
    val oldPrice: SharedProperty<String> get() = StringSharedProperty("oldPrice", ctx, "")
    val priceDesc: SharedProperty<String> get() = StringSharedProperty("priceDesc", ctx, "")
    val model: SharedProperty<String> get() = StringSharedProperty("model", ctx, "")
    val priceUpdatedTime: SharedProperty<Long> get() = LongSharedProperty("priceUpdatedTime", ctx, 0L)
    val screenCode: SharedProperty<String> get() = StringSharedProperty("screenCode", ctx, "")
    val updating: SharedProperty<Boolean> get() = BooleanSharedProperty("updating", ctx, false)
    val fixedOrientation: SharedProperty<Int> get() = IntSharedProperty("fixedOrientation", ctx, 0)
    val orientationMode: SharedProperty<Int> get() = IntSharedProperty("orientationMode", ctx, 0)
    val isBound: SharedProperty<Boolean> get() = BooleanSharedProperty("isBound", ctx, false)
    val noInfoOnLastUpdate: SharedProperty<Boolean> get() = BooleanSharedProperty("noInfoOnLastUpdate", ctx, false)
    val noContentInResponse: SharedProperty<Boolean> get() = BooleanSharedProperty("noContentInResponse", ctx, false)
    val lastUpdateFailed: SharedProperty<Boolean> get() = BooleanSharedProperty("lastUpdateFailed", ctx, false)
    val updateRestarting: SharedProperty<Boolean> get() = BooleanSharedProperty("updateRestarting", ctx, false)
    val turnOffSpecials: SharedProperty<Boolean> get() = BooleanSharedProperty("turnOffSpecials", ctx, false)
    val priceFormatNotExact: SharedProperty<Boolean> get() = BooleanSharedProperty("priceFormatNotExact", ctx, false)
    val firstTimeRun: SharedProperty<Boolean> get() = BooleanSharedProperty("firstTimeRun", ctx, true)
    val screenBurningProtectionEnabled: SharedProperty<Boolean> get() = BooleanSharedProperty("screenBurningProtectionEnabled", ctx, false)
    val updateIsManual: SharedProperty<Boolean> get() = BooleanSharedProperty("updateIsManual", ctx, false)
    val contentList: SharedProperty<String> get() = StringSharedProperty("contentList", ctx, "")
    val troubleshootingMode: SharedProperty<Boolean> get() = BooleanSharedProperty("troubleshootingMode", ctx, false)

    val manualPowerManagement: SharedProperty<Boolean> get() = BooleanSharedProperty("manualPowerManagement", ctx, false)
    /**
     * The init block persists this value on first run, so later reads of this key come from
     * storage rather than from the default.
     */
    val manualPowerStart: SharedProperty<String> get() = StringSharedProperty("manualPowerStart", ctx, "09:00")
    val manualPowerEnd: SharedProperty<String> get() = StringSharedProperty("manualPowerEnd", ctx, "23:00")
}
