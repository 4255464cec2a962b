/*
 * Runs a one-time pre-draw check on the what's-new text. If the text needs more lines than its
 * maxLines allows, it shows the "more" control and reports its exposure; otherwise it hides the
 * control. It then removes itself as a listener.
 */
package app.detail2

import android.view.View
import android.view.ViewTreeObserver
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.detail.AppDetailWhatsNewView

/**
 * @Description : 更新日志预绘制监听
 */
class WhatsNewPreDrawListener(private val whatsNewView: AppDetailWhatsNewView): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        whatsNewView.apply {
            // lineCount is known only after layout, which is why the check runs in pre-draw and
            // not at bind time.
            if (whatsNewContentTv.lineCount > whatsNewContentTv.maxLines) {
                whatNewMoreTvContainer.visibility = View.VISIBLE
                DatongTracker.track(whatNewMoreTvContainer, "more", hashMapOf<String, Any>("more_type" to "0"), false)
            } else {
                whatNewMoreTvContainer.visibility = View.GONE
            }
            // Removing the listener makes the check run once per registration.
            whatsNewContentTv.viewTreeObserver.removeOnPreDrawListener(this@WhatsNewPreDrawListener)
        }
        // Returning false cancels the current draw pass, so the frame drawn before the "more"
        // control was updated is skipped.
        return false
    }
}
