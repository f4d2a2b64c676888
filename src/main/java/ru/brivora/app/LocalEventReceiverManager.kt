/*
 * Registers one receiver with LocalBroadcastManager for all given actions as soon as it is
 * constructed. Delivery continues until dispose unregisters that receiver, which LocalEventFlow
 * does when its flow closes.
 */
package ru.brivora.app

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LocalEventReceiverManager(private val ctx: Context, actions: Array<out String>, block: (Intent) -> Unit) {
    private val localReceiver = LocalEventReceiver(block)

    init {
        IntentFilter().apply {
            // An empty actions array yields a filter that matches nothing, so the receiver gets no
            // intents.
            actions.forEach { action ->
                this.addAction(action)
            }
        }.also { intFilter ->
            LocalBroadcastManager.getInstance(ctx).registerReceiver(localReceiver, intFilter)
        }
    }

    fun dispose() {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(localReceiver)
    }
}
