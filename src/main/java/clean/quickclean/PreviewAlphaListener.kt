/*
 * Relays slide feedback from the container to the preview fragment's image: a reset restores full
 * opacity, and each alpha change goes to the fragment's callback with the current path, then to
 * the image.
 */
package clean.quickclean

import com.brilatia.clean.widget.UpSlideDetectFrameLayout
import com.google.android.gms.measurement.internal.z0_2

class PreviewAlphaListener(private val fragment: QuickCleanImagePreviewFragment) : UpSlideDetectFrameLayout.OnSlideListener {
    override fun onSlideReset() {
        z0_2.b("QuickCleanActivityLog|QuickCleanImageFragment", "onFinishAction previewData: ${fragment.previewData}")
        fragment.imageView.alpha = 1f
    }

    override fun onAlphaChanged(alpha: Float) {
        fragment.alphaChangeCallback?.invoke(alpha, fragment.previewData?.path ?: "")
        // Any alpha above 0.7 snaps to fully opaque; e.g. 0.8 gives 1.0, while 0.5 stays 0.5.
        fragment.imageView.alpha = if (1.0 < (alpha + 0.3)) 1.0f else alpha
    }
}
