/*
 * Reads a video file's width, height and duration with a MediaMetadataRetriever that is released
 * on every exit path, including a failed setDataSource, whose exception is rethrown.
 */
package ru.brivora.utils

import android.media.MediaMetadataRetriever
import android.util.Log

import java.io.IOException

object ContentUtils
{
	@Throws(IOException::class)
	fun videoContentOrientationProbe(path: String): Int
	{
		MediaMetadataRetriever().also { metaRetriever ->
			try { metaRetriever.setDataSource(path) } catch (e: RuntimeException) { metaRetriever.release(); throw e }
			try {
				val width = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
				val height = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
				// Only a strictly taller frame gives 1, so a square 1080x1080 video gives 2;
				// missing or non-numeric metadata makes valueOf throw and ends in -1.
				return if (height > width) 1 else 2
			} catch (e: Exception) {
				Log.e("ContentHoledImpl", "Orientation probe failed", e)
			} finally {
				metaRetriever.release()
			}

			return -1
		}
	}

	@Throws(IOException::class)
	fun videoContentDurationProbe(path: String): Int
	{
		MediaMetadataRetriever().also { metaRetriever ->
			try { metaRetriever.setDataSource(path) } catch (e: RuntimeException) { metaRetriever.release(); throw e }
			var data: String? = "no-data"
			try {
				data = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
				// Duration is in milliseconds; missing or non-numeric metadata throws
				// NumberFormatException, which is logged and ends in 0.
				return Integer.valueOf(data)
			} catch (e: NumberFormatException) {
				Log.e("ContentHoledImpl", "Duration probe failed - $data", e)
			} finally {
				metaRetriever.release()
			}

			return 0
		}
	}
}
