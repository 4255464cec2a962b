package app.ads2

import com.brilatia.aegon.plugin.topon.api1.nativead.INativeEventListener

object NativeAdUtils {
    // the recommend id of the feed item that this ad fills
    var recommendId: String? = null

    // Releases the loaded native ad; ads are not rebuilt here (no ad SDK), so there is none to release.
    fun mustOneDestroy() {}

    @JvmStatic
    fun registerListener(listener: INativeEventListener)
    {
        throw NullPointerException()
    }
}
