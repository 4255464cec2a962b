/*
 * Scrolls the detail activity to its download-recommend view, doing nothing when that view is
 * null.
 */
package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity

internal class ScrollToRecommendRef(
    private val receiver: Any?,
) : Function0<Unit> {
    override fun invoke() {
        val receiver = this.receiver as AppDetailV2Activity
        receiver.downloadRecommendView?.let { receiver.scrollToView(it) }
    }
}
