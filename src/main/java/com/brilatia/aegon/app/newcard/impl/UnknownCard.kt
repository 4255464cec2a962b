/*
 * A fallback card whose content is the cms_unknow layout. Its button launches a client update
 * through AegonUpdateClient with the CMSUnKnownTab entry. The card has no header view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.client.AegonUpdateClient
import com.brilatia.aegon.app.client.EntryTab
import com.zendedex.community.R
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class UnknownCard(
    context: Context,
    cardDef: CardDef,
) : BaseAppCard(context, cardDef) {
    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        // The layout is inflated with a null parent, so the layout_ attributes on its root are not
        // applied here.
        val contentView = View.inflate(context, R.layout.cms_unknow, null)
        val button = contentView.findViewById<View>(R.id.app_detail_unknow_btn)
        button.setOnClickListener {
            // 引导用户点击更新
            AegonUpdateClient.UpdateClientLauncher.updateClient(contentView.context, EntryTab.CMSUnKnownTab)
        }
        return contentView
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        // Returning null means this card is built without a header.
        return null
    }
}
