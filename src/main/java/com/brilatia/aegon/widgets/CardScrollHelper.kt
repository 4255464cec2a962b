package com.brilatia.aegon.widgets

import android.content.Context
import android.view.View
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard
import webview.SwitchableWebView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class CardScrollHelper : SwipeRefreshLayout.OnChildScrollUpCallback, CardFactory {
    /**
     * True when the child can still scroll up (direction -1). A SwitchableWebView is checked through
     * its inner web view, and a null child gives false.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return if (child is SwitchableWebView) {
            child.getWebView().canScrollVertically(-1)
        } else if (child is ListView) {
            child.canScrollList(-1)
        } else if (child != null) {
            child.canScrollVertically(-1)
        } else false
    }

    /**
     * Builds a GameBoostGuideCard for every definition and never returns null.
     */
    override fun createCard(context: Context, cardDef: CardDef, pageUri: String): BaseAppCard {
        return GameBoostGuideCard(context, cardDef)
    }
}
