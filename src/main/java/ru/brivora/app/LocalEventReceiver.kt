/*
 * Adapts a lambda to a BroadcastReceiver, passing each non-null received intent to it and ignoring
 * the context.
 */
package ru.brivora.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LocalEventReceiver(private val block: (Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            block(intent)
        }
    }
}
