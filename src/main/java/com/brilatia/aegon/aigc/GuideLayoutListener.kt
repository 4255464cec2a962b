/*
 * Waits until the anchor view has been laid out, then hands it to NewMiniGameGuideHelper, so the
 * guide is placed once the anchor has its size and position.
 */
package com.brilatia.aegon.aigc

import android.app.Activity
import android.view.View

/** Shows the mini-game guide on the anchor's first layout pass. */
class GuideLayoutListener(val anchorView: View, val activity: Activity) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes, including those the shown guide may
        // cause, from showing the guide again.
        anchorView.removeOnLayoutChangeListener(this)
        NewMiniGameGuideHelper.showGuide(anchorView, activity)
    }
}
