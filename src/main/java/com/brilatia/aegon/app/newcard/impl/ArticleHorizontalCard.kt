/*
 * Shows a list of articles in a horizontal RecyclerView, with a ConfigHelper as the header.
 * bindData stores the card data in the holder and passes the article list and the open-config list
 * from the config map to the adapter. createContentView attaches that same adapter to the list, so
 * data bound before the view exists still appears once the view is created.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.ConfigHelper
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo

class ArticleHorizontalCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private lateinit var recyclerView: RecyclerView
    private val dataHolder = CardDataHolder2()
    private val adapter = ArticleHorizontalAdapter()

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        dataHolder.data = data
        // A missing article list becomes an empty list, so the adapter always receives a list.
        val list = data.articleList ?: arrayListOf<ArticleInfo>()
        // The config list is only taken when it really holds OpenConfig entries
        val configList: ArrayList<OpenConfigProtos.OpenConfig> =
            if (dataHolder.data.config["appOpenConfig"] is ArrayList<*> &&
                !(dataHolder.data.config["appOpenConfig"] as ArrayList<*>).isEmpty() &&
                (dataHolder.data.config["appOpenConfig"] as ArrayList<*>)[0] is OpenConfigProtos.OpenConfig
            ) {
                @Suppress("UNCHECKED_CAST")
                dataHolder.data.config["appOpenConfig"] as ArrayList<OpenConfigProtos.OpenConfig>
            } else {
                // A missing key, a value that is not a list, an empty list, or a first element of
                // another type all fall back to an empty config list.
                ArrayList()
            }
        adapter.setData(list, configList)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        // With a null root the attach flag has no effect, so the inflated root itself is returned.
        // The layout's root must be a RecyclerView or this cast throws.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.cms_item_article_horizontal_card, null, true) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }
}
