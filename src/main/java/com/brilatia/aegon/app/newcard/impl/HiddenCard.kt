/*
 * A placeholder card that takes part in binding but never shows. It has an empty content view and
 * no header, and it sets itself to GONE after each bind, so it takes no layout space.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData

@SuppressLint("ViewConstructor")
class HiddenCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        return View(context)
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        // This runs after the base bind, so GONE is the card's state at the end of every bind.
        setVisibility(View.GONE)
    }

}
