/*
 * Shows a card with a header and a horizontal strip of banner images. bindData turns the card's
 * items into ImageData for the adapter. The adapter is created lazily and shared with the model,
 * so model.adapter and the strip's adapter are the same instance. Image clicks, a tap on the card
 * and the header's more action all lead to openAigcMain, which reports the click and opens the
 * AIGC main page with the enter-card source.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card3.AppCardUtils
import app.card.header.AppCardHeader
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import logging.Logger2
import app.card5.BaseAppCard
import app.card5.CardDef

class AigcEnterCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    companion object {
        private val logger = Logger2("AIGCEnterCardLog|AIGCEnterLog")

        private const val AIGC_MAIN_SOURCE = "AIGC_mian_source"

        private const val AIGC_MAIN_SOURCE_ENTER_CARD = "ENTER_CARD"
    }

    /**
     * Set only in createContentView, and reading it before then throws.
     */
    lateinit var imageRecyclerView: RecyclerView

    private val adapter by lazy {
        // A click on any image opens the AIGC main page.
        AIGCEnterImageAdapter { openAigcMain() }
    }

    private val model: AigcEnterCardModel by lazy { newModel() }

    private fun newModel(): AigcEnterCardModel {
        return AigcEnterCardModel(adapter)
    }

    fun openAigcMain() {
        position
        DatongTracker.reportClick(this, null)
        val bundle = Bundle()
        bundle.putString(AIGC_MAIN_SOURCE, AIGC_MAIN_SOURCE_ENTER_CARD)
        AppNavigator.navigateToFragmentSimple(context, R.id.aigcMainFragment, bundle, false)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        AppCardUtils.applyCardConfig(data)

        // Items that are null or have no banner url are dropped, and a missing icon url becomes an
        // empty string; for example, three items with one lacking a banner give two images.
        val temp = ArrayList<ImageData>()
        for (appDetailInfo in data.data) {
            if (appDetailInfo != null && !appDetailInfo.banner?.original?.url.isNullOrEmpty()) {
                temp.add(ImageData(appDetailInfo.banner?.original?.url ?: "", appDetailInfo.icon?.original?.url ?: ""))
            }
        }

        model.adapter.setNewData(temp)
        (header as AppCardHeader).showMore()
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cms_item_aigc_enter_card, null, true)

        imageRecyclerView = view.findViewById(R.id.aigc_enter_card_images)
        imageRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@AigcEnterCard.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            adapter = this@AigcEnterCard.adapter
            // With no animator, replacing the list through setNewData redraws the items without
            // change animations.
            itemAnimator = null
        }
        // The whole card opens the main page, not only its images.
        setOnClickListener { openAigcMain() }
        return view
    }

    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View = AppCardHeader(context)

    override fun onMoreClick(view: View?, isButton: Boolean?) {
        openAigcMain()
    }
}
