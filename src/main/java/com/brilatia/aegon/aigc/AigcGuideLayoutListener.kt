/*
 * Defers the AIGC guide until the anchor view has been laid out, then shows it once from a
 * main-thread coroutine.
 */
package com.brilatia.aegon.aigc

import android.app.Activity
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AigcGuideLayoutListener(val activity: Activity, val anchorView: View) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes from opening more popups.
        anchorView.removeOnLayoutChangeListener(this)
        GlobalScope.launch(Dispatchers.Main) {
            AigcGuidePopup(activity, anchorView).show()
        }
    }
}
