/*
 * A RecyclerView that, after each attach, searches its own ancestors for a SwipeRefreshLayout in a
 * later main-thread message and holds the result in swipeRefreshLayout until it is detached.
 */
package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.measurement.internal.z0_2
import app.handler.MainHandler

open class CusRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    /**
     * Null until the posted search has run, and null again after detach.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    internal var searchDepth = 0
    final override fun attachViewToParent(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.attachViewToParent(child, index, params)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        z0_2.b("CusRecyclerViewLog", "onAttachedToWindow")
        // 在主线程的下一轮消息中向上查找 SwipeRefreshLayout
        MainHandler.get().post {
            // The counter is shared with findSwipeRefreshLayout, so it must be reset before each
            // new search.
            searchDepth = 0
            swipeRefreshLayout = findSwipeRefreshLayout(this)
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        z0_2.b("CusRecyclerViewLog", "onDetachedFromWindow")
        swipeRefreshLayout = null
    }

    internal fun findSwipeRefreshLayout(view: View): SwipeRefreshLayout? {
        // The starting view counts as step 1, so it and at most nine ancestors are checked;
        // anything further away yields null.
        if (++searchDepth > 10) return null
        return when {
            view is SwipeRefreshLayout -> view
            view.parent != null && view.parent is ViewGroup -> findSwipeRefreshLayout(view.parent as ViewGroup)
            else -> null
        }
    }
}
