/*
 * Declares a card that adds nothing to NativeAppCard and passes its context and card definition
 * straight through.
 */
package app.card.views

import android.annotation.SuppressLint
import android.content.Context
import app.ad.nativecard.NativeAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class SimpleCardView @JvmOverloads constructor(
    context: Context,
    cardDef: CardDef
) : NativeAppCard(context, cardDef)
