/*
 * Application entry point that gives CommunityApplicationLike as its application-like class name.
 * It also passes every two-argument receiver registration through a logging call first. On Android
 * 13 and later those receivers are registered as not exported.
 */
package com.community.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.crabshell.loader.CrabShellApplication

open class CommunityApplication : CrabShellApplication() {
    override fun getApplicationLike(): String {
        return "com.community.application.CommunityApplicationLike"
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        z0_2.a("registerReceiver_balabala::" + (receiver?.javaClass?.name ?: "isNull"))
        // From API 33 on, RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching these
        // receivers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }
}
