/*
 * Checks single rotation rules one at a time, without a server: the state machine's handling of
 * triggers, view attributes read from Robolectric-built attribute sets, the card's burn-in
 * movement, and the video layer's state around preparing. Each test builds only the object it
 * checks, from the Robolectric application. The video-layer tests attach the layer to a set-up
 * activity so that its VideoView sits in a window.
 */
package ru.brivora.rotation

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.FSM.FlavoredAppStateHolder
import ru.brivora.FSM.Trigger
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.DaoModule
import ru.brivora.domain.ProductProperty
import ru.brivora.utils.views.ViewAnimator
import ru.brivora.utils.views.ProductPropertiesViewAdapter
import ru.brivora.views.PriceBenefitView
import ru.brivora.views.ProductPropertiesView
import ru.brivora.views.VideoLayer
import ru.brivora.views.VideoLayerState

@RunWith(RobolectricTestRunner::class)
class RotationRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun triggersTheStateDoesNotPermitArePassedOverAndLeavingRotationRunsOnce() {
        // Counts calls to the exit action, so the test can show it runs exactly once.
        var exits = 0
        val holder = FlavoredAppStateHolder(SharedProperties(app)).apply { setExitRotationAction { exits++ } }
        // StartVideoTimerFired and then Ready twice: triggers the current state does not permit
        // must be skipped without throwing, and this sequence ends in ErrorState.
        holder.fire(Trigger.StartVideoTimerFired)
        holder.fire(Trigger.Ready)
        holder.fire(Trigger.Ready)
        assertEquals("ErrorState", holder.state.toString())
        // Two touches and the OLED protection timer reach ExitRotationState, and exits stays at 1
        // although several triggers fire on the way.
        holder.fire(Trigger.Touch)
        holder.fire(Trigger.Touch)
        holder.fire(Trigger.OLEDProtectionTimerFired)
        assertEquals("ExitRotationState", holder.state.toString())
        assertEquals(1, exits)
    }

    @Test
    fun thePropertiesTakeTheirLabelTypeFromLabelTypeNotFromLayoutType() {
        // The two attributes name different kinds, so the result shows which attribute the view
        // read its label type from.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.layoutType, "list").addAttribute(R.attr.labelType, "icon").build()
        assertEquals(ProductPropertiesViewAdapter.LabelType.Icon, ProductPropertiesView(app, attrs).labelType)
    }

    @Test
    fun withoutMaxItemsThePropertiesListShowsEveryProperty() {
        // Two properties are stored through the app's own DAO module. With no max-items attribute,
        // the view creates one child per stored property, so 2.
        val dao = DaoModule().run { provideProductPropertiesDao(provideDatabaseHelper(app)) }
        listOf("Камера" to "50 Мп", "Батарея" to "5000 мА·ч").forEach { (n, v) -> dao.create(ProductProperty().apply { name = n; value = v }) }
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.layoutType, "list").build()
        assertEquals(2, ProductPropertiesView(app, attrs).childCount)
    }

    @Test
    fun aPriceBenefitViewShowsItsLabelFromTheLayout() {
        // The label text comes only from the attribute set, and labelView must be the inflated
        // child with the labelView id.
        val view = PriceBenefitView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.labelText, "Выгода").build())
        assertSame(view.labelView, view.findViewById<TextView>(R.id.labelView))
        assertEquals("Выгода", view.labelView.text.toString())
    }

    @Test
    fun aCardWithASmallerSideOf300PxMovesAgainstBurnIn() {
        val card = View(app)
        // The card is laid out at 200x200 inside a 600x960 frame, leaving it room to move.
        // measure(0, 0) passes unspecified specs, so the card keeps its requested 200.
        FrameLayout(app).apply { addView(card, 200, 200); measure(0, 0); layout(0, 0, 600, 960) }
        // refreshAnimation starts the movement on the main-looper handler, whose ticks the loop
        // below idles.
        ViewAnimator.ViewAnimationController(card, Handler(Looper.getMainLooper())).refreshAnimation()
        // Each tick moves the card by the wall-clock time since the last one, so real time passes between them.
        repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)) }
        // Any position other than the origin shows the card moved.
        assertNotEquals(0f to 0f, card.x to card.y)
    }

    /**
     * setContentView puts the layer in the window of a created, started and resumed activity.
     */
    private fun videoLayer() = VideoLayer(app).also { Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(it) }

    @Test
    fun aVideoViewNotInAPlayableStateIsNotReportedAsStarted() {
        val layer = videoLayer()
        // VideoView's duration when it is not in a playable state, as after a media player error
        shadowOf(layer.videoView).setDuration(-1)
        // With the duration at -1, startPlayback must not announce PlaybackStarted.
        layer.startPlayback()
        assertNotEquals(VideoLayerState.PlaybackStarted, layer.state.value)
    }

    @Test
    fun aVideoStoppedWhileItOpensStaysPausedWhenPrepared() {
        val layer = videoLayer()
        // Open, start, then stop before the prepared callback: a stop while the video is still
        // opening.
        layer.openVideo("/ads/1", 0)
        layer.startPlayback()
        layer.stopVideo()
        shadowOf(layer.videoView).setDuration(10_000) // the prepared video's, as Player gives it
        // The prepared callback arrives after the stop, and the layer must end in PlaybackReady,
        // ready but not playing.
        layer.onPrepared(MediaPlayer())
        assertEquals(VideoLayerState.PlaybackReady, layer.state.value)
    }
}
