/*
 * Combines a card factory that picks an ad card class by experiment flag with an insets listener
 * that pads a view above the system bars. Its companion supplies failContinuation, used by the
 * network handlers to end a suspended request with an error.
 */
package com.brilatia.aegon.network

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.boot.tasks.ExpManager
import kotlinx.coroutines.CancellableContinuation
import app.ad.nativecard.AppAdCard
import app.ad.nativecard.AppUpdateAdCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class CardPaddingFactory : OnApplyWindowInsetsListener, CardFactory {
    /**
     * pos is ignored; with the experiment on every card is an AppUpdateAdCard, otherwise an
     * AppAdCard.
     */
    override fun createCard(context: Context, cardDef: CardDef, pos: String): BaseAppCard {
        return if (ExpManager.isExpEnabled("exp_detail_page_small_video_card", "enable")) {
            AppUpdateAdCard(context, cardDef)
        } else {
            AppAdCard(context, cardDef)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces only the bottom padding, so reapplying does not accumulate: a 48px bottom bar
        // gives bottom padding 48, other sides unchanged.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, barInsets.bottom)
        return insets
    }

    companion object {
        fun <T> failContinuation(message: String, continuation: CancellableContinuation<T>) {
            // The awaiting suspend call throws this plain Exception.
            val result = Result.failure<T>(Exception(message))
            continuation.resumeWith(result)
        }
    }
}
