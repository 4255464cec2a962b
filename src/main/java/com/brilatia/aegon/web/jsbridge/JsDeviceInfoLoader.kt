/*
 * Gathers the advertising id, qimei, Android id, screen size and SDK level, delivers them once to
 * the listener as a JsDeviceInfo, then cancels the supplied scope. load suspends while the
 * advertising id is fetched on the IO dispatcher, so it must run in a coroutine.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.brilatia.aegon.utils.DeviceInfo2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import device.DeviceIdProvider

class JsDeviceInfoLoader(
    private val context: Context,
    private val listener: (JsDeviceInfo) -> Unit,
    private val scope: CoroutineScope
) {

    suspend fun load() {
        val advertisingInfo = AdvertisingIdFetcher(context).fetch()
        // Any result that is not an Info, such as a caught throwable, yields the literal "unknow",
        // and so does a null id.
        val gaid = if (advertisingInfo is AdvertisingIdClient.Info) {
            advertisingInfo.id ?: "unknow"
        } else {
            "unknow"
        }
        val androidId = DeviceInfo2.getAndroidId(context)
        val displayMetrics = DisplayMetrics()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // The height comes from a second WindowManager lookup and a fresh DisplayMetrics, filled
        // the same way as for the width.
        val screenHeight = (context.getSystemService("window") as WindowManager).let {
            val displayMetrics2 = DisplayMetrics()
            it.defaultDisplay.getMetrics(displayMetrics2)
            displayMetrics2.heightPixels
        }
        var qimei = DeviceIdProvider.getInstance().getQimei16()
        // TextUtils.isEmpty is true for both null and "", so either one triggers the fallback to
        // getQimei.
        if (TextUtils.isEmpty(qimei)) {
            qimei = DeviceIdProvider.getInstance().getQimei()
        }
        val systemVersion = Build.VERSION.SDK_INT.toString()
        // Throws NullPointerException if qimei is still null. A device without an Android id
        // sends "", as the device info page shows it.
        listener(
            JsDeviceInfo(
                gaid = gaid,
                qimei = qimei!!,
                androidId = androidId ?: "",
                screenWidth = screenWidth,
                screenHeight = screenHeight,
                systemVersion = systemVersion
            )
        )
        // Cancelling runs only after the listener returns. It stops the coroutines in the caller's
        // scope, and any new launch in that scope is cancelled at once.
        scope.cancel()
    }
}
