package com.brilatia.aegon.aigc

import android.app.UiModeManager
import android.content.Context
import android.view.View
import androidx.core.view.c2_2
import androidx.core.view.g0_2
import com.brilatia.aegon.app.newcard.impl.AreaRankingCard
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.w7_2
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AigcCardHelper : g0_2, FunctionWithThrowable<Any?, Any?>, CardFactory {
    override fun apply(value: Any?): Any? {
        val manager = value as UiModeManager
        val nightV = w7_2.a(manager)
        return nightV
    }

    /**
     * The bottom padding takes the bottom value of insets.a.f(2), and the other three paddings are
     * kept. The insets object is returned unchanged.
     */
    override fun c(view: View, insets: c2_2): c2_2 {
        val bundle = insets.a.f(2)
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        view.setPadding(left, top, right, bundle.d)
        return insets
    }

    override fun createCard(context: Context, cardInfo: CardDef, logKeys: String): BaseAppCard {
        return AreaRankingCard(context, cardInfo)
    }

    companion object {
        @JvmStatic
        fun buildString(number: Int, head: String, middle: String, beforeNumber: String, tail: String): StringBuilder {
            return StringBuilder(head).append(middle).append(beforeNumber).append(number).append(tail)
        }
    }
}
