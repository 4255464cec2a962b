/*
 * Opens the article at position in the adapter's extraItems as a deep link when clicked, logging
 * its url, with ClickTracker start and end calls around it.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import tracking.ClickTracker

class ArticleClickListener constructor(
    private val owner: ArticleHorizontalAdapter,
    private val position: Int,
    private val holder: ArticleHorizontalAdapter.ArticleHorizontalViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.start(v)
        val context = holder.itemView.context
        // A null entry skips logging and navigation, but the tracker end call still runs.
        if (owner.extraItems[position] != null) {

            val url = owner.extraItems[position].url
            ArticleHorizontalAdapter.LOG.info("article click url: $url")
            DeepLinkHandler.jumpToPage(context, DeepLinkHandler.LinkRequest(url), false)
        }
        ClickTracker.Holder.instance.end(v)
    }
}
