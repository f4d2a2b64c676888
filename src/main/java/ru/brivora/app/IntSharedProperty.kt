/*
 * Stores an Int in SharedPreferences under its name, writing synchronously with commit.
 */
package ru.brivora.app

import android.content.Context

class IntSharedProperty(name: String, ctx: Context, default: Int)
    : SharedProperty<Int>(name, ctx, default) {

    override fun put(newValue: Int) {
        with (sharedPreferences.edit()) {
            putInt(name, newValue)
            commit()
        }
    }

    override fun get(): Int {
        return try {
            sharedPreferences.getInt(
                    name,
                    default!!
            )
        } catch (ex: ClassCastException) {
            // A value saved as a String lands here and is parsed, so "42" gives 42. A missing or
            // non-numeric string throws.
            sharedPreferences.getString(name, null)!!.toInt()
        }
    }
}
