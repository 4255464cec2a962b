/*
 * Runs once before the description text is drawn, lowering the view's line limit to the measured
 * line count when the text is shorter, then unregistering itself.
 */
package app.detail2

import android.view.ViewTreeObserver
import com.brilatia.aegon.v2.app.detail.AppDetailDescriptionView

class DescriptionLineLimiter(
    private val descriptionView: AppDetailDescriptionView,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val contentTv = descriptionView.contentTv
        val lineCount = contentTv.lineCount
        // Shrinks only when fewer lines than maxLines are measured; zero lines leaves
        // everything unchanged.
        if (lineCount > 0 && lineCount < descriptionView.maxLines) {
            val contentTv = descriptionView.contentTv
            contentTv.maxLines = lineCount
            contentTv.setLines(lineCount)
            descriptionView.maxLines = lineCount
        }
        contentTv.viewTreeObserver.removeOnPreDrawListener(this)
        // Returning false cancels the current draw pass, so the next pass uses the updated line
        // settings.
        return false
    }
}
