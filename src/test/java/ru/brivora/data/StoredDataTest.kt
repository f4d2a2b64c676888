/*
 * Stores and reads back each kind of local data through a fresh Daos: update slots in numbered
 * groups, pricetag images, product properties, special offers and version history. Values are
 * parsed from JSON where the server would send them, so the Jackson mappings are tested too.
 */
package ru.brivora.data

import com.fasterxml.jackson.databind.ObjectMapper
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductProperty
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType.FULL
import ru.brivora.domain.UpdateSlotType.META_ONLY
import ru.brivora.domain.VersionsHistory

@RunWith(RobolectricTestRunner::class)
class StoredDataTest {
    private val db = Daos()
    /**
     * Captured once, so the stored and expected times come from the same instant.
     */
    private val now = DateTime.now()

    @Test
    fun updateScheduleIsStoredInGroupsAndTheNearestSlotIsReadBack() {
        // Two groups are saved, and the test expects the second inner list to be group 2. The
        // nearest slot is the earliest one that has not passed. The slot an hour ago is skipped,
        // and the one in 2 h beats the one in 3 h.
        db.slots.saveNewSchedule(listOf(listOf(UpdateSlot(now.minusHours(1), FULL, 9), UpdateSlot(now.plusHours(3), FULL, 9)),
            listOf(UpdateSlot(now.plusHours(2), META_ONLY, 9))))
        val nearest = db.slots.nearestUpdateSlot()!!
        // secsSinceEpoch is whole seconds, so the millis are truncated by dividing by 1000.
        assertEquals(listOf(now.plusHours(2).millis / 1000, META_ONLY, 2), listOf(nearest.secsSinceEpoch, nearest.type, nearest.group))

        // With false, even the overdue slot stays and all three rows remain.
        db.slots.removeOverdueSlots(false)
        assertEquals(3L, db.slots.countOf())
        // With true, the whole group holding the overdue slot goes, including its future slot in 3
        // h, so only group 2 is left.
        db.slots.removeOverdueSlots(true)
        assertEquals(listOf(2), db.slots.queryForAll().map { it.group })
    }

    @Test
    fun pricetagsPropertiesOffersAndVersionsAreStoredAndReadBack() {
        val mapper = ObjectMapper()
        // Both images share the tag, and createOrUpdate keeps a single row with the later url, so
        // the tag acts as the key.
        for (url in listOf("a.png", "b.png"))
            db.pricetags.createOrUpdate(mapper.readValue("""{"tag":"oled_vertical","url":"$url"}""", PricetagImage::class.java))
        assertEquals(listOf("oled_vertical" to "b.png"), db.pricetags.queryForAll().map { it.tag to it.url })

        // The value " 50 Мп " is read back trimmed, and icon_url maps to iconUrl.
        val option = mapper.readValue("""{"id":1,"name":"Камера","value":" 50 Мп ","icon_url":"files/i.png"}""", ProductProperty::class.java)
        db.properties.create(option)
        val property = db.properties.queryForAll().single()
        assertEquals(listOf("Камера", "50 Мп", "files/i.png"), listOf(property.name, property.value, property.iconUrl))

        // The dates carry a +03:00 offset, so they are compared as millis rather than as DateTime
        // objects, which also compare the zone.
        val offer = mapper.readValue("""{"start":"2020-01-01T00:00:00.000+03:00","end":"2099-12-31T00:00:00.000+03:00","image":"o.png"}""",
            SpecialOffer::class.java)
        db.offers.create(offer)
        val stored = db.offers.queryForAll().single()
        assertEquals(listOf(offer.start!!.millis, offer.end!!.millis, "o.png"), listOf(stored.start!!.millis, stored.end!!.millis, stored.image))

        // For "1.0", getCurrentVersion returns the row with the later firstTimeRun (a day ago, not
        // two). A version with no rows gives null.
        db.versions.create(VersionsHistory("1.0", now.minusDays(2)))
        db.versions.create(VersionsHistory("1.0", now.minusDays(1)))
        db.versions.create(VersionsHistory("0.9", now))
        assertEquals(now.minusDays(1).millis, db.versions.getCurrentVersion("1.0")!!.firstTimeRun!!.millis)
        assertNull(db.versions.getCurrentVersion("2.0"))
    }
}
