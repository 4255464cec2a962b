package com.brilatia.aegon.app.newcard.impl

import app.card.OmtAppBarView
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class SimpleTagCard(
    context: Context,
    cardDef: CardDef
) : AppTagCard(context, cardDef) {

    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    /**
     * Same setup as the parent (its OmtAppBarView) but no try/catch, so a construction failure
     * propagates to the caller.
     */
    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        item = OmtAppBarView(context!!)
        item?.tagFlowLayout?.setRecycledViewPool(viewPool)
        return item!!
    }
}
