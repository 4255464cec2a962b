/*
 * Hides the keyboard while a nested scroll view scrolls down, and builds an AppTagCard for every
 * card request.
 */
package com.brilatia.aegon.cms.activity

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.brilatia.aegon.app.newcard.impl.AppTagCard
import com.brilatia.aegon.utils.ViewUtils
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class ScrollCardFactoryListener : NestedScrollView.OnScrollChangeListener, CardFactory {

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only an increase in scrollY hides the keyboard. Scrolling up, or a change in X alone,
        // does not.
        if (scrollY > oldScrollY) {
            ViewUtils.hideKeyboard(view)
        }
    }

    override fun createCard(context: Context, cardDef: CardDef, viewTypeName: String): BaseAppCard {
        // viewTypeName is not used; the card depends only on context and cardDef.
        return AppTagCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun appendValue(value: Long, prefix: String): String {
            // For example, appendValue(42, "id_") returns "id_42".
            return StringBuilder(prefix).append(value).toString()
        }
    }
}
