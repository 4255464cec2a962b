/*
 * Reads the advertising id info off the main thread and returns either the info object or the
 * caught throwable as Any, so callers such as JsDeviceInfoLoader must type-check the result.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingIdFetcher(private val context: Context) {

    // Returns the Info on success, otherwise the thrown exception.
    suspend fun fetch(): Any = withContext(Dispatchers.IO) {
        val result = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }
        val exception = result.exceptionOrNull()
        if (exception != null) return@withContext exception
        if (result.isSuccess) return@withContext result.getOrThrow()
        result
    }
}
