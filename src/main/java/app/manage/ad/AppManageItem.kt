package app.manage.ad

import android.view.View
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos

/**
 * One row of the app manager lists (downloads, installed apps, APK files, updates, ad cards,
 * section titles); type says which of the fields is set.
 */
data class AppManageItem(
    val type: ItemType,
    val appInfo: AppInfo? = null,
    val downloadTask: DownloadTask? = null,
    val apkInfo: AssetInfo? = null,
    val titleInfo: TitleInfo? = null,
    val appDetail: AppDetailInfoProtos.AppDetailInfo? = null,
    val appCardData: AppCardData? = null,
    val spanSize: Int = 0
) {
    enum class ItemType {
        Unknown, TitleBar, Download, Installed, Apk, Update, AppCard, ShowMore, Exploration, OpenDownloadHistory
    }

    /** A section title with an optional "more" link. */
    data class TitleInfo(val title: String?, val moreText: String?, val clickListener: View.OnClickListener?)

    val itemType: ItemType
        get() = type

    val assetInfo: AssetInfo?
        get() = apkInfo

    companion object {
        @JvmStatic
        fun fromTask(task: DownloadTask): AppManageItem = AppManageItem(ItemType.Download, downloadTask = task)
    }
}
