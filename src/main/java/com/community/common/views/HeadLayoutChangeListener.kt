package com.community.common.views

import android.view.View

/**
 * Keeps the avatar frame's scale in step with the head image whenever the head is laid out again.
 */
class HeadLayoutChangeListener(private val loginInfoView: CmtyUserLoginInfoView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        loginInfoView.updateAvatarFrameScale()
    }
}
