/*
 * Notifies every listener in WelfareUtil.listeners of WelfareUtil.enterInfo. If one listener
 * throws an exception, the error is logged and the loop moves on, so the later listeners are still
 * called.
 */
package com.brilatia.aegon.utils.welfare

import android.util.Log
import app.util2.ChannelLogger

object DispatchEntryInfoCoroutine {
    fun run() {
        WelfareUtil.listeners.forEach {
            try {
                it.onEntryInfoChanged(WelfareUtil.enterInfo)
            } catch (e: Exception) {
                val message = "dispatchWelfareEntryInfoChanged failed. $e"
                // Prefer the installed channel log delegate, fall back to logcat
                val delegate = ChannelLogger.delegate
                if (delegate != null) {
                    delegate.e("ClientChannel|WelfareUtil", message)
                } else {
                    Log.e("ClientChannel|WelfareUtil", message)
                }
            }
        }
    }
}
