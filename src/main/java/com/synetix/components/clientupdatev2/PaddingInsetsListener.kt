/*
 * Puts three unrelated callbacks in one class: returning an activity's intent as a function
 * result, padding a view's bottom by the system bar inset, and building a BindBattleCardView for
 * every card request. The companion adds a file existence check.
 */
package com.synetix.components.clientupdatev2

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.community.card.BindBattleCard.BindBattleCardView
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import java.io.File

class PaddingInsetsListener : OnApplyWindowInsetsListener, FunctionWithThrowable<Activity, Any?>, CardFactory {
    override fun apply(input: Activity): Any? {
        // The activity's intent (AppMetrica reads it through this function).
        return input.intent
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // 7 = system bars (status, navigation and caption bars)
        val systemBarInsets = insets.getInsets(7)
        // Only the bottom padding changes, set to the bars' bottom inset; left, top and right
        // padding stay as they were. The insets are returned as received, so child views still get
        // them.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBarInsets.bottom)
        return insets
    }

    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        // The type argument is ignored, and each call builds a BindBattleCardView from context and
        // cardDef.
        return BindBattleCardView(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun fileExists(path: String): Boolean {
            return File(path).exists()
        }
    }
}
