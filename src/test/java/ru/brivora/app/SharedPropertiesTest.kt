/*
 * Checks SharedProperties against the Robolectric app's shared preferences: the values a new
 * instance reports, values that a second instance reads back, the values read back after bad ones
 * are stored, integers stored as strings, and getOr's fallback.
 */
package ru.brivora.app

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPropertiesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun storesValuesAndPersistsDefaultsOnCreation() {
        val prefs = SharedProperties(ctx)
        assertEquals("09:00", prefs.manualPowerStart.get())
        assertEquals("23:00", prefs.manualPowerEnd.get())
        assertTrue(prefs.screenBurningProtectionEnabled.get()!!)

        prefs.showcaseCode.put("123")
        prefs.syncRow.put(3)
        prefs.updateDelay.put(7200L)
        prefs.isBound.put(true)
        // A second instance over the same preferences reads these back, so the values went through
        // storage rather than staying in fields.
        val again = SharedProperties(ctx)
        assertEquals("123", again.showcaseCode.get())
        assertEquals(3, again.syncRow.get())
        assertEquals(7200L, again.updateDelay.get())
        assertTrue(again.isBound.get()!!)
    }

    @Test
    fun nonPositiveUpdateDelayIsReplacedAndScreenProtectionForcedOn() {
        // One instance stores a delay of 0 and protection off; a fresh instance then reads 3600
        // and true instead.
        SharedProperties(ctx).run {
            updateDelay.put(0L)
            screenBurningProtectionEnabled.put(false)
        }
        val prefs = SharedProperties(ctx)
        assertEquals(3600L, prefs.updateDelay.get())
        assertTrue(prefs.screenBurningProtectionEnabled.get()!!)
    }

    @Test
    fun intPropertyReadsTheStringThatAListPreferenceStores() {
        // A ListPreference stores its value as text, so syncRow holds the String "2" and the Int
        // property must parse it; commit writes synchronously before the read.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("syncRow", "2").commit()
        assertEquals(2, SharedProperties(ctx).syncRow.get())
    }

    @Test
    fun getOrFallsBackOnlyWhenTheValueIsAbsent() {
        val prefs = SharedProperties(ctx)
        // model has a stored value, so getOr returns it and ignores the fallback.
        assertEquals("", prefs.model.getOr("fallback"))
        // A property over a key that nothing stores, with the base class's default, so get returns
        // null and getOr must fall back.
        val noDefault = object : SharedProperty<String>("missing", ctx) {
            override fun get(): String? = sharedPreferences.getString(name, default)
            override fun put(newValue: String) {}
        }
        assertNull(noDefault.get())
        assertEquals("fallback", noDefault.getOr("fallback"))
    }
}
