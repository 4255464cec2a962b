package com.brilatia.aegon.pages

import android.content.Context
import androidx.core.widget.NestedScrollView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.TopAppListCardView
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * One instance can serve as a scroll listener and a card factory.
 */
class ScrollTrackingCardFactory : NestedScrollView.OnScrollChangeListener, CardFactory {

    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard {
        return TopAppListCardView(context, cardDef)
    }

    /**
     * Every scroll change is reported; the offsets are not used.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        DatongTracker.reportScroll(nestedScrollView)

    }
}
