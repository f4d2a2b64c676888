package ru.brivora.rotation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brivora.FSM.FlavoredAppStateHolder
import ru.brivora.FSM.Trigger
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.utils.views.ProductPropertiesViewAdapter
import ru.brivora.views.ProductPropertiesView

@RunWith(RobolectricTestRunner::class)
class RotationRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun triggersTheStateDoesNotPermitArePassedOverAndLeavingRotationRunsOnce() {
        var exits = 0
        val holder = FlavoredAppStateHolder(SharedProperties(app)).apply { setExitRotationAction { exits++ } }
        holder.fire(Trigger.StartVideoTimerFired)
        holder.fire(Trigger.Ready)
        holder.fire(Trigger.Ready)
        assertEquals("ErrorState", holder.state.toString())
        holder.fire(Trigger.Touch)
        holder.fire(Trigger.Touch)
        holder.fire(Trigger.OLEDProtectionTimerFired)
        assertEquals("ExitRotationState", holder.state.toString())
        assertEquals(1, exits)
    }

    @Test
    fun thePropertiesTakeTheirLabelTypeFromLabelTypeNotFromLayoutType() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.layoutType, "list").addAttribute(R.attr.labelType, "icon").build()
        assertEquals(ProductPropertiesViewAdapter.LabelType.Icon, ProductPropertiesView(app, attrs).labelType)
    }
}
