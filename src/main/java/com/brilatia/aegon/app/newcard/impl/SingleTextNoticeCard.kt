/*
 * Shows the text of the first entry in the card's textInfoList and hides the text view when there
 * is nothing to show. The view exists only after createContentView runs; before that, bindData
 * changes nothing.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import logging.AppLogConfig

@SuppressLint("ViewConstructor")
class SingleTextNoticeCard(context: Context, cardDef: CardDef) :
     BaseAppCard(context, cardDef) {
    companion object {
        private val log = AppLogConfig.tag
    }

    private var rootView: View? = null
    private var itemTextView: TextView? = null
    override fun bindData(appCard: AppCardData) {
        super.bindData(appCard)
        if (!appCard.textInfoList.isNullOrEmpty()) {
            appCard.textInfoList!![0].let { data ->
                itemTextView?.text = data?.text
                // Only an empty string hides the view. A null entry or null text makes the != true
                // test pass, so the view stays visible with no text.
                itemTextView?.visibility = if(data?.text?.isEmpty() != true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            // A null or empty list hides the text view.
            itemTextView?.visibility = View.GONE
        }
    }

    override fun createContentView(t: RecyclerView.RecycledViewPool?): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.cms_item_single_text_notice_card, null, true)
        itemTextView = rootView?.findViewById(R.id.item_text)
        return rootView!!
    }

    override fun createHeaderView(t: RecyclerView.RecycledViewPool?): View? {
        return null
    }
}
