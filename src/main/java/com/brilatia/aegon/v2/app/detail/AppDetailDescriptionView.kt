/*
 * Shows an app's description cut to the text view's line limit, with a "more" control that lifts
 * the limit, hides itself and fills the info table from the model. setModel must run before that
 * control is tapped, because the lateinit model is read then and an unset one throws.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel
import com.zendedex.community.R
import logging.Logger

class AppDetailDescriptionView(context: Context, attrs: AttributeSet?): AppDetailBaseView<AppDetailModel>(context, attrs, 0) {

    /**
     * The setter gets its own JVM name because the generated setModel would clash with the
     * overridden setModel below.
     */
    @set:JvmName("setModelValue")
    lateinit var model: AppDetailModel

    var maxLines = 6
    val contentTv: NonScrollingTextView
    private val appInfoTabView: AppInfoTabView
    val moreTvContainer: View
    private val moreTv: TextView

    init {
        setContentView(R.layout.activity_app_detail_v2_description)

        contentTv = findViewById(R.id.app_detail_description_content)
        appInfoTabView = findViewById(R.id.app_detail_description_info_view)
        // Replaces the default of 6 with the limit set on the text view in the layout.
        maxLines = contentTv.maxLines
        moreTvContainer = findViewById(R.id.app_detail_description_more_container)
        moreTvContainer.setOnClickListener { expandDescription() }
        moreTv = findViewById(R.id.app_detail_description_more)
    }

    override fun setModel(model: AppDetailModel) {
        this.model = model
    }


    /** "More" shows the whole description and the app's info table, then hides itself. */
    private fun expandDescription() {
        contentTv.maxLines = Int.MAX_VALUE
        moreTvContainer.visibility = View.GONE
        showAppInfoTable()
    }

    // Fills the info table only when the detail info carries a version; otherwise logs the failure.
    fun showAppInfoTable() {
        // The "== true" check is also false when appDetailInfo is null, which keeps the !! below
        // from throwing.
        if (model.hasDetailInfo() && model.appDetailInfo?.hasVersion == true) {
            val b = model.appDetailInfo!!
            appInfoTabView.also { view->
                view.setPackageInfo(b)
            }
            return
        }
        LOG.info("showAppInfoTable error.  ${model.appDetailInfo?.hasVersion ?: false}")
    }


    companion object {
        val LOG = Logger("AppDetailV2ActivityLog|AppDetailDescriptionViewLog")
    }

}
