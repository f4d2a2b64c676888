/*
 * Decodes image files into a byte-bounded LRU cache keyed by path and puts them into ImageViews;
 * checkAndLoadImage goes through getBitmapFromPath and returns false when nothing could be loaded.
 */
package ru.brivora.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.view.View
import android.widget.ImageView

import java.io.File
import java.io.IOException

import org.apache.commons.io.FileUtils

class CachingBitmapsLoader
{
	// Read only when lruCache is built, so changing it afterwards does not resize the cache; the
	// limit is counted in bitmap bytes through sizeOf.
	var cacheSize = 4 * 1024 * 1024

	// CacheMap of loaded images
	val lruCache: LruCache<String, Bitmap> =
		object : LruCache<String, Bitmap>(cacheSize) {
			override fun sizeOf(key: String, value: Bitmap): Int =
				value.byteCount
		}

	fun getBitmapFromPath(path: String): Bitmap? = synchronized(lruCache) {
		var bitmap: Bitmap? = lruCache[path]

		if (lruCache[path] == null) {
			File(path).apply {
				if (exists()) {
					// RGB_565 takes 2 bytes per pixel, so a 1000x1000 image costs 2,000,000 bytes
					// of the 4 MiB budget.
					val op = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }
					try {
						bitmap = FileUtils.openInputStream(this).use { stream ->
							BitmapFactory.decodeStream(
								stream,
								null,
								op
							)
						}
					} catch (ioe: IOException) {}
				}
			}

			// A missing file, a read error or an undecodable image all give null, and nothing is
			// cached, so the next call tries again.
			if (bitmap == null) return null
			lruCache.put(path, bitmap)
		}
		bitmap
	}

	fun checkAndLoadImage(name: String, img: ImageView?): Boolean {
		synchronized(TAG) {
			// getting image from cache--size limited LRU cache
			getBitmapFromPath(name)?.also { bitmap ->
				setBitmap(img, bitmap)
			} ?: return false

		}
		return true
	}

	fun setBitmap(view: ImageView?, bitmap: Bitmap?) {
		if (view == null) return
		if (bitmap == null) view.visibility = View.GONE
		else {
			view.setImageBitmap(bitmap)
			view.visibility = View.VISIBLE
		}
	}
	companion object {
		private const val TAG = "CachingBitmapsLoader"
	}
}
