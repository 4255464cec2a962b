/*
 * Turns system broadcasts for package installs, replacements and removals into either logging
 * calls or listener callbacks. A Receiver works in one of two modes: the no-argument constructor
 * sets loggingOnly, so added and removed events go to AppWatcherManager. The context-and-listener
 * constructor forwards all three events to a PackageListener instead. register puts the receiver
 * on the application context and unregister takes it off, and the registered flag turns repeated
 * calls into no-ops. getPackageName pulls the package name out of each broadcast's data URI.
 */
package com.brilatia.aegon.app.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.booster.task.AppWatcherManager

object SystemPackageEvent {
    /**
     * A package broadcast carries a URI such as package:com.example.app, whose scheme-specific
     * part is the bare package name; an intent without data yields null.
     */
    fun getPackageName(intent: Intent): String? = intent.data?.schemeSpecificPart

    open class Receiver : BroadcastReceiver {
        @JvmField
        var context: Context? = null
        @JvmField
        var listener: PackageListener? = null

        @JvmField
        var registered = false
        @JvmField
        var loggingOnly = false

        constructor() {
            registered = false
            loggingOnly = true
        }

        constructor(context: Context?, listener: PackageListener?) {
            registered = false
            loggingOnly = false
            this.context = context
            this.listener = listener
        }

        // Leaves the receiver without context or listener and with logging disabled.
        constructor(unused: Int)

        fun register(priority: Int) {
            if (registered) {
                return
            }
            val intentFilter = IntentFilter("com.zendedex.community")
            intentFilter.priority = priority
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
            intentFilter.addAction("android.intent.action.PACKAGE_REPLACED")
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
            // Package broadcasts carry a data URI, so without this scheme the filter would match
            // none of them.
            intentFilter.addDataScheme("package")
            // Needs a non-null context, which only the two-argument constructor supplies.
            context!!.applicationContext.registerReceiver(this, intentFilter)
            registered = true
        }
        fun unregister() {
            if (!registered) {
                return
            }
            context!!.applicationContext.unregisterReceiver(this)
            registered = false
        }
        final override fun onReceive(context: Context, intent: Intent) {
            if ("android.intent.action.PACKAGE_ADDED" == intent.action) {
                if (loggingOnly) {
                    AppWatcherManager.sendPackageEvent(context, "PACKAGE_ADDED", getPackageName(intent)!!, null)
                } else {
                    listener!!.onPackageAdded(context, getPackageName(intent))
                }
            } else if ("android.intent.action.PACKAGE_REMOVED" == intent.action) {
                if (loggingOnly) {
                    AppWatcherManager.sendPackageEvent(context, "PACKAGE_REMOVED", getPackageName(intent)!!, null)
                } else {
                    listener!!.onPackageRemoved(context, getPackageName(intent))
                }
            } else if ("android.intent.action.PACKAGE_REPLACED" == intent.action) {
                // In logging mode replacements are dropped. Any other action, including the
                // filter's first one, falls through with no effect.
                if (loggingOnly) {
                    return
                }
                listener!!.onPackageReplaced(context, getPackageName(intent))
            }
        }
    }

    interface PackageListener {
        fun onPackageAdded(context: Context?, packageName: String?)
        fun onPackageReplaced(context: Context?, packageName: String?)
        fun onPackageRemoved(context: Context?, packageName: String?)
    }
}
