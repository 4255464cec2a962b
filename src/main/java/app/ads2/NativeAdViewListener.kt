/*
 * Receives native-ad events (click, impression, video start, progress and end) for one ad view;
 * every callback body is empty, so an event passed here changes nothing.
 */
package app.ads2

import android.view.View
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeEventListener
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeViewDelegate

/**
 * Keeps the ad view it was built for, but none of the callbacks read it.
 */
class NativeAdViewListener(val adView: View):INativeEventListener {
    override fun onAdClicked(
        nativeView: INativeViewDelegate?,
        adInfo: IAdInfoDelegate?
    ) {
        
    }

    override fun onAdImpressed(
        nativeView: INativeViewDelegate?,
        adInfo: IAdInfoDelegate?
    ) {
        
    }

    override fun onAdVideoEnd(nativeView: INativeViewDelegate?) {
        
    }

    override fun onAdVideoProgress(
        nativeView: INativeViewDelegate?,
        progress: Int
    ) {
        
    }

    override fun onAdVideoStart(nativeView: INativeViewDelegate?) {
        
    }
}
