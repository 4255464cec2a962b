package com.brilatia.aegon.person.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PreRegisterCacheUpdateReceiver {

    class Receiver(val context: Context, listener: CacheUpdateCallback) :
        BroadcastReceiver() {

        val listener: CacheUpdateCallback = listener

        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action are ignored.
            val action = intent?.action ?: return
            when (action) {
                // Only an update broadcast reaches the listener.
                updateAction.value -> listener.onUpdate()
                clearAction.value -> {
                    // A clear broadcast triggers no callback
                }
            }
        }
    }

    class Marker

    companion object {
        /**
         * Built once on first access from Marker's canonical name plus the name of the action's
         * own holder, so the two actions stay distinct.
         */
        val updateAction = lazy {
            Marker::class.java.canonicalName?.plus(".updateAction")
        }

        val clearAction = lazy {
            Marker::class.java.canonicalName?.plus(".clearAction")
        }

    }

    interface CacheUpdateCallback {
        fun onUpdate()
    }
}
