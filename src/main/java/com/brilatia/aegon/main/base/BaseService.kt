/*
 * Sends every receiver registration by a subclass through a call to z0_2.a, tagged with the
 * receiver's class name or "isNull". From API 33 it adds RECEIVER_NOT_EXPORTED, so broadcasts from
 * other apps are not delivered to it.
 */
package com.brilatia.aegon.main.base

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.measurement.internal.z0_2

/**
 * The lint suppression covers the flagless call kept for API levels below 33.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
abstract class BaseService : Service() {
    final override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        z0_2.a("registerReceiver_balabala::${receiver?.javaClass?.name ?: "isNull"}")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }
}
