/*
 * Creates one tag view for a search suggestion's flow layout, with the tag's name as its text.
 */
package com.brilatia.aegon.cms.adapter

import android.content.Context
import android.view.View
import app.model.card.SuggestionItem
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import app.tag.BaseItemBinder
import app.tag.FlowLayout
import java.util.ArrayList

class TagViewCreator(
    datas: List<Any?>,
    val suggestionItem: SuggestionItem,
    val mContext: Context
) : BaseItemBinder<Any?>(datas) {

    override fun getView(parent: FlowLayout, position: Int, itemData: Any?): View {
        val data = itemData as TagDetailInfoProtos.TagDetailInfo?
        val view: View
        // The highlighted layout is used when the app is marked isIntervene or the tag type is
        // cornerTag; a null tag gets the plain layout unless the app is marked, and null text.
        // Both layouts must inflate to a RoundTextView root for the cast below.
        view = if (suggestionItem.suggestionApp.isIntervene ||
            "cornerTag" == data?.type
        ) {
            View.inflate(mContext, R.layout.item_search_app_tag_hot, null)
        } else {
            View.inflate(mContext, R.layout.item_search_app_tag, null)
        }
        (view as RoundTextView).text = data?.name
        return view
    }
}
