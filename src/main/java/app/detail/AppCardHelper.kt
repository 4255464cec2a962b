/*
 * Binds app items inside a card. bindCard attaches report data and a click listener to an item
 * view, bindDownloadButton sets up the button's look and its statistics info, and setRankIcon
 * shows a top-three badge. The report scene comes from the card data when non-zero, otherwise from
 * the hosting activity. The item index is zero-based for recommend id and ad lookups but is
 * shifted by one in reported positions.
 */
package app.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.card5.BaseAppCard
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import util.SizeUtils

object AppCardHelper {

    @JvmStatic
    fun bindCard(index: Int, appView: View, appInfo: AppDetailInfoProtos.AppDetailInfo, appCard: BaseAppCard) {
        val data = appCard.data
        var id = data?.getAppRecommendId(index)
        val adType = getAdType(index, appCard)
        // A missing key or null data yields an empty string; whatever is stored is cast to String.
        var searchId = (data?.config?.get("search_id") ?: "") as String
        var scene = data?.reportScene ?: 0L
        // Zero means the card set no scene, so the hosting activity's scene id is used when the
        // view's context is a BaseActivity; otherwise 0 is reported.
        if (scene == 0L) {
            val appDetailActivity: Context = appView.context
            if (appDetailActivity is BaseActivity) {
                scene = appDetailActivity.getSceneId().toLong()
            }
        }
        val adPlacementId = data?.getAppAdPlacementId(index)
        // The element key joins scene, "_", module name, card position and search id, with a
        // separator only after the scene: scene 10, module rec, position 2 and an empty search id
        // give "10_rec2". A non-numeric app id is reported as 0.
        DTReportUtils.reportAppItemDetail(
            appView,
            appInfo.packageName,
            index,
            (((("" + scene) + "_") + appCard.moduleName) + appCard.position) + searchId,
            id,
            adType,
            appInfo.appId.toLongOrNull() ?: 0L
        )
        DatongTracker.reportExtras(appView, mapOf("ad_placement_id" to adPlacementId))
        appView.setOnClickListener(AppCardClickListener(index, appView, appInfo, appCard))
    }

    @JvmStatic
    fun getAdType(index: Int, appCard: BaseAppCard?): Int {
        // A null card or null data falls back to ad type 0 before conversion.
        val adType = appCard?.data?.getAppAdType(index) ?: 0
        return DTReportUtils.convertModelType(adType)
    }

    @JvmStatic
    fun bindAppIcon(view: AppIconView, appInfo: AppDetailInfoProtos.AppDetailInfo) {
        view.loadAppDetailIcon(appInfo, true)
    }

    @JvmStatic
    fun bindDownloadButton(
        downloadButton: DownloadButton,
        info: AppDetailInfoProtos.AppDetailInfo?,
        appCard: BaseAppCard?,
        index: Int
    ) {
        // Without a card nothing is bound, not even the label or the style.
        if (appCard == null) return
        DownloadButton.showInstallLabel(downloadButton.context, info)
        downloadButton.bind(downloadButton.context, DownloadButton.ButtonStyle.NORMAL, info, null)
        downloadButton.layoutParams.width = SizeUtils.round(DownloadButton.getButtonWidth())
        downloadButton.textSize =
            DownloadButton.measureTextWidth(downloadButton.context, downloadButton.text.toString())
        if (downloadButton is NewDownloadButton) {
            downloadButton.refreshTheme()
        }

        val context: Context = downloadButton.context
        val dtStatInfo = DTStatInfo(DatongTracker.getPageInfo(context))
        // Scene precedence: a non-zero card scene, then the app detail page's fixed id, then any
        // other BaseActivity's own scene, else 0.
        dtStatInfo.scene = when {
            (appCard.data?.reportScene ?: 0L) != 0L -> appCard.data!!.reportScene
            context is AppDetailActivity -> {
                // scene id reported for the app detail page
                6008L
            }
            context is BaseActivity -> {
                context.getSceneId().toLong()
            }
            else -> {
                0L
            }
        }
        dtStatInfo.moduleName = appCard.moduleName
        dtStatInfo.modelType = appCard.modelType
        // Positions are reported one-based: card position 0 and item index 2 give "1" and "3".
        dtStatInfo.position = ((appCard.data?.position ?: 0) + 1).toString()
        dtStatInfo.smallPosition = (index + 1).toString()
        dtStatInfo.recommendId = appCard.data?.getAppRecommendId(index) ?: ""
        dtStatInfo.adType = getAdType(index, appCard)
        // info must be non-null at this point; a non-numeric app id reports 0.
        dtStatInfo.packageId = info!!.appId.toLongOrNull() ?: 0L
        downloadButton.dtStatInfo = dtStatInfo
        // Card data must be non-null for these calls; the item's ad flag sets isNewTask and its
        // raw ad type sets sourceType.
        val adStatus = appCard.data!!.isAd(index)
        val adType = appCard.data!!.getAppAdType(index)
        downloadButton.isNewTask = adStatus
        downloadButton.sourceType = adType
    }

    @JvmStatic
    fun setRankIcon(rankIv: ImageView, index: Int) {
        // Only indexes 1 to 3 get a badge, one drawable each; anything else, including 0, hides
        // the view with GONE so it takes no layout space.
        if (index in 1..3) {
            rankIv.visibility = View.VISIBLE
            rankIv.setImageResource(
                when (index) {
                    1 -> R.drawable.bg_pop_flag_1_icon
                    2 -> R.drawable.bg_pop_flag_2_icon
                    else -> R.drawable.bg_pop_flag_3_icon
                }
            )
        } else {
            rankIv.visibility = View.GONE
        }
    }

}
