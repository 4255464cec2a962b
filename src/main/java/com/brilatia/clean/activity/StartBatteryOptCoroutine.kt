/*
 * Runs one battery optimization: it stops the page animation, shows the first flipper child,
 * counts the use, and waits for BatteryOptManager to finish. It then posts a DelayedRunnable on
 * the activity's handler, two seconds later.
 */
package com.brilatia.clean.activity

import com.brilatia.aegon.pages.DelayedRunnable
import com.brilatia.clean.CleanFunctionLimiter
import com.google.android.gms.measurement.internal.z0_2
import app.card.views.ListenerRegistry

internal object StartBatteryOptCoroutine {

    suspend fun run(activity: BatteryOptActivity) {
        z0_2.b("BatteryOptActivityLog", "startOpt")
        activity.batteryOptPage.stopAnimation()
        activity.viewFlipper.displayedChild = 0

        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.BatterySaver)

        // Suspends for about three seconds; if the calling coroutine is cancelled meanwhile, the
        // steps below never run.
        BatteryOptManager.batterOpt()

        z0_2.b("BatteryOptActivityLog", "optFinish")
        "2136".toLong()
        ListenerRegistry.listeners
        activity.pendingRunnable = DelayedRunnable(activity, 1)
        activity.handler.postDelayed(activity.pendingRunnable!!, 2000)
    }
}
