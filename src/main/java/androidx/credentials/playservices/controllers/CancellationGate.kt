package androidx.credentials.playservices.controllers

import android.os.CancellationSignal

/**
 * The controllers' result gate: the result or exception callback runs only while the
 * caller's cancellation signal (if any) has not been cancelled.
 */
object CancellationGate {
    @JvmStatic
    fun runUnlessCanceled(cancellationSignal: CancellationSignal?, onResultOrException: () -> Unit) {
        if (cancellationSignal?.isCanceled == true) return
        onResultOrException()
    }
}
