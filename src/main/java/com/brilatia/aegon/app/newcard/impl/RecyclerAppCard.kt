/*
 * An open card built around a single HorizontalVideoAndPicRecyclerView that is created with the
 * card. createContentView applies any shared view pool and the padding, then returns the list.
 * bindData hands the card itself to the list, and onCardDestroyed releases the list. Because bind,
 * header and destroy are final, subclasses can change only the content view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.grid.HorizontalVideoAndPicRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils

@SuppressLint("ViewConstructor")
open class RecyclerAppCard(context: Context, cardDef: CardDef): BaseAppCard(context,cardDef){

    var recyclerView : HorizontalVideoAndPicRecyclerView = HorizontalVideoAndPicRecyclerView(getContext())

    final override fun bindData(data: AppCardData) {
        super.bindData(data)
        // The list is given the card itself rather than the AppCardData.
        recyclerView.setData(context, this)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        pool?.let{ recyclerView.setRecycledViewPool(it) }
        val paddingNormal = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_10, context)
        val paddingPrime = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_3, context)

        recyclerView.setPadding(paddingNormal, paddingPrime, paddingNormal, paddingPrime)
        // Turning off padding clipping lets items scroll through the padded edges instead of being
        // cut at them.
        recyclerView.clipToPadding = false

        return recyclerView
    }

    final override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    final override fun onCardDestroyed() {
        recyclerView.release()
    }

}
