/*
 * Keeps a stack of the activities that are in the foreground and tells observers when the app as a
 * whole enters or leaves the foreground. The lifecycle callbacks feed the stack: start and resume
 * push an activity at most once, and stop removes it. Only the change from an empty stack to one
 * activity fires onEnterForeground, and only the change from a non-empty stack to an empty one
 * fires onExitForeground. Every read and change of the stack holds the stack's monitor, and
 * observers are notified while that lock is held.
 */
package com.brilatia.components.xinstaller

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import installer.ForegroundObserver
import installer.ObserverList
import app.prefs.XInstallerLogger

import java.util.Stack

object ForegroundActivityTracker {

    /**
     * The most recently added activity is last. Every method here locks on this instance before
     * each access.
     */
    @JvmField
    val activityStack = Stack<Activity>()

    @JvmField
    val observers = ObserverList<ForegroundObserver>()

    @JvmField
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                enterForeground(activity)
            }

            // A resume right after a start finds the activity already on the stack, so it adds
            // nothing.
            override fun onActivityResumed(activity: Activity) {
                enterForeground(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                synchronized(activityStack) {
                    val stackSize = activityStack.size
                    activityStack.remove(activity)
                    // stackSize > 0 stops a second exit notice when an untracked activity stops
                    // while the stack is already empty. Example: the stack is [A] and A stops, so
                    // the size goes from 1 to 0 and exit is notified once.
                    if (stackSize > 0 && activityStack.empty()) {
                        val message = "App exit foreground, observer[${observers.getObserverCount()}]"
                        val logger = XInstallerLogger.delegate
                        if (logger != null) {
                            logger.d("XInstaller|ActivityManager", message)
                        } else {
                            Log.d("XInstaller|ActivityManager", message)
                        }
                        observers.notifyObservers { onExitForeground() }
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        }

    @JvmStatic
    fun hasActivities(): Boolean {
        synchronized(activityStack) {
            return activityStack.isNotEmpty()
        }
    }

    @JvmStatic
    fun getTopActivity(): Activity? {
        synchronized(activityStack) {
            // The end of the stack is the activity that entered last, not always the one resumed
            // most recently.
            return activityStack.lastOrNull()
        }
    }

    @JvmStatic
    fun enterForeground(activity: Activity) {
        synchronized(activityStack) {
            val oldSize = activityStack.size
            if (activityStack.contains(activity).not()) {
                activityStack.add(activity)
                // Only the change from 0 to 1 counts. Adding B to [A] gives oldSize 1, so no
                // notice is sent.
                if (oldSize == 0 && activityStack.size == 1) {
                    val message = "App enter foreground, observer[${observers.getObserverCount()}]"
                    val logger = XInstallerLogger.delegate
                    if (logger != null) {
                        logger.d("XInstaller|ActivityManager", message)
                    } else {
                        Log.d("XInstaller|ActivityManager", message)
                    }
                    observers.notifyObservers { onEnterForeground() }
                }
            }
        }
    }
}
