/*
 * Hosts a native ad in a FrameLayout and keeps the ad's view listener registered only while the
 * container is attached to a window.
 */
package app.card.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ads2.NativeAdUtils
import app.ads2.NativeAdViewListener

class NativeAdContainer(
    renderer: SingleHorizontalAdapter2.NativeAdRenderer,
    context: Context,
    private val adView: View,
    private val nativeAd: NativeAdUtils
) : FrameLayout(context) {

    private val adListener = NativeAdViewListener(adView)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nativeAd.registerListener(adListener)
    }

    /**
     * Unregisters before super, mirroring registration after super on attach.
     */
    override fun onDetachedFromWindow() {
        nativeAd.unregisterListener(adListener)
        super.onDetachedFromWindow()
    }
}
