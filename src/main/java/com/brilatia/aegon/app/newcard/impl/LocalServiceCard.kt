/*
 * Shows a card with an app card header and a horizontal list of local service entries. The adapter
 * and the LocalServiceEnterCardHelper are both created lazily, and the helper is built around that
 * same adapter. Each bind therefore hands the data to the helper, which holds the adapter the list
 * shows.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import app.card.header.AppCardHeader
import logging.LogTags
import app.card5.BaseAppCard
import app.card5.CardDef

class LocalServiceCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private lateinit var imageRecyclerView: RecyclerView
    /**
     * Lazy, so the list and the helper share one adapter whichever of them asks first.
     */
    private val adapterLazy = lazy { LocalServiceEnterAdapter() }
    private val adapter get() = adapterLazy.value

    /**
     * Created on the first bind, through createModel.
     */
    private val modelLazy = lazy { createModel(this) }
    private val model get() = modelLazy.value

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.cms_item_local_service_card, null, true)

        imageRecyclerView = itemView.findViewById<RecyclerView>(R.id.card_items).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = this@LocalServiceCard.adapter
            itemAnimator = null // Disable animations
        }

        return itemView
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        model.execute(data)
    }

    companion object {
        private val LOG = LogTags.LOG_CARD

        /**
         * In the companion so it can read the card's private adapter.
         */
        @JvmStatic
        fun createModel(card: LocalServiceCard): LocalServiceEnterCardHelper {
            return LocalServiceEnterCardHelper(card.adapter)
        }
    }
}
