/*
 * Opens a CMS list page in CommonActivity. The URL is either built from an app's package for its
 * video list or given by the caller, and the page gets a title, an event tag and optionally the
 * serialized app details.
 */
package app.card.grid

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.booster.task.AppUtils
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.google.protobuf.nano.MessageNano

object VideoListNavigator {

    // \u8df3\u8f6c\u7684\u89c6\u9891\u5217\u8868\u9875
    @JvmStatic
    fun openVideoList(context: Context, appDetailInfo: AppDetailInfoProtos.AppDetailInfo) {
        // Long.MIN_VALUE is the lowest possible floor, so the outcome turns on whether the package
        // is installed.
        val hasInstalled = AppUtils.isInstalledVersionAtLeast(context, appDetailInfo.packageName, Long.MIN_VALUE)

        val titleSuffix = if (hasInstalled) context.getString(R.string.new_videos) else context.getString(
            R.string.hot_videos
        )
        // Installed apps get the new_videos title suffix and the new_video tag; others get
        // hot_videos and hot_video.
        val eventTag = if (hasInstalled) "new_video" else "hot_video"
        val url = "https://api-test.gamehub.example/v3/game_video?packageName=${appDetailInfo.packageName}"
        val title = "${appDetailInfo.title} $titleSuffix"
        openCmsPage(context, url, title, eventTag, appDetailInfo)
    }

    @JvmStatic
    fun openCmsPage(
        context: Context,
        url: String,
        title: String,
        eventTag: String,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo?
    ) {
        // Only an Activity is used to start the page; any other context is logged and the call
        // does nothing.
        if (context !is Activity) {
            VideoListRecyclerView.logger.info("jumpVideoListPage context error.")
            return
        }
        val openConfig = OpenConfigProtos.OpenConfig().apply {
            this.url = url
            this.type = "CMS"
            this.title = title
            this.eventInfoV2 = mapOf("eventId" to eventTag)
        }
        val bundle = AppNavigator.copyOpenConfigToBundle(openConfig, null)
        appDetailInfo?.let {
            // Receivers read the app details back under this byte array key; a null appDetailInfo
            // leaves the key out.
            bundle.putByteArray("appDetailInfoBytes", MessageNano.toByteArray(it))
        }
        val intent = Intent(context, CommonActivity::class.java).apply { this.putExtras(bundle) }
        context.startActivity(intent)
    }
}
