/*
 * Turns local broadcasts for the given actions into a cold Flow of Intents. Each collection
 * registers its own LocalEventReceiverManager, and awaitClose unregisters it when the collector
 * stops.
 */
package ru.brivora.app

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LocalEventFlow(private val ctx: Context, vararg actions: String) {
    private var _actions = actions

    fun events(): Flow<Intent> = callbackFlow {
        // trySendBlocking blocks the broadcast callback while the channel buffer is full. Its
        // failure only signals that the flow was closed.
        val manager = LocalEventReceiverManager(ctx, arrayOf(*_actions)) { intent ->
            this.trySendBlocking(intent)
                .onFailure { throwable ->
                    // Downstream has been cancelled or failed, can log here
                }
        }
        // awaitClose keeps the callbackFlow open until cancellation. Without it, callbackFlow
        // throws when its block returns.
        awaitClose { manager.dispose() }
    }
}
