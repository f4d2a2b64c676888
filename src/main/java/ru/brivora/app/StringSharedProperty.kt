/*
 * Reads and writes one String key, returning the constructor default for an unset key.
 */
package ru.brivora.app

import android.content.Context

class StringSharedProperty(name: String, ctx: Context, default: String)
    : SharedProperty<String>(name, ctx, default) {

    override fun get(): String? {
        return sharedPreferences.getString(this.name, this.default)
    }

    override fun put(newValue: String) {
        sharedPreferences.edit().let {
            it.putString(this.name, newValue)
            // commit writes synchronously before put returns.
            it.commit()
        }
    }
}
