/*
 * Probes video files for size, orientation, duration and frame rate with MediaMetadataRetriever,
 * and maps failures to sentinel values instead of throwing where it can. The single-value probes
 * and mediaProbe share orientationProbe, and mediaProbe gathers everything into one
 * Content.MediaMeta, falling back to MediaMeta.EMPTY.
 */
package ru.brivora.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.util.Log

import java.io.IOException

import ru.brivora.domain.Content

object MediaUtils
{
	const val TAG = "MediaUtils"

	fun videoContentOrientationProbe(path: String): Int
	{
		MediaMetadataRetriever().also { metaRetriever ->
			try { metaRetriever.setDataSource(path) } catch (e: RuntimeException) { metaRetriever.release(); throw e }
			val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
			val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
			metaRetriever.release()

			return orientationProbe(width, height)
		}
	}

	@Throws(IOException::class)
	fun videoContentDurationProbe(path: String): Int
	{
		MediaMetadataRetriever().also { metaRetriever ->
			try { metaRetriever.setDataSource(path) } catch (e: RuntimeException) { metaRetriever.release(); throw e }
			val duration = videoContentDurationProbe(metaRetriever)
			metaRetriever.release()
			return duration
		}
	}

	// A missing or unparseable duration gives -1, while any other failure during extraction gives
	// 0, so callers can tell the two cases apart.
	private fun videoContentDurationProbe(metaRetriever: MediaMetadataRetriever): Int {
		var duration: String? = "no-data"
		return try {
			duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
			duration?.toInt() ?: -1
		} catch (e: NumberFormatException) {
			Log.e(TAG, "Failed to parse duration from string $duration", e)
			-1
		} catch (e: Exception) {
			Log.e(TAG, "Failed to fetch duration", e)
			0
		}
	}

	// 0 - unknown, 1 - portrait, 2 - landscape
	private fun orientationProbe(width: Int?, height: Int?): Int = when {
		// Any missing or non-positive side counts as unknown; a square frame counts as portrait,
		// so 1920x1080 gives 2 and 1080x1080 gives 1.
		width == null || height == null
				|| width <= 0 || height <= 0 ->
			0
		height >= width -> 1
		else -> 2
	}

	fun mediaProbe(path: String?): Content.MediaMeta = if (path == null) Content.MediaMeta.EMPTY
		else MediaMetadataRetriever().run {
			try { setDataSource(path) } catch (e: IllegalArgumentException) {
				Log.e(TAG, "mediaProbe() - Invalid path: $path", e)
				release()
				// This returns from mediaProbe itself because run is inlined; the later finally
				// block has not been entered yet, so release is called here.
				return Content.MediaMeta.EMPTY
			}
			try {
				Content.MediaMeta().also { meta ->
					meta.height = Integer.valueOf(extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
					meta.width = Integer.valueOf(extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
					meta.orientation = orientationProbe(meta.width, meta.height)
					// Height, width and duration are required: if any of them is missing,
					// Integer.valueOf throws NumberFormatException and the whole result becomes
					// EMPTY.
					meta.duration = Integer.valueOf(extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
					meta.fps = extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
						?.let { try { it.toFloat() } catch (e: NumberFormatException) {
							Log.i(TAG, "Failed to parse FPS from string $it", e);0f
						} } ?: 0f.also { Log.i(TAG, "Failed to get FPS of $path") }
				}
			} catch (e: NumberFormatException) {
				Log.w(TAG, "Failed to fetch content meta.", e)
				Content.MediaMeta.EMPTY
			} catch (e: Exception) {
				Log.w(TAG, "Failed to fetch duration", e)
				Content.MediaMeta.EMPTY
			} finally {
				release()
			}
		}

	fun mute(mute: Boolean, ctx: Context) {
		val audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
	}
}
