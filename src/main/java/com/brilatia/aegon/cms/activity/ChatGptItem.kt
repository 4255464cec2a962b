/*
 * Plays three unrelated roles that share no state. As a window-insets listener it moves the top
 * system-bar inset into a view's top padding. As a card factory it builds horizontal app list
 * cards, and its companion holds two static StringBuilder helpers.
 */
package com.brilatia.aegon.cms.activity

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.card.grid.HorizontalCardRecyclerView
import com.brilatia.aegon.app.newcard.impl.HorizontalAppListCard

/**
 * Applies the top system-bar inset as top padding, creates horizontal app list cards, and
 * offers small string building helpers.
 */
class ChatGptItem : OnApplyWindowInsetsListener, CardFactory {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = status bars | navigation bars | caption bar
        val safeInsets = insets.getInsets(7)
        // Only the top padding changes and the other three sides keep their values; the insets are
        // returned as given, so they continue on to other listeners.
        view.setPadding(view.paddingLeft, safeInsets.top, view.paddingRight, view.paddingBottom)
        return insets
    }

    override fun createCard(context: Context, cardDef: CardDef, arg: String): BaseAppCard {
        // Each call builds a new card with its own new HorizontalCardRecyclerView as container, so
        // no view is shared between cards.
        val card = HorizontalAppListCard(context, cardDef)
        card.container = HorizontalCardRecyclerView(context)
        return card
    }

    companion object {
        @JvmStatic
        fun newStringBuilder(n: Long, prefix: String, suffix: String): StringBuilder {
            // For example, n = 5, prefix "(" and suffix ")" give "(5)".
            return StringBuilder(prefix).append(n).append(suffix)
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, a: Int, b: String, c: Int, d: String) {
            builder.append(a)
            builder.append(b)
            builder.append(c)
            builder.append(d)
        }
    }
}
