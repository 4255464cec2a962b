/*
 * Creates cards and takes guide-step callbacks: createCard builds a single-text notice card from
 * the context and definition, and the companion helper null-checks one scheduler before wrapping a
 * source in a subscribeOn operator for another. No state is kept between calls.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import android.view.View
import app.card5.BaseAppCard
import app.card5.CardDef
import app.guide2.GuideStepCallback
import com.brilatia.aegon.app.newcard.impl.SingleTextNoticeCard
import com.brilatia.aegon.v2.app.detail.AppDetailWelfareCard
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import io.reactivex.ObservableSource
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.Scheduler

class CardFactory : GuideStepCallback, app.card5.CardFactory {
    override fun onStepBound(view: View, item: GuideItem, controller: GuideController) {
        AppDetailWelfareCard.defaultIndex
    }

    override fun createCard(context: Context, cardDef: CardDef, extra: String): BaseAppCard {
        // extra is not read, so every definition yields this same card type.
        return SingleTextNoticeCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun create(scheduler: Scheduler, message: String, source: ObservableSource<Any?>, targetScheduler: Scheduler): ObservableSubscribeOn<Any?> {
            // scheduler is only null-checked, and a null throws with message. The subscribeOn is built from
            // source and targetScheduler.
            ObjectHelper.requireNonNull(scheduler, message)
            // Nothing is subscribed yet; once the returned operator is subscribed, it moves the
            // upstream subscription onto targetScheduler.
            return ObservableSubscribeOn(source, targetScheduler)
        }
    }
}
