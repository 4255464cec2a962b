package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.AppCardHelper
import app.card.CommonAppItemWrap
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
open class AppInfoCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    var item: CommonAppItemWrap? = null

    /**
     * Binds the first app slot (index 0) of the card data. If the item, its app info or the app
     * card is missing, it returns before any listener or report setup.
     */
    final override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Experiment data is bound before the null checks, so it runs even when app info is
        // absent.
        val hasData = data.data.isNotEmpty()
        if (hasData) {
            item?.bindAppInfoExpData(this)
        }
        val item = item ?: return
        val appInfo = item.getAppInfo() ?: return
        val appCard = getAppCard() ?: return
        item.setOnTagClickListener(::onTagClick)
        val recommendId = data.recommendIdList?.get(0)
        AppCardHelper.bindReportInfo(0, item, appInfo, appCard)

        val downloadButton = item.getDownloadButton()
        if (downloadButton != null) {
            val info = DTStatInfo(DatongTracker.getPageInfo(item.context))
            // Scene priority: a nonzero reportScene wins, then the fixed detail-page scene, then
            // the hosting BaseActivity's scene, or 0 when the context is neither.
            info.scene = if (data.reportScene != 0L) {
                data.reportScene
            } else if (item.context is AppDetailActivity) {
                6008L
            } else {
                (item.context as? BaseActivity)?.getScene() ?: 0L
            }
            info.moduleName = moduleName
            info.modelType = modelType
            // Reported position is 1-based, e.g. data.position 0 is sent as "1".
            info.position = (data.position + 1).toString()
            info.recommendId = recommendId
            info.smallPosition = "1"
            info.packageId = appInfo.appId
            info.adType = AppCardHelper.getAdType(0, appCard)
            downloadButton.setDtStatInfo(info)
        }

        // Ad flags describe slot 0, the same index used for report info and ad type above.
        val adButton = item.getDownloadButton()
        if (adButton != null) {
            val ad = data.isAd(0)
            val appAdType = data.getAppAdType(0)
            adButton.isAdApp = ad
            adButton.appAdType = appAdType
        }

        // A missing search_id becomes an empty string, which skips the reuse identifier. Otherwise
        // the card position is appended, e.g. "abc" and 3 give "abc3".
        val searchId = (appCard.data?.config?.get("search_id") ?: "") as String
        if (searchId.isNotEmpty()) {
            item.getDownloadButton()?.setElementReuseIdentifier(searchId + appCard.data?.position)
        }

        val appOpenConfig = appCard.data?.getAppOpenConfig(0)
        // Only an "outlink" open config replaces the click handler on the button's text view.
        if (appOpenConfig?.type == "outlink") {
            item.getDownloadButton()?.getTextView()?.setOnClickListener(AppDetailClickListener(this, appInfo))
        }
    }

    override val backgroundView: View? get() {
        return item?.getItemRoot()
    }

    /**
     * Keeps the wrapper in item so binding and styling can reach it. Until this runs, item is null
     * and those calls do nothing.
     */
    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        return CommonAppItemWrap(context).also {
            item = it
            it.viewPool = viewPool
        }
    }

    final override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View? = null

    /**
     * Only the download-button fill flag is applied; view and background are ignored.
     */
    final override fun applyBackground(view: View, background: String, useFilled: Boolean) {
        item?.useFilledDownloadButton = useFilled
    }
}
