package app.ads2

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeEventListener

object NativeAdUtils {
    // the recommend id of the feed item that this ad fills
    var recommendId: String? = null

    // the app detail that the ad carries (no ad SDK fills one here)
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    // extra values set on the ad by click wrappers, read back by observers
    val extras = HashMap<String, Any>()

    fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    // Releases the loaded native ad; ads are not rebuilt here (no ad SDK), so there is none to release.
    fun mustOneDestroy() {}

    // The native-ad event listeners of the attached ad views (added on attach, removed on detach);
    // no ad SDK reports events here, so they are only kept.
    private val listeners = LinkedHashSet<INativeEventListener>()

    @JvmStatic
    fun registerListener(listener: INativeEventListener)
    {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregisterListener(listener: INativeEventListener) {
        listeners.remove(listener)
    }
}
