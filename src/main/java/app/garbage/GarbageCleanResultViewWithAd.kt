/*
 * Adds a list of app cards to the clean-finish page. Construction inflates the layout into this
 * view and then sets up the RecyclerView with the shared adapter and a non-scrolling layout
 * manager. showFinishPage lets the parent render first, then restyles every card, sets the list's
 * top margin from the first card's type, hands the cards to the adapter and registers the list
 * with DatongTracker. When exactly one card is shown, the result layout is also centred.
 */
package app.garbage

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import card.adapter.CardListAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.garbage.activity.NonScrollingLinearLayoutManager
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.clean.activity.CleanMode
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import logging.Logger2

class GarbageCleanResultViewWithAd(context: Context) : GarbageCleanResultView(context, null, 0) {
    companion object {
        private val logger = Logger2("Garbage|GarbageCleanResultViewWithAd")
    }

    /**
     * Lazy because R.id.rv_ad exists only after the inflate in init, and it is first read in init
     * right after that inflate.
     */
    private val adRv by lazy {
        findViewById<RecyclerView>(R.id.rv_ad)
    }

    private val adapter = CardListAdapter(context, emptyList(), RecyclerView.RecycledViewPool())

    init {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_clean_finish_with_ad, this)

        adRv.adapter = adapter
        adRv.layoutManager = NonScrollingLinearLayoutManager(context)
        // The list uses a non-scrolling layout manager and takes no part in nested scrolling, so
        // scrolling is left to the surrounding page.
        adRv.isNestedScrollingEnabled = false
    }

    override fun showFinishPage(freeMemory: Long, flowItems: List<AppCardData>, source: CleanMode) {
        super.showFinishPage(freeMemory, flowItems, source)
        logger.info("Garbage clean result VLView load fail.")
        flowItems.forEach {
            // The theme colour becomes eight uppercase hex digits with alpha first, so 0xFFFAFAFA
            // becomes "#FFFAFAFA". Every card gets the same background and report scene.
            it.background = String.format("#%08X", AttrUtils.getThemeColor(R.attr.window_light_background, context))
            it.reportScene = "2136".toLong()
            it.enableVideoCardBigHorizontalPadding()
        }

        // The first card's type picks the top margin: the shadow video type uses PixelSizeUtils.b
        // with 2 and the two bar types use it with 0. An empty list gives a null type, so it
        // matches neither branch, and any other type leaves the margin as it is.
        if (flowItems.firstOrNull()?.type == "online_ad_shadow_video_image") {
            val layoutParams = adRv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = PixelSizeUtils.b(2, context)
        } else if (flowItems.firstOrNull()?.type.let {
                it == "common_app_round_btn_bar" || it == "common_app_bar"
            }) {
            val layoutParams = adRv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = PixelSizeUtils.b(0, context)
        }

        adapter.cards = flowItems
        // Positions are set before notifyDataSetChanged so that rebinding views see each card's
        // index.
        flowItems.forEachIndexed { index, appCardData ->
            appCardData.position = index
        }
        adapter.notifyDataSetChanged()
        // This only centres the result layout when there is exactly one card; with more cards the
        // existing gravity is kept.
        if (adapter.cards.size == 1) {
            val layoutParams = cleanResultLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            cleanResultLayout.layoutParams = layoutParams
        }
        DatongTracker.trackRecyclerView(adRv)
    }
}
