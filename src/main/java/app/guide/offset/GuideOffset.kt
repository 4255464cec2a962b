/*
 * Supplies a guide's positional offset, mirrored horizontally for right-to-left layouts.
 */
package app.guide.offset

import android.graphics.PointF
import android.view.View
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideLayout

class GuideOffset(
    val offset: PointF
) {
    val mirrorInRtl = true
    fun resolveOffset(
        guideView: View,
        item: GuideItem,
        guideLayout: GuideLayout
    ): PointF {
        // Any direction other than LTR negates x, so (12, 4) becomes (-12, 4). Otherwise the
        // stored object itself is returned.
        return if (mirrorInRtl && guideLayout.layoutDirection != View.LAYOUT_DIRECTION_LTR) {
            PointF(-offset.x, offset.y)
        } else {
            offset
        }
    }
}
