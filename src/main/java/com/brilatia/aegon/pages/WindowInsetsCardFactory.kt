/*
 * Combines three roles: a card factory that builds RecommendedCard views, a guide step callback
 * that does nothing, and an insets listener that pads a view's bottom.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import app.guide2.GuideStepCallback
import card.recommended.RecommendedCard

class WindowInsetsCardFactory : GuideStepCallback, OnApplyWindowInsetsListener, CardFactory {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7: status bars, navigation bars and caption bar
        val savedInsets = insets.getInsets(7)
        // Only the bottom padding changes, set to the bottom of the combined insets; the other
        // sides keep their padding, and the insets are returned unconsumed.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, savedInsets.bottom)
        return insets
    }

    override fun onStepBound(view: View, guideItem: GuideItem, guideController: GuideController) {}

    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard {
        return RecommendedCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun getOrCreateList(i: Any, bundle: MutableMap<Any, ArrayList<Any>>): ArrayList<Any> {
            val arrayList = ArrayList<Any>()
            bundle.put(i, arrayList)
            return arrayList
        }
    }
}
