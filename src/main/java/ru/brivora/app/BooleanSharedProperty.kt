package ru.brivora.app

import android.content.Context

class BooleanSharedProperty(name: String, ctx: Context, default: Boolean)
    : SharedProperty<Boolean>(name, ctx, default) {

    override fun put(value: Any?) {
        // A non-Boolean value throws ClassCastException.
        put(value as Boolean)
    }

    fun put(newValue: Boolean) {
        with (super.getSharedPreferences().edit()) {
            putBoolean(super.getName(), newValue)
            // commit writes synchronously, so the value is stored before put returns.
            commit()
        }
    }

    override fun get(): Boolean =
        super.getSharedPreferences().getBoolean(super.getName(), super.getDefault()!!)
}
