/*
 * Builds a card with no header whose content is one ExplorationCardView, and on each bind fills
 * that view and sets up its download button with statistics data and, for "outlink" open configs,
 * a detail click listener. createContentView must run before bindData, because binding reads the
 * view saved in item. Until then bindData stops after the base bind.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.AppCardHelper
import app.card.ExplorationCardView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import logging.LogTags
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class AppDownloadCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    companion object {
        private val LOG = LogTags.LOG_CARD
    }

    /**
     * Set by createContentView and null before it. While it is null, everything after
     * super.bindData is skipped.
     */
    var item: ExplorationCardView? = null

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        return ExplorationCardView(context).also { item = it }
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        item?.let {
            ExplorationCardView.bind(it, this)
        }
        getAppCard() ?: return
        val connectView=item?:return
        val appDetail = connectView.appInfo?:return
        val appCard=getAppCard()?:return

        // Only the first recommend id is reported. It is null when the list itself is missing.
        val recommendId = data.recommendIdList?.get(0)
        AppCardHelper.bindCard(0, connectView, appDetail, this)
        connectView.downloadView.apply {
            dtStatInfo = DTStatInfo(DatongTracker.getPageStatInfo(connectView.context)).apply {
                scene = 2157L
                moduleName = this@AppDownloadCard.moduleName
                modelType = this@AppDownloadCard.modelType
                // Reported positions are one-based: a card at data.position 0 reports "1".
                position = (data.position + 1).toString()
                this.recommendId = recommendId
                smallPosition = "1"
                // An app id that is not numeric is reported as 0.
                packageId = appDetail.appId.toLongOrNull() ?: 0L
                adType = AppCardHelper.getAdType(0, appCard)
            }
            isNewTask = data.isAd(0)
            this.sourceType = data.getAppAdType(0)
            // Only an open config of type "outlink" replaces the download text's click listener.
            // For any other type, or no config, that listener is left as it was.
            appCard.data?.getAppOpenConfig(0).let {
                if (it?.type == "outlink") {
                    this.textView?.setOnClickListener(
                        AppDetailClickListener2(
                            this@AppDownloadCard,
                            appDetail
                        )
                    )
                }
            }

        }


    }

}
