/*
 * Shows sale items in a RecyclerView below an AppCardHeader. The list cannot scroll vertically.
 * The OnSalesAdapter comes lazily from an AdapterSupplier. bindData hands the adapter appCard and
 * the new item list, and each attach to a window refreshes it again. TagClickHandler adapts the
 * card's onTagClick to a four-argument function type.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.header.AppCardHeader
import app.card5.BaseAppCard
import app.card5.appCard
import app.card5.CardDef
import app.view.lazy.AdapterSupplier
import com.brilatia.aegon.app.newcard.impl.adpter.OnSalesAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import kotlin.jvm.functions.Function4

@SuppressLint("ViewConstructor")
class OnSalesCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * The supplier's result is cast, so it must be an OnSalesAdapter or the first access throws
     * ClassCastException.
     */
    private val adapter by lazy { AdapterSupplier(1, this, context).invoke() as OnSalesAdapter }



    init {
        // Only the bottom padding is set, from the aegon_dp_4 dimension resource converted to
        // pixels for this context.
        setPadding(0, 0, 0, DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, this.context))
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        adapter.card = appCard
        adapter.setNewData(data.data)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        val rv = RecyclerView(context)
        // Vertical scrolling is disabled on the layout manager and nested scrolling is turned off
        // below, so scroll gestures are left to whatever view contains the card.
        rv.layoutManager = object : LinearLayoutManager(rv.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv.adapter = adapter
        rv.isNestedScrollingEnabled = false
        return rv
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View = AppCardHeader(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // notifyDataSetChanged rebinds every item on each attach, picking up changes made while
        // the card was detached.
        adapter.notifyDataSetChanged()
    }

    /**
     * Forwards a tag click to the receiver's onTagClick. The receiver must be an OnSalesCard,
     * otherwise a ClassCastException is thrown. The position and action arguments are ignored.
     */
    class TagClickHandler(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
        Function4<View, TagDetailInfo, Int, Int, Unit> {
        override fun invoke(view: View, tagDetailInfo: TagDetailInfo, position: Int, action: Int) {
            (this.receiver as OnSalesCard).onTagClick(view, tagDetailInfo)
        }
    }
}
