package com.brilatia.aegon.person.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import download.PreRegisterCacheHandler

class PreRegisterCacheUpdateReceiver {

    class Receiver(val mContext: Context, listener: PreRegisterCacheHandler) :
        BroadcastReceiver() {

        val listener: PreRegisterCacheListener = listener

        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action are ignored.
            val action = intent?.action ?: return
            when (action) {
                // Only an update broadcast reaches the listener.
                updateAction -> listener.onUpdate()
                clearAction -> {
                    // A clear broadcast triggers no callback
                }
            }
        }
    }

    class Marker

    companion object {
        /**
         * Built once on first access from Marker's canonical name plus the name of the method
         * holding this initializer.
         */
        val updateAction by lazy {
            Marker::class.java.canonicalName?.plus(".${object {}.javaClass.enclosingMethod.name}")
        }

        val clearAction by lazy {
            Marker::class.java.canonicalName?.plus(".${object {}.javaClass.enclosingMethod.name}")
        }

    }

    interface PreRegisterCacheListener {
        fun onUpdate()
    }
}
