/*
 * Defines how a guide gets the rectangle of the item it highlights.
 */
package app.guide

import android.graphics.RectF
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideLayout

interface GuideBoundsProvider {

    fun getTargetRect(layout: GuideLayout, item: GuideItem): RectF
}
