/*
 * A BaseAppCard whose content is a TopAppListCard built with the given recycled view pool and
 * whose header is a plain AppCardHeader.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.impl.widget.TopAppListCard
import app.card.header.AppCardHeader
import logging.AppLogConfig
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class TopAppListCardView (context: Context, cardDef: CardDef) : BaseAppCard(
    context,
    cardDef
) {

    companion object {
        private val TAG: String = AppLogConfig.TAG
    }

    override fun createContentView(itemViewHolder: RecyclerView.RecycledViewPool?): View {
        return TopAppListCard(context, itemViewHolder)
    }

    /**
     * The pool argument is ignored, so a new header is built on each call.
     */
    override fun createHeaderView(footerViewHolder: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }
}
