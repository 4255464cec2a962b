/*
 * Bundles three unrelated callbacks in one class: a function that reads the night mode from a
 * UiModeManager, a window-insets listener that keeps a view's content above the navigation bar,
 * and a card factory. A static helper builds log messages. The members share no state, so each can
 * be used on its own.
 */
package com.brilatia.aegon.aigc

import android.app.UiModeManager
import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brilatia.aegon.app.newcard.impl.AreaRankingCard
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AigcCardHelper : OnApplyWindowInsetsListener, FunctionWithThrowable<Any?, Any?>, CardFactory {
    /**
     * The argument must be a UiModeManager, or the cast throws ClassCastException. The manager's
     * night mode is returned as a boxed Int.
     */
    override fun apply(value: Any): Any? {
        val manager = value as UiModeManager
        return manager.nightMode
    }

    /**
     * The bottom padding takes the bottom value of the navigation bars' insets, and the other three
     * paddings are kept. The insets object is returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bundle = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        view.setPadding(left, top, right, bundle.bottom)
        return insets
    }

    /**
     * logKeys is ignored, and every card built here is an AreaRankingCard for the given
     * definition.
     */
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
