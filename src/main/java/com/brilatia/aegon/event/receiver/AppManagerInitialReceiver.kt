/*
 * Lets components wait for an app-wide "initialized" signal sent through LocalBroadcastManager. A
 * Receiver registers for an action built from the app's package name and calls its InitialCallback
 * when that action arrives.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.globals.AppContextHolder

object AppManagerInitialReceiver {

    /**
     * Built on first use, so AppContextHolder.context must already be set before any Receiver
     * registers or receives.
     */
    val initialAction by lazy { "${AppContextHolder.context.packageName}.action.initialized" }

    interface InitialCallback {
        fun onInitialized()
    }

    open class Receiver(private val mContext: Context, private val listener: InitialCallback) :
        BroadcastReceiver() {

        var registered = false

        fun register() {
            // Keeps repeated register calls from adding this receiver twice. Nothing in this class
            // sets the flag back to false.
            if (registered) return
            registered = true
            val intentFilter = IntentFilter()
            intentFilter.addAction(initialAction)
            LocalBroadcastManager.getInstance(mContext).registerReceiver(this, intentFilter)
        }


        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == initialAction) {
                listener.onInitialized()
            }
        }
    }
}
