/*
 * Exposes SystemClock.elapsedRealtime, milliseconds since boot including sleep, as a function.
 */
package app.network

import android.os.SystemClock

internal val ElapsedRealtimeSupplier: () -> Long =
    { SystemClock.elapsedRealtime() }
