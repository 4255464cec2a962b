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
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

@SuppressLint("ViewConstructor")
class OnSalesCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Created on first use, so bindData and createContent share one adapter.
     */
    private val adapter by lazy(AdapterSupplier(1, this, context))



    init {
        // Adds only bottom padding, 4dp.
        setPadding(0, 0, 0, DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, this.context))
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Set before setNewData so the adapter already holds the current card when the new rows
        // arrive.
        adapter.card = appCard
        adapter.setNewData(data.data)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        val rv = RecyclerView(context)
        rv.layoutManager = object : LinearLayoutManager(rv.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv.adapter = adapter
        // Leaves scroll handling to the enclosing list.
        rv.isNestedScrollingEnabled = false
        return rv
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View = AppCardHeader(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds every row each time the card is reattached.
        adapter.notifyDataSetChanged()
    }

    /**
     * Forwards a tag click to the receiver's onTagClick. The receiver must be an OnSalesCard and
     * the second argument a TagDetailInfo, otherwise a ClassCastException is thrown. The position
     * and action arguments are ignored.
     */
    class TagClickHandler(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function4<View, Any, Int, Int, Unit?> {
        override fun invoke(view: View, tagDetailInfo: Any, position: Int, action: Int): Unit? {
            (this.receiver as OnSalesCard).onTagClick(view, tagDetailInfo as TagDetailInfo)
            return Unit
        }
    }
}
