/*
 * Supplies the inherited recyclerView as this card's content. It shares the given view pool when
 * one is passed and applies a gray card background attribute.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class HorizontalRecyclerCard(
    context: Context,
    cardDef: CardDef
) : RecyclerAppCard(context, cardDef) {

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        viewPool?.let {
            recyclerView.setRecycledViewPool(it)
        }

        // The same 10dp dimension pads the left and right sides. With clipToPadding off, items
        // still draw and scroll through that padding instead of being cut off at it.
        val hPadding = DimensionUtils.dimenResToPx(
            R.dimen.aegon_dp_10,
            context
        )
        recyclerView.setPadding(
            hPadding,
            0,
            hPadding,
            0
        )
        recyclerView.clipToPadding = false
        recyclerView.backgroundColorId = R.attr.card_gray_background
        return recyclerView
    }
}
