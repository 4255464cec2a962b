/*
 * Builds a card with an AppCardHeader on top and a vertical list below, fed by a
 * ChatGptsEnterCardAdapter. The model is created lazily around that same adapter, so bound data
 * reaches the list through the model rather than directly.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.header.AppCardHeader
import app.card2.DispatchingClickListener
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import logging.LogTags

class ChatGptsCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private val adapter by lazy { ChatGptsEnterCardAdapter() }
    /**
     * Both lazies resolve on first use, whichever of bindData or createContentView runs first, and
     * the model always wraps the adapter the list shows.
     */
    private val model by lazy { createModel(this) }
    private lateinit var imageRecyclerView: RecyclerView

    companion object {
        // Reads the shared log tag when this class is initialised.
        private val _tag = LogTags.DEFAULT_TAG
        fun createModel(card: ChatGptsCard): ChatGptEnterCardModel {
            return ChatGptEnterCardModel(card.adapter)
        }
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        model.bindData(data)
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.cms_item_chat_gpts_card, null, true)
        imageRecyclerView = rootView.findViewById(R.id.card_items)
        // The ?. call attaches nothing while header is still null.
        header?.setOnClickListener(DispatchingClickListener(this, 1))

        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        imageRecyclerView.layoutManager = layoutManager
        imageRecyclerView.adapter = adapter
        // With no item animator, adapter updates apply without change animations.
        imageRecyclerView.itemAnimator= null
        return rootView
    }
}
