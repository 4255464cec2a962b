package app.guide2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideLayout
import com.zendedex.community.R

/**
 * The tip view of a guide step that brings no view of its own: it inflates the tip layout (a text
 * guide_tip and a button guide_button) and lets subclasses bind it once the overlay shows it.
 */
open class WelfareGiftGuideView {

    open val layoutRes: Int = R.layout.guide_welfare_gift_tip

    fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    open fun showGuide(
        parentView: View, guideLayout: GuideLayout,
        guideController: GuideController, guideItem: GuideItem
    ) {
    }
}
