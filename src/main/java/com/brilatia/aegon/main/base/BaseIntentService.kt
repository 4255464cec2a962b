/*
 * Routes every receiver registration by a subclass through a call to z0_2.a, tagged with the
 * receiver's class name or "isNull". From API 33 it registers with RECEIVER_NOT_EXPORTED, so
 * broadcasts from other apps are not delivered.
 */
package com.brilatia.aegon.main.base

import android.app.IntentService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.measurement.internal.z0_2

abstract class BaseIntentService(name: String) : IntentService(name) {
    /**
     * Being final, this override cannot be bypassed by subclasses.
     */
    final override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        z0_2.a("registerReceiver_balabala::${receiver?.javaClass?.name ?: "isNull"}")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }
}
