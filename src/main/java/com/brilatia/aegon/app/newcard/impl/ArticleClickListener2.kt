/*
 * Opens an article as a deep link when its row is tapped. The position is fixed when the listener
 * is created, so every click looks up the adapter's cached articles at that index. The click
 * tracker's end call runs even when no article is found there.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import tracking.ClickTracker

class ArticleClickListener2(
    private val adapter: ArticleVerticalAdapter,
    private val position: Int,
    private val holder: ArticleVerticalAdapter.ArticleViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTracker = ClickTracker.getInstance()
        clickTracker.trackClickStart(v)
        val context = holder.itemView.context
        val articles = adapter.cachedArticles
        if (articles?.get(position) != null) {
            val url = articles!![position]!!.url
            ArticleVerticalAdapter.log.info("article click url: $url")
            val linkRequest = DeepLinkHandler.LinkRequest(url)
            DeepLinkHandler.jumpToPage(context, linkRequest, false)
        }
        clickTracker.onClickEnd(v)
    }
}
