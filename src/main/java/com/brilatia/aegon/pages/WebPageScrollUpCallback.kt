package com.brilatia.aegon.pages

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Tells the page's pull-to-refresh whether the web content can still scroll up, so a pull only
 * refreshes once the page is at its top.
 */
class WebPageScrollUpCallback(private val fragment: WebPageFragment) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return fragment.webView?.getWebView()?.canScrollVertically(-1) == true
    }
}
