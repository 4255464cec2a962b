package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.CommonAppItemWrap
import app.card5.CardDef

/**
 * 使用共享View Pool的AppCard
 */
@SuppressLint("ViewConstructor")
class ViewPoolAppCard(context: Context, cardDef: CardDef) : AppInfoCard(context, cardDef) {

    /**
     * Creates the card view as a pooled CommonAppItemWrap.
     */
    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        // A new wrap is built on each call and kept in item; a null pool is passed through
        // unchanged.
        item = CommonAppItemWrap(context)
        // Set pool.
        item?.viewPool = viewPool
        // Use round border download button.
        item?.useRoundDownloadBtn = true
        // item was assigned just above, so the non-null assertion holds.
        return item!!
    }
}
