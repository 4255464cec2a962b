/*
 * Binds keyword suggestion rows for the search page. Each row shows the suggested word with the
 * first case-insensitive match of the typed text colored in the theme accent, gets a click
 * listener holding this adapter, holder and item, and receives related-search report parameters.
 */
package com.brilatia.aegon.cms.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.o_2
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.card.SuggestionItem
import popup.PopContentFormatter
import java.util.regex.Pattern

class SearchEmptyAutoCompleteAdapter protected constructor() :
    BaseMultiItemQuickAdapter<SuggestionItem, BaseViewHolder>(null) {

    override fun convert(holder: BaseViewHolder, item: SuggestionItem) {
        holder.also { viewHolder ->
            val context = viewHolder.itemView.context
            viewHolder.itemView.elevation = 0f

            val contentView = viewHolder.getView<ViewGroup>(R.id.content_view)
            val textView = viewHolder.getView<TextView>(R.id.text_view)
            val word = item.title
            // Same lookup as getSearchKeyword in the other adapter: the typed text comes only from
            // a SearchActivity context, and other contexts give an empty string.
            val inputText = if (context is SearchActivity) context.getInputText() else ""
            // Quoting makes regex characters match literally; e.g. typing "c++" matches "C++" in
            // "Learn C++" from index 6 to 9.
            val pattern = Pattern.compile("(?i)" + Pattern.quote(inputText))
            val matcher = pattern.matcher(word)
            if (matcher.find()) {
                val span = SpannableString(word)
                span.setSpan(
                    ForegroundColorSpan(
                        AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context)
                    ),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = span
            } else {
                textView.text = word
            }
            contentView.setOnClickListener(
                SearchEmptyAutoCompleteClickListener(
                    this,
                    viewHolder,
                    item,
                    contentView
                )
            )

            o_2.m(holder.itemView, "itemView" + item.description)
            // small_position is the 1-based binding position as an Int, e.g. the third row reports
            // 3.
            DatongTracker.setElementParams(holder.itemView,
                "related_search_keyword",
                hashMapOf<String, Any?>(
                    "small_position" to holder.bindingAdapterPosition + 1,
                    "related_search_keyword" to PopContentFormatter.format(word)),
                false)
        }

    }
}
