package com.brilatia.aegon.app.activity

import android.content.Context
import android.view.View
import app.card5.BaseAppCard
import app.card5.CardDef
import app.guide2.GuideStepCallback
import checks.ObservableValidator
import com.brilatia.aegon.app.newcard.impl.SingleTextNoticeCard
import com.brilatia.aegon.v2.app.detail.AppDetailWelfareCard
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.internal.operators.observable.n_2
import io.reactivex.Scheduler

class CardFactory : GuideStepCallback, app.card5.CardFactory {
    override fun onStepBound(view: View, item: GuideItem, controller: GuideController) {
        // Nothing is done beyond reading the static field.
        AppDetailWelfareCard.defaultIndex
    }

    override fun createCard(context: Context, cardDef: CardDef, extra: String): BaseAppCard {
        // extra is ignored, and every card is a SingleTextNoticeCard.
        return SingleTextNoticeCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun create(scheduler: Scheduler, message: String, source: i_2<Any?>, targetScheduler: Scheduler): n_2<Any?> {
            // scheduler is only null-checked, and a null throws with message. n_2 is built from
            // source and targetScheduler.
            ObservableValidator.requireNonNull(scheduler, message)
            return n_2(source, targetScheduler)
        }
    }
}
