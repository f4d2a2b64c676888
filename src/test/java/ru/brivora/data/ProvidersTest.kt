/*
 * Checks the app's info providers against the Robolectric app: device id and MAC, product card
 * fields built from stored prices and offer JSON, pricetag lookup by tag and orientation,
 * detection of the locker accessibility service, the vendor autostart screen and the permission
 * check. Product info and pricetags providers come from the app's Hilt graph through ViewDeps, the
 * others are constructed directly. prefs writes the settings that the product info provider then
 * shows.
 */
package ru.brivora.data

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.content.res.Configuration
import android.view.View
import android.view.accessibility.AccessibilityManager
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.domain.PricetagImage
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.providers.PricetagsProvider.PricetagOrientations.HORIZONTAL
import ru.brivora.providers.PricetagsProvider.PricetagOrientations.VERTICAL

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * ViewDeps yields the providers as the app's Hilt graph builds them, so their own dependencies
     * are the app's.
     */
    private val deps = EntryPointAccessors.fromApplication(app, ViewDeps::class.java)
    private val prefs = SharedProperties(app)

    @Test
    fun deviceIdIsMadeOnceAndKept() {
        val id = DeviceInfoProvider(prefs, app).deviceId
        assertTrue(id.isNotEmpty())
        // A new provider over a new SharedProperties returns the same id, so the id is stored once
        // rather than made again.
        assertEquals(id, DeviceInfoProvider(SharedProperties(app), app).deviceId)
        assertEquals("02:00:00:00:00:00", DeviceInfoProvider(prefs, app).mac)
    }

    @Test
    fun productCardTakesPricesAndOfferFieldsFromTheStoredJson() {
        val info = deps.productInfoProvider()
        // priceFormatNotExact adds the prefix checked below to the price; the update time of 1 600
        // 000 000 000 ms falls on 13.09.2020, the date the disclaimer ends with.
        prefs.price.put("19990"); prefs.priceFormatNotExact.put(true); prefs.priceUpdatedTime.put(1_600_000_000_000)
        assertEquals("от 19990", info.getPriceViewInfo().text.toString())
        assertEquals(View.VISIBLE, info.getDisclaimerViewInfo().visibility)
        assertTrue(info.getDisclaimerViewInfo().text.toString().endsWith("13.09.2020"))

        prefs.priceOffer.put("""{"price":"17990","basePrice":21990,"couponSum":"0","motivation":"4",
            "services":[{"name":"Защита","price":"990"},{"name":"Настройка","price":"500"}],
            "creditProgram":{"duration":"12","monthlyPayment":"1500"},"promotions":["Скидка","Рассрочка 0%"]}""")
        // The provider caches the parsed offer, so a newly stored offer shows only after
        // clearCache.
        info.clearCache()
        // The offer's price 17990 replaces the prefs price 19990; with couponSum 0 the coupon is
        // hidden, services keep their JSON order, and the missing first payment reads as null.
        assertEquals("от 17990", info.getPriceViewInfo().text.toString())
        assertEquals("21990", info.getBasePrice().text)
        assertEquals(View.GONE, info.getCoupon().visibility)
        assertEquals(View.VISIBLE, info.getPremiumCrownInfo().visibility)
        assertEquals(listOf("Защита" to "990", "Настройка" to "500"), info.getServices().map { it.label to it.text })
        assertEquals(listOf("12", "1500", null), listOf(info.getCreditDuration(), info.getCreditMonthlyPayment(), info.getCreditFirstPayment()))
        assertEquals("Рассрочка 0%", info.getBonusOrCreditBenefit().text)
        // formatPrice groups digits in threes with spaces: 1234567 becomes 1 234 567.
        assertEquals("1 234 567", info.formatPrice("1234567", true, false).toString())

        // An offer of literal null and a price of 0 hide the price line; an empty price then hides
        // the disclaimer, read without another clearCache.
        prefs.priceOffer.put("null"); prefs.price.put("0"); info.clearCache()
        assertEquals(View.GONE, info.getPriceViewInfo().visibility)
        prefs.price.put("")
        assertEquals(View.GONE, info.getDisclaimerViewInfo().visibility)
    }

    @Test
    fun aBrokenStoredOfferLeavesThePrefsPrice() {
        val info = deps.productInfoProvider()
        // The offer JSON breaks off mid-object, so it cannot parse and the price stays the prefs
        // value 19990.
        prefs.price.put("19990"); prefs.priceOffer.put("""{"price":"17990","bonus":""")
        info.clearCache()
        assertEquals("19990", info.getPriceViewInfo().text.toString())
    }

    @Test
    fun aNumericCreditFieldReadsAsText() {
        val info = deps.productInfoProvider()
        // duration and monthlyPayment are JSON numbers here, yet the getters still return the text
        // 12 and 1500.
        prefs.priceOffer.put("""{"creditProgram":{"duration":12,"monthlyPayment":1500}}""")
        info.clearCache()
        assertEquals(listOf("12", "1500"), listOf(info.getCreditDuration(), info.getCreditMonthlyPayment()))
    }

    @Test
    fun pricetagsAreFoundByTagAndOrientationAndCompleteOnlyWithBothKinds() {
        val pricetags = deps.pricetagsProvider()
        // Tags take the form kind_orientation.
        val save = { tag: String -> pricetags.pricetagImagesDao.create(PricetagImage().apply { this.tag = tag; url = "/p/$tag" }) }
        save("oled_vertical"); save("normal_horizontal")
        assertEquals("/p/oled_vertical", pricetags.getPricetagByTag("oled", Configuration.ORIENTATION_PORTRAIT)!!.url)
        // Portrait has only oled so far and is complete once normal_vertical joins it; landscape
        // has only normal, so it stays incomplete.
        assertFalse(pricetags.hasAllPricetagsForOrientation(VERTICAL))
        save("normal_vertical")
        assertTrue(pricetags.hasAllPricetagsForOrientation(VERTICAL))
        assertFalse(pricetags.hasAllPricetagsForOrientation(HORIZONTAL))
    }

    @Test
    fun lockerRunsOnlyWhenABrivoraAccessibilityServiceIsEnabled() {
        val locker = LockerInfoProvider(app)
        assertFalse(locker.lockerIsRunning())
        // A service under the app's own package, enabled in the shadow AccessibilityManager, makes
        // lockerIsRunning turn true.
        val service = AccessibilityServiceInfo().apply { setComponentName(ComponentName(app, "ru.brivora.locker.LockerService")) }
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(service))
        assertTrue(locker.lockerIsRunning())
    }

    @Test
    fun autostartOpensThisVendorsManagerOnlyWhenItIsInstalled() {
        ShadowBuild.setManufacturer("Xiaomi")
        // With checkActivities on, starting an activity that the package manager cannot resolve
        // fails, so showTargetActivity returns false until the vendor's autostart activity is
        // added.
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val missing = AutostartInfoProvider(app).autostartManagerInfo
        assertEquals("miui", missing.vendor)
        assertFalse(missing.showTargetActivity(activity))

        val miui = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(miui)
        assertTrue(AutostartInfoProvider(app).autostartManagerInfo.showTargetActivity(activity))
        // The activity actually started is that vendor autostart screen.
        assertEquals(miui, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun permissionsAreAllThereOnlyOnceNotificationsAreGranted() {
        val permissions = PermissionsInfoProvider(app)
        // Under this Robolectric setup the notification permission is the only one missing at
        // first; granting it completes the set.
        assertFalse(permissions.hasAllPermissions())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(permissions.hasAllPermissions())
    }
}
