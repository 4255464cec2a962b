package app.guide

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import com.brilatia.components.guide.GuideLayout
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideMargins

/**
 * The target is the view's global visible rect grown by padding, with start and end following the
 * layout direction.
 */
class ViewGuideBounds(
    private val view: View,
    private val padding: GuideMargins,
) : GuideBoundsProvider {

    override fun getTargetRect(layout: GuideLayout, item: GuideItem): RectF {
        /*
         * Determine the start and end padding as a left or right position.
         * */
        val isLtr = layout.layoutDirection == View.LAYOUT_DIRECTION_LTR
        // In RTL, start 8 and end 16 become left 16 and right 8.
        val (left, right) = if (isLtr) {
            padding.start to padding.end
        } else {
            padding.end to padding.start
        }
        /*
         * Create a RectF based on the view's global visible Rect.
         * */
        val outRect = Rect()
        // The return value is ignored; only the rect's emptiness is checked.
        view.getGlobalVisibleRect(outRect)
        val outRectF = if (!outRect.isEmpty) {
            RectF(
                outRect.left - left.toFloat(),
                outRect.top - padding.top.toFloat(),
                outRect.right + right.toFloat(),
                outRect.bottom + padding.bottom.toFloat(),
            )
        } else {
            /*
             * If the view's global visible Rect is empty, an empty RectF at (0,0,0,0)
             * will be returned and an OnGlobalLayoutListener is added to listen for
             * changes of the view. When changes occur, it will ask the GuideLayout
             * to make a layout change, then remove the current listener.
             * */
            RectF()
        }
        // Each empty result adds another listener, and each listener removes itself after one
        // layout pass.
        if (outRectF.isEmpty) {
            val viewTreeObserver = view.viewTreeObserver
            val listener = RelayoutListener(layout, this)
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        return outRectF
    }

    private class RelayoutListener(
        private val layout: GuideLayout,
        private val bounds: ViewGuideBounds,
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * This is one-shot: it asks the layout to query the bounds again, then detaches.
         */
        override fun onGlobalLayout() {
            layout.requestLayout()
            val viewTreeObserver = bounds.view.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
