package app.ads2

import com.brilatia.aegon.plugin.topon.api1.nativead.INativeEventListener

object NativeAdUtils {
    @JvmStatic
    fun registerListener(listener: INativeEventListener)
    {
        throw NullPointerException()
    }
}
