/*
 * Binds each recommended search phrase to a row and reports the row to DatongTracker with
 * parameters chosen by the adapter's search source. For each row, convert fills in the text and
 * hot icon, builds a fresh parameter map and reports it under a key that depends on whether the
 * list is history or hot search. Rows from any other source are shown but not reported.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.search.SearchSource
import app.search.YesNo
import app.model.card.RecommendPhrase
import popup.PopContentFormatter
import report.ReportPolicy
import androidx.room.o_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import java.util.HashMap

class SearchPhraseAdapter(
    data: ArrayList<RecommendPhrase>,
    val searchType: SearchSource
) : BaseQuickAdapter<RecommendPhrase, BaseViewHolder>(R.layout.item_search_phrase, data) {

    override fun convert(helper: BaseViewHolder, item: RecommendPhrase) {
        helper.getView<TextView>(R.id.search_phrase_tv)
            .apply {
                // A null phrase shows as empty text.
                text = item.phrase.orEmpty()
            }
        helper.getView<AppCompatImageView>(R.id.hot_iv)
            .apply {
                // GONE rather than INVISIBLE, so rows that are not hot give up the icon's space.
                visibility = if (item.isHot) View.VISIBLE else View.GONE
            }
        o_2.j(helper.itemView, ReportPolicy.REPORT_NONE)
        val params: MutableMap<String, Any> = HashMap()
        // small_position is one-based: the first row has adapterPosition 0 and reports 1.
        params["small_position"] = helper.adapterPosition + 1
        when (searchType) {
            SearchSource.HISTORY_SEARCH -> {
                // History search sends empty search id and keyword fields, plus the phrase passed
                // through filterIllegalChar2, falling back to empty when that returns null.
                params["search_id"] = ""
                params["search_input_keyword"] = ""
                params["search_request_keyword"] = ""
                params["search_type"] = searchType.getValue()
                params["history_search_keyword"] = PopContentFormatter.filterIllegalChar2(item.phrase) ?: ""
                DatongTracker.reportElementWithParams(helper.itemView, "history_search_keyword", params, false)
            }
            // This no-result variant leaves out the search id, keyword and search_type fields that
            // HOT_SEARCH sends.
            SearchSource.HOT_SEARCH_NO_RESULT -> {
                // interveneConfig becomes the YesNo YES or NO value for
                // operational_configuration_type.
                val operationalConfigurationType =
                    if (item.interveneConfig) YesNo.YES.getValue() else YesNo.NO.getValue()

                params["hot_search_keyword"] = PopContentFormatter.filterIllegalChar2(item.phrase) ?: ""
                params["operational_configuration_type"] = operationalConfigurationType
                params["link_url"] = item.link.orEmpty()
                params["recommend_id"] = item.recommendId.orEmpty()
                DatongTracker.reportElementWithParams(helper.itemView, "hot_search_keyword", params, false)
            }
            SearchSource.HOT_SEARCH -> {
                val operationalConfigurationType =
                    if (item.interveneConfig) YesNo.YES.getValue() else YesNo.NO.getValue()
                params["search_id"] = ""
                params["search_input_keyword"] = ""
                params["search_request_keyword"] = ""
                params["search_type"] = searchType.getValue()
                params["hot_search_keyword"] = PopContentFormatter.filterIllegalChar2(item.phrase) ?: ""
                params["operational_configuration_type"] = operationalConfigurationType
                params["link_url"] = item.link.orEmpty()
                params["recommend_id"] = item.recommendId.orEmpty()
                DatongTracker.reportElementWithParams(helper.itemView, "hot_search_keyword", params, false)
            }
            else -> {
            }
        }
    }
}
