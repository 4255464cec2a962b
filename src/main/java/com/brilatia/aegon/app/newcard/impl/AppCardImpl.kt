/*
 * Card whose content is a grid with 16dp side padding and whose top spacing comes from topPadding.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.GridAppCard
import app.card.header.AppCardHeader
import app.card5.BaseAppCard
import app.card5.CardDef
import com.google.android.gms.internal.measurement.DimensionUtils

/**
 * 可通过 topPadding 设置顶部间距的卡片。
 */
@SuppressLint("ViewConstructor")
class AppCardImpl @JvmOverloads constructor(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    /**
     * Setting this replaces all of the card's own padding with top-only padding, which clears any
     * left, right or bottom padding.
     */
    var topPadding: Int = 0
        set(value) {
            field = value
            setPadding(0, value, 0, 0)
        }

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        return GridAppCard(context).apply {
            // topPadding is read only here, so a later change moves the card's padding but not the
            // grid's. A value set before content creation is applied twice: once to the card and
            // once to the grid.
            setPadding(DimensionUtils.dpToPx(16, context), topPadding, DimensionUtils.dpToPx(16, context), 0)
        }
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }
}
