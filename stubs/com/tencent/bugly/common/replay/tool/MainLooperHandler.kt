package com.tencent.bugly.common.replay.tool

import android.os.Handler
import android.os.Looper

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt. Runs blocks on the main thread. */
class MainLooperHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    companion object {
        /** Runs block now when on the main thread, else posts it there. */
        @JvmStatic
        fun a(block: Function0<Unit>) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
