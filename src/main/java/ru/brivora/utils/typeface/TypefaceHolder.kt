/*
 * Loads the app's font files from assets once, when the injected singleton is built, and keeps one
 * Typeface per family in read-only properties. Each family lists candidate asset paths, .otf
 * before .ttf, and uses the first one that opens. If none opens, that property stays null.
 * setTypeface applies the cached family to a TextView and keeps the view's current typeface when
 * the view or the typeface is null.
 */
package ru.brivora.utils.typeface

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.widget.TextView

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TypefaceHolder @Inject constructor(
    @ApplicationContext var root : Context
    ) {
    var normal: Typeface? = null
        private set

    var medium: Typeface? = null
        private set

    var bold: Typeface? = null
        private set

    var black: Typeface? = null
        private set

    var rouble: Typeface? = null
        private set

    init {
        loadTypefaces()
    }

    /**
     * Public, so it can be called again to reload; each call replaces all five properties, with
     * null where no asset opens.
     */
    fun loadTypefaces() {
        bold = loadTypeface(TypefaceFamily.BOLD)
        medium = loadTypeface(TypefaceFamily.MEDIUM)
        normal = loadTypeface(TypefaceFamily.NORMAL)
        black = loadTypeface(TypefaceFamily.BLACK)
        rouble = loadTypeface(TypefaceFamily.ROUBLE)
    }

    /**
     * Probes by opening and immediately closing the asset; any IOException counts as missing and
     * is logged as a warning.
     */
    private fun assetExists(path: String): Boolean {
        var out = true
        try {
            root.assets.open(path).close()
        } catch (e: IOException) {
            Log.w("IOUtilities", "assetExists failed: $e")
            out = false
        }
        return out
    }

    fun loadTypeface(path: String): Typeface? {
        return if (assetExists(path)) Typeface.createFromAsset(root.assets, path) else null
    }

    /**
     * A null family matches no branch, so candidates stays empty and the result is null.
     */
    fun loadTypeface(family: TypefaceFamily?): Typeface? {
        val candidates: MutableList<String> = ArrayList()
        when (family) {
            TypefaceFamily.NORMAL -> {
                candidates.add("fonts/normal.otf")
                candidates.add("fonts/normal.ttf")
            }
            TypefaceFamily.MEDIUM -> {
                candidates.add("fonts/medium.otf")
                candidates.add("fonts/medium.ttf")
            }
            TypefaceFamily.BOLD -> {
                candidates.add("fonts/bold.otf")
                candidates.add("fonts/bold.ttf")
            }
            TypefaceFamily.BLACK -> {
                candidates.add("fonts/black.otf")
                candidates.add("fonts/black.ttf")
            }
            TypefaceFamily.ROUBLE -> {
                // Отдельный шрифт для символа рубля
                candidates.add("fonts/rouble2.ttf")
            }
            else -> {}
        }

        // For NORMAL, fonts/normal.otf wins if it opens, and fonts/normal.ttf is tried only when
        // it does not.
        for (candidate in candidates) {
            val candidateTypeface = loadTypeface(candidate)
            if (candidateTypeface != null)
                return candidateTypeface
        }
        return null
    }

    fun setTypeface(view: TextView?, family: TypefaceFamily?) {
        if (view == null)
            return

        // Unlike loadTypeface, a null family falls back to normal here.
        val typeface: Typeface? = when (family) {
            TypefaceFamily.NORMAL -> normal
            TypefaceFamily.MEDIUM -> medium
            TypefaceFamily.BOLD -> bold
            TypefaceFamily.BLACK -> black
            TypefaceFamily.ROUBLE -> rouble
            else -> normal
        }

        if (typeface == null)
            return

        view.typeface = typeface
    }

    enum class TypefaceFamily {
        NORMAL,
        MEDIUM,
        BOLD,
        BLACK,
        ROUBLE
    }
}
