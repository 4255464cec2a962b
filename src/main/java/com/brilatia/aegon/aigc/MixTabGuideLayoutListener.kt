/*
 * Shows the mix tab guide after the anchor view's first layout, removing itself first so the guide
 * appears only once per registration.
 */
package com.brilatia.aegon.aigc

import android.app.Activity
import android.view.View

class MixTabGuideLayoutListener(val activity: Activity, val anchorView: View) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        anchorView.removeOnLayoutChangeListener(this)
        MixTabGuideHelper.showGuide(activity, anchorView)
    }
}
