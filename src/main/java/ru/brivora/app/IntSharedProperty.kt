package ru.brivora.app

import android.content.Context

class IntSharedProperty(name: String, ctx: Context, default: Int)
    : SharedProperty<Int>(name, ctx, default) {

    override fun put(value: Any?) {
        // Accepts any Number; a Long or Double is truncated by toInt.
        put((value as Number).toInt())
    }

    fun put(newValue: Int) {
        with (super.getSharedPreferences().edit()) {
            putInt(super.getName(), newValue)
            commit()
        }
    }

    override fun get(): Int {
        return try {
            super.getSharedPreferences().getInt(
                    super.getName(),
                    (super.getDefault()!! as Number).toInt()
            )
        } catch (ex: ClassCastException) {
            super.getSharedPreferences().getString(super.getName(), null)!!.toInt()
        }
    }
}
