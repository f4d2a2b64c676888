/*
 * Stores a Boolean in the base class's SharedPreferences under its name. put writes synchronously
 * with commit, and get returns the default when the key is absent.
 */
package ru.brivora.app

import android.content.Context

class BooleanSharedProperty(name: String, ctx: Context, default: Boolean)
    : SharedProperty<Boolean>(name, ctx, default) {

    override fun put(newValue: Boolean) {
        with (sharedPreferences.edit()) {
            putBoolean(name, newValue)
            commit()
        }
    }

    override fun get(): Boolean =
        sharedPreferences.getBoolean(name, default!!)
}
