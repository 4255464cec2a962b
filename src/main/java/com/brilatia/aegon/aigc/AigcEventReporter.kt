/*
 * Serves as an Rx mapping function, a card factory and a value provider for the card framework,
 * and also holds two static helpers; its members share no state. As the mapping function, it wraps
 * the parsed CMS list of a response in an Observable. As the factory, it builds a RecyclerCard
 * backed by a horizontal recycler view. As the provider, it always yields 2.
 */
package com.brilatia.aegon.aigc

import android.content.Context
import android.os.Build

import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.RecyclerCard
import com.brilatia.proto.nano.ResultResponseProtos
import app.cms.CmsListParser
import app.card5.BaseAppCard
import app.card5.CardDef
import app.util6.ValueProvider
import app.card.grid.HorizontalCardRecyclerView

import java.util.HashMap

object AigcEventReporter : io.reactivex.functions.Function<ResultResponseProtos.ResponseWrapper, io.reactivex.ObservableSource<Any>>, CardFactory, ValueProvider<Any> {

    @JvmStatic
    fun putEntries(
        firstValue: Int,
        firstKey: String,
        secondKey: String,
        secondValue: String,
        map: HashMap<String, Any>
    ) {
        // If the two keys are equal, secondValue overwrites firstValue.
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    /**
     * Features are checked in a fixed order and the first match wins, so a device reporting both
     * television and watch features gets "tv". Automotive is only checked on API 23 and above, and
     * embedded only on API 26 and above. Otherwise it returns an empty string.
     */
    fun deviceTypeName(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdkInt >= Build.VERSION_CODES.M && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    /**
     * The list is parsed eagerly when apply runs, not on subscription, because Observable.just
     * takes an already computed value and emits it once before completing.
     */
    override fun apply(response: ResultResponseProtos.ResponseWrapper): io.reactivex.ObservableSource<Any> =
        io.reactivex.Observable.just<Any>(CmsListParser.parseCmsList(response))

    override fun createCard(context: Context, cardDef: CardDef, flavor: String): BaseAppCard {
        val card = RecyclerCard(context, cardDef)
        card.recyclerView = HorizontalCardRecyclerView(context)
        return card
    }

    override fun get(): Any = 2
}
