package com.tencent.bugly.common.looper

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt. Hands each display frame (Choreographer, main thread) to the registered open listeners;
 * frame callbacks run only while a listener is registered.
 */
class FrameManager private constructor() : Choreographer.FrameCallback {
    private val frames = CopyOnWriteArrayList<IFrame>()
    private var running = false

    override fun doFrame(frameTimeNanos: Long) {
        for (frame in frames) {
            if (frame.isOpen()) frame.doFrame(frameTimeNanos)
        }
        if (frames.isEmpty()) {
            running = false
        } else {
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post { block() }
    }

    private fun add(frame: IFrame) = onMain {
        if (!frames.contains(frame)) frames.add(frame)
        if (!running) {
            running = true
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private fun remove(frame: IFrame) = onMain {
        frames.remove(frame)
    }

    private fun removeAll() = onMain {
        frames.clear()
    }

    companion object {
        private val instance = FrameManager()

        fun register(frame: IFrame) = instance.add(frame)

        fun unRegister(frame: IFrame) = instance.remove(frame)

        /** Registers frame (the form the app's posted tasks call). */
        fun d(frame: IFrame) = instance.add(frame)

        /** Drops every listener. */
        fun c() = instance.removeAll()
    }
}
