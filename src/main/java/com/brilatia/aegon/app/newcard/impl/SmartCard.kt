/*
 * A card with a title, a description and two auto-scrolling icon rows. createContentView inflates
 * the layout and stores the views in lateinit fields, so it must run before bindData, which reads
 * them. bindData gives the data to a SmartCardModel, writes the texts, and asks the model for row
 * 0 and row 1. An empty row is hidden. The card has no header view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailClickListener
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalTranslateRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import app.card.grid.LoadMode
import app.card5.BaseAppCard
import app.card5.CardDef

class SmartCard(context: Context, carDef: CardDef) : BaseAppCard(context, carDef) {

  private lateinit var rootLayout: FrameLayout
  private lateinit var contentRoot: FrameLayout
  private lateinit var title: TextView
  private lateinit var desc: TextView
  private lateinit var recycler1: HorizontalTranslateRecyclerView
  private lateinit var recycler2: HorizontalTranslateRecyclerView
  /**
   * One model per card. Its data is replaced on each bind.
   */
  private val dataModel = SmartCardModel()

  override fun bindData(data: AppCardData) {
    super.bindData(data)
    dataModel.data = data
    val title = data.cmsItem?.openConfig?.title ?: ""
    // A non-empty title is written. An empty one clears whatever text the view already holds.
    if (title.isNotEmpty()) {
      val s = dataModel.data.cmsItem?.openConfig?.title ?: ""
      this.title.text = s
    } else {
      this.title.text = ""
    }
    // An empty description clears the previous text instead of leaving it in place.
    if (dataModel.getDesc().isNotEmpty()) {
      desc.text = dataModel.getDesc()
    } else {
      desc.text = ""
    }

    // Row index 0 feeds recycler1 and index 1 feeds recycler2. Each row is hidden on its own when
    // its list is empty.
    val list1 = dataModel.assembleShowIcons(0)
    if (list1.isNotEmpty()) {
      bindRecycler(recycler1, list1)
    } else {
      recycler1.visibility = View.GONE
    }

    val list2 = dataModel.assembleShowIcons(1)
    if (list2.isNotEmpty()) {
      bindRecycler(recycler2, list2)
    } else {
      recycler2.visibility = View.GONE
    }
  }

  override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
    // With a null root, attachToRoot has no effect, and the inflated view is returned unattached.
    // The cast requires the layout's root to be a FrameLayout.
    rootLayout = LayoutInflater.from(context).inflate(R.layout.cms_item_smart_card, null, true) as FrameLayout
    contentRoot = rootLayout.findViewById(R.id.smart_card_root)
    title = rootLayout.findViewById(R.id.smart_card_title)
    desc = rootLayout.findViewById(R.id.smart_card_desc)
    recycler1 = rootLayout.findViewById(R.id.smart_card_recycler_view_1)
    recycler2 = rootLayout.findViewById(R.id.smart_card_recycler_view_2)
    // The click listener goes on the card itself, not on rootLayout.
    setOnClickListener(AppDetailClickListener(this, 1))
    return rootLayout
  }

  override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
    return null
  }

  companion object {

    /**
     * Only HorizontalTranslateData elements are kept. A non-empty list with none of them still
     * shows the recycler with empty data and starts auto-scroll.
     */
    fun bindRecycler(recycler: HorizontalTranslateRecyclerView, list: ArrayList<*>) {
      if (list.isNotEmpty()) {
        recycler.visibility = View.VISIBLE
        recycler.adapterData = list.filterIsInstance<app.card.grid.HorizontalTranslateData>()
        recycler.startAutoScroll(LoadMode.DIRECTLY_CALL)
      } else {
        recycler.visibility = View.GONE
      }
    }
  }
}
