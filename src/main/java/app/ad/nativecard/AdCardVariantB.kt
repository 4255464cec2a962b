package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import app.card5.CardDef

/**
 * Same behaviour as NativeAppCard; only the class type differs.
 */
@SuppressLint("ViewConstructor")
internal class AdCardVariantB(context: Context, cardDef: CardDef) :
    NativeAppCard(context, cardDef)
