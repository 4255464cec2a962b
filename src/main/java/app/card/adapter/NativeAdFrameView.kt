/*
 * Wraps a native ad row in a frame that keeps a click listener, built from the row view,
 * registered with the ad only while the frame is attached to a window.
 */
package app.card.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ads2.NativeAdUtils
import app.ads2.NativeAdViewListener

class NativeAdFrameView(
        renderer: SingleHorizontalAdapter.AdItemRenderer,
        context: Context,
        private val view: View,
        private val nativeAd: NativeAdUtils
) : FrameLayout(context) {

    private val clickListener = NativeAdViewListener(view)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nativeAd.registerListener(clickListener)
    }

    override fun onDetachedFromWindow() {
        nativeAd.unregisterListener(clickListener)
        super.onDetachedFromWindow()
    }
}
