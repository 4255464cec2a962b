package com.brilatia.aegon.pages

import android.content.Context
import androidx.core.widget.NestedScrollView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.TopAppListCardView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import injection.InstanceContainer
import injection.InstanceFactory

/**
 * One instance can serve as a scroll listener, an instance factory and a card factory.
 */
class ScrollTrackingCardFactory : NestedScrollView.d_2, InstanceFactory, CardFactory {
    override fun create(container: InstanceContainer): Any {
        return FirebaseSessionsRegistrar.b(container)
    }


    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard {
        return TopAppListCardView(context, cardDef)
    }

    /**
     * Every scroll change is reported; the x and y offsets are not used.
     */
    override fun b(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int) {
        DatongTracker.reportScroll(nestedScrollView)

    }
}
