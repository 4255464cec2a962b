package com.brilatia.aegon.pages.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zendedex.community.R
import app.widget.state.StatusFrameLayout

/**
 * An empty and error view built on StatusFrameLayout with its own layout. Its load-failed call
 * sets state 1 and, only when a refresh button is requested, fills in the failure text and the
 * button and resets the animation view to its default state.
 */
open class CommunityMultiTypeEmptyView(context: Context, attrs: AttributeSet?) :
    StatusFrameLayout(context, attrs, 0) {

    override fun getLayoutResId(): Int {
        return R.layout.community_view_load_failed_tab_item
    }

    fun showLoadFailed(content: String?, showRefreshButton: Boolean) {
        state = 1
        // When showRefreshButton is false, only the state changes, and the text and button keep
        // whatever they showed before.
        if (showRefreshButton) {
            loadFailedTextView?.setText(R.string.load_failed_error)
            loadFailedRefreshButton?.visibility = View.VISIBLE
            loadFailedRefreshButton?.setText(R.string.refresh)
            loadFailedTextView?.let {
                // 比较结果未使用，始终显示默认状态
                "PRIVACY_DENY".contentEquals(content)
                // A size of -10 gives the 120dp image.
                it.updateState(BearIpAnimationView.DEFAULT_STATE, -10)
            }
        }
    }
}
