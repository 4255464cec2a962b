/*
 * Holds a lazily created shared instance and a lazily created Handler bound to the main looper.
 */
package app.netclient

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType.Companion.toMediaType

class NetworkHolder {
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    init {
        "application/json; charset=utf-8".toMediaType()
    }

    companion object {
        val instance: Lazy<NetworkHolder> = lazy { NetworkHolder() }
    }
}
