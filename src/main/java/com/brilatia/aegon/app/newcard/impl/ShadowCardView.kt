/*
 * A RecyclerCard that inflates a shadow container layout and finds its card container in that
 * layout. It lets the superclass build the content and header views, then adds padding to each,
 * and it supplies no spacer view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class ShadowCardView(context: Context, cardDef: CardDef) : RecyclerCard(context, cardDef) {
    /**
     * The lookup waits until first access, because the container only exists after the init block
     * has inflated the layout.
     */
    val cardContainerLazy = lazy { findViewById<LinearLayout>(R.id.card_container) }
    override val cardContainer: LinearLayout by cardContainerLazy

    init {
        inflate(context, R.layout.app_shadow_card_container, this)
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        val view = super.createContentView(holder)
        val bottomPadding = view.context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val dp12 = view.context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        // The list gets 12dp of padding on the left, top and right, and 16dp at the bottom.
        recyclerView.setPadding(dp12, dp12, dp12, bottomPadding)
        return view
    }

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View {
        val footer = super.createHeaderView(holder)

        val margin16 = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, footer.context)
        val margin4 = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, footer.context)
        val margin0 = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, footer.context)
        // Whatever the variable names say, the header gets 12dp on both sides, 16dp at the top and
        // 4dp at the bottom.
        footer.setPadding(margin16, margin4, margin16, margin0)
        return footer
    }

    /**
     * Returning null means the card gets no spacer view.
     */
    override fun createSpacerView(): View? {
        return null
    }
}
