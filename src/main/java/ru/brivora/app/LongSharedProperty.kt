/*
 * Stores a Long in SharedPreferences under its name, writing synchronously with commit and
 * returning the default when the key is missing.
 */
package ru.brivora.app

import android.content.Context

class LongSharedProperty(name: String, ctx: Context, default: Long)
    : SharedProperty<Long>(name, ctx, default) {

    override fun put(newValue: Long) {
        with (sharedPreferences.edit()) {
            putLong(name, newValue)
            commit()
        }
    }

    /**
     * Unlike IntSharedProperty, get has no fallback for a value stored as a String.
     */
    override fun get(): Long =
            sharedPreferences.getLong(name, default!!)
}
