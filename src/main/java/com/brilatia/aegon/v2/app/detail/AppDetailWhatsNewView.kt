/*
 * Shows a "what's new" section on the app detail page: it inflates its layout, looks up the
 * version, content, history and "more" views, and sends clicks on the history text and the "more"
 * container to handlers with the codes 3 and 4. The model is only stored here; collapsedMaxLines
 * keeps the content view's line limit from the layout so the collapsed state can be restored.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.card.grid.ClickDispatcher2
import com.brilatia.aegon.app.activity.DetailClickListener
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailWhatsNewViewModel
import app.detail2.BaseModel

class AppDetailWhatsNewView(
    context: Context,
    attrs: AttributeSet?,
) : AppDetailBaseView<BaseModel>(context, attrs, 0) {

    companion object {
        @JvmField
        val logger: Logger2

        init {
            val rootTag = LogTags.rootTag
            logger = Logger2("AppDetailV2ActivityLog|AppDetailWhatsNewViewViewLog")
        }
    }

    @set:JvmName("setModelValue")
    lateinit var model: AppDetailWhatsNewViewModel
    val versionInfoView: TextView
    lateinit var whatsNewContentTv: NonScrollingTextView
    lateinit var historyTv: TextView

    val moreTextView: TextView
    lateinit var whatNewMoreTvContainer: View
    val contentContainer: View
    var collapsedMaxLines: Int = 2

    init {
        setContentView(R.layout.activity_app_detail_v2_whats_new)
        versionInfoView = findViewById(R.id.app_detail_whats_new_version_info)
        whatsNewContentTv = findViewById(R.id.app_detail_whats_new_context)
        // This replaces the default of 2 with whatever maxLines the layout sets on the content
        // view.
        collapsedMaxLines = whatsNewContentTv.maxLines
        historyTv = findViewById(R.id.app_detail_whats_new_version_history)
        historyTv.setOnClickListener(DetailClickListener(this, 3))
        moreTextView = findViewById(R.id.app_detail_whats_new_more)
        whatNewMoreTvContainer = findViewById(R.id.app_detail_whats_new_more_container)
        whatNewMoreTvContainer.setOnClickListener(ClickDispatcher2(this, 4))
        contentContainer = findViewById(R.id.app_detail_whats_new_context_container)
    }

    override fun setModel(model: BaseModel) {
        // Any BaseModel that is not an AppDetailWhatsNewViewModel makes this cast throw
        // ClassCastException.
        setModel(model as AppDetailWhatsNewViewModel)
    }

    fun setModel(model: AppDetailWhatsNewViewModel) {
        this.model = model
    }

}
