/*
 * Card view whose content is a vertical, centered LinearLayout holding the category RecyclerView,
 * with no header view. recyclerView is lateinit, so it must be assigned before createContentView
 * or bindData runs, or Kotlin throws UninitializedPropertyAccessException. bindData points the
 * adapter's card back at this view, sets the grid span count, then posts MiniGameGuideTask.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.handler.MainHandler

@SuppressLint("ViewConstructor")
class EnterCardView(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    lateinit var recyclerView: CategoryEnterView

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        val adapter = recyclerView.categoryAdapter
        adapter.run {
            card = this@EnterCardView
        }
        // Span count comes from itemNumPerArrangement and defaults to 4 when the data or the field
        // is null; values below 1 also become 4, so 0 gives 4 and 3 stays 3.
        val spanCount = data?.itemNumPerArrangement ?: 4
        recyclerView.categoryLayoutManager.run {
            setSpanCount(
                if (spanCount < 1) 4 else spanCount
            )
        }

        // Posted, not run inline, so the guide check runs in a later handler message after this
        // bind returns.
        MainHandler.getHandler().post(
            MiniGameGuideTask()
        )
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View? {
        val rootView = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(
                AttrUtils.getThemeColor(R.attr.card_gray_background, context)
            )
        }

        val hPadding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, context)
        val vPadding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_6, context)
        // Top padding takes the 6dp dimen and bottom padding the 8dp dimen; left and right stay 0.
        recyclerView.setPadding(0, vPadding, 0, hPadding)
        recyclerView.id = R.id.home_page_category_enter_rv
        rootView.addView(recyclerView)

        rootView.gravity = Gravity.CENTER
        rootView.orientation = LinearLayout.VERTICAL

        return rootView
    }

    fun clearAdapter() {
        // 仅确认 adapter 已初始化
        recyclerView.categoryAdapter
    }

}
