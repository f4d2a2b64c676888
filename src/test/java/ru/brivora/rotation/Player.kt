package ru.brivora.rotation

import android.app.Application
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.widget.VideoView
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import ru.brivora.Host

/**
 * The host's part of the video decoder and player. Robolectric's media shadows are told the duration
 * and size of each file the stand-in serves, at the place where the app keeps it (ads/<content id>),
 * and a VideoView (Robolectric's ShadowVideoView opens nothing) is joined to a shadowed MediaPlayer
 * that prepares, plays and completes it in app time.
 */
class Player(private val app: Application) {
    companion object {
        /** Duration (ms) of each served video; all are 1080x1920 (portrait). */
        val DURATIONS = mapOf("video1.mp4" to 10_000, "video2.mp4" to 15_000, "video3.mp4" to 12_000)

        /** Registers the media of every content item of the stand-in's data at its place in the app. */
        fun serve(app: Application) {
            // The path is relative, so it resolves against the test JVM's working directory.
            val data = ObjectMapper().readTree(File("stubs/centralserver/data/central.json"))
            for (showcase in data["showcases"]) for (product in showcase["products"]) {
                val info = product["product_info"]
                // JsonNode is Iterable, so + joins both arrays into one list. A product without
                // either key fails with a NullPointerException.
                for (item in info["content"] + info["special_content"]) {
                    // Only the file name of the first link is used. Items whose file is not in
                    // DURATIONS are skipped.
                    val name = item["links"][0].asText().substringAfterLast('/')
                    add(File(app.getExternalFilesDir("ads"), item["id"].asText()).absolutePath, DURATIONS[name] ?: continue)
                }
            }
        }

        fun add(path: String, duration: Int) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$duration")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920")
            // MediaInfo's second argument is the preparation delay, so onPrepared fires 200 ms of
            // looper time after prepareAsync.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(duration, 200))
        }
    }

    private var uri: String? = null
    private var player: MediaPlayer? = null

    /** The path of the video that plays now, or null. */
    var playing: String? = null
        private set

    /** Follows what the app asked of [view] since the last step. */
    fun step(view: VideoView?) {
        val shadow: ShadowVideoView = shadowOf(view ?: return)
        // A new URI from the app releases the old player and prepares a fresh one.
        if (shadow.videoURIString != uri) {
            uri = shadow.videoURIString
            player?.release()
            player = MediaPlayer().apply {
                // The prepared duration is copied to the view before the app's listener runs, so
                // getDuration already holds it there.
                setOnPreparedListener { mp -> shadow.setDuration(mp.duration); shadow.onPreparedListener?.onPrepared(mp) }
                setOnCompletionListener { mp -> playing = null; shadow.onCompletionListener?.onCompletion(mp) }
                // Only the path is used, so it matches the key registered in add.
                setDataSource(android.net.Uri.parse(uri).path)
                prepareAsync()
            }
        }
        val mp = player ?: return
        val shadowMp = shadowOf(mp)
        // Start waits until preparation is done. The player pauses as soon as the view leaves
        // START.
        if (shadow.currentVideoState == ShadowVideoView.START && !mp.isPlaying && shadowMp.isPrepared) {
            mp.start(); playing = android.net.Uri.parse(uri).path
        } else if (shadow.currentVideoState != ShadowVideoView.START && mp.isPlaying) {
            mp.pause(); playing = null
        }
    }

    /** Pumps [host] for [maxMillis] at most until [done] holds, playing what the app opens. */
    fun runUntil(host: Host, view: () -> VideoView?, maxMillis: Long, done: () -> Boolean): Boolean {
        var left = maxMillis
        // Steps are 100 ms. A maxMillis that is not a multiple of 100 rounds up to the next step.
        while (!done() && left > 0) { step(view()); host.pump(100); left -= 100 }
        return done()
    }
}

/** Starts the stand-in once another run on this machine has freed its port (waits up to 5 minutes). */
fun centralserver.CentralServer.startWhenFree(): centralserver.CentralServer {
    // 300 tries a second apart. The last start() lets its BindException escape.
    repeat(300) { try { return start() } catch (e: java.net.BindException) { Thread.sleep(1_000) } }
    return start()
}
