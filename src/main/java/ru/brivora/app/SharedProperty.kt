/*
 * Base for typed wrappers over one named key in the app's default SharedPreferences; subclasses
 * implement get and put for their type.
 */
package ru.brivora.app

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

abstract class SharedProperty<T>(val name: String, val ctx: Context, val default: T? = null) {
    val sharedPreferences: SharedPreferences = ctx.run {
        PreferenceManager.getDefaultSharedPreferences(ctx)!!
    }

    fun exists() : Boolean = false
    abstract fun get() : T?
    abstract fun put(newValue: T)

    /**
     * Falls back to value only when get returns null, not when it returns the declared default.
     */
    fun getOr(value: T) : T = get() ?: value
}
