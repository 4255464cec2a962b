/*
 * Shows a card with a config header and a vertical list of articles. Each bind passes the article
 * list, and any open configs found in the card config, to the adapter. The adapter is created with
 * the card and kept for its lifetime, so binding only replaces the adapter's data. The
 * RecyclerView is inflated once, in createContentView.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import app.card.header.ConfigHelper
import logging.LogTags
import app.card5.BaseAppCard
import app.card5.CardDef

class ArticleVerticalCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    companion object {
        private val LOG = LogTags.LOG_CARD
    }

    /**
     * Assigned in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Keeps the last bound data so the config lookup below reads from it.
     */
    private val articleData = CardDataHolder2()
    private val articleAdapter = ArticleVerticalAdapter()

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        // With a null root the attach flag has no effect, so the layout's root view is returned.
        // It must be a RecyclerView for the cast to succeed.
        recyclerView =
            LayoutInflater.from(context)
                .inflate(R.layout.cms_item_article_vertical_card, null, true) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = articleAdapter
        return recyclerView
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        articleData.data = data
        // A null article list becomes an empty one, so the adapter always gets a list.
        val articles = data.articleList ?: ArrayList()
        // Only a non-empty list whose first entry is an OpenConfig is taken; anything else yields an empty list
        val openConfigs: ArrayList<OpenConfigProtos.OpenConfig> =
            if (articleData.data.config["appOpenConfig"] is ArrayList<*> &&
                (articleData.data.config["appOpenConfig"] as ArrayList<*>).isNotEmpty() &&
                (articleData.data.config["appOpenConfig"] as ArrayList<*>)[0] is OpenConfigProtos.OpenConfig
            ) {
                // Only the first entry's type is checked, so the cast of the whole list cannot be
                // verified.
                @Suppress("UNCHECKED_CAST")
                articleData.data.config["appOpenConfig"] as ArrayList<OpenConfigProtos.OpenConfig>
            } else {
                ArrayList()
            }
        articleAdapter.updateData(articles, openConfigs)
    }
}
