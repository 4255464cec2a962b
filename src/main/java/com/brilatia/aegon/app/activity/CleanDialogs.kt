/*
 * Card factory that builds an AppAdCard for any card definition, ignoring cardName; the companion
 * helper sends a message to an Rx emitter as an error.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import app.ad.nativecard.AppAdCard
import io.reactivex.ObservableEmitter
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class CleanDialogs : CardFactory {

    override fun createCard(context: Context, cardDef: CardDef, cardName: String): BaseAppCard {
        return AppAdCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun reportError(message: String, emitter: ObservableEmitter<*>) {
            // Ends the stream with a Throwable that carries only the message.
            emitter.onError(Throwable(message))
        }
    }
}
