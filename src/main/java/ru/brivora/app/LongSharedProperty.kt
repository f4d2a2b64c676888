package ru.brivora.app

import android.content.Context

class LongSharedProperty(name: String, ctx: Context, default: Long)
    : SharedProperty<Long>(name, ctx, default) {

    override fun put(value: Any?) {
        // Accepts any Number; a fractional value loses its fraction in toLong.
        put((value as Number).toLong())
    }

    fun put(newValue: Long) {
        with (super.getSharedPreferences().edit()) {
            putLong(super.getName(), newValue)
            // commit writes synchronously, so the value is stored before put returns.
            commit()
        }
    }

    override fun get(): Long =
            super.getSharedPreferences().getLong(super.getName(), (super.getDefault()!! as Number).toLong())
}
