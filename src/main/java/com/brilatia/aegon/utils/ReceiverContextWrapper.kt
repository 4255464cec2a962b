package com.brilatia.aegon.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Base context of the app's screens (SplashActivity, FrameActivity): like CommunityApplication, it
 * registers receivers with the not-exported flag (4) on API 33 and above, where the platform asks
 * for a flag; older versions use the plain call.
 */
class ReceiverContextWrapper(base: Context) : ContextWrapper(base) {

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }
}
