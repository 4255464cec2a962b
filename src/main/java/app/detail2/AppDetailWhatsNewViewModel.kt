/*
 * Model for the what's-new area. It exposes the release notes and checks whether there is neither
 * an asset size nor notes to show.
 */
package app.detail2

import com.brilatia.proto.nano.AppDetailInfoProtos
import logging.Logger2

/**
 * @Description : 更新日志区域Model
 */
class AppDetailWhatsNewViewModel(refreshView: WhatsNewBinder): BaseModel() {
    val refreshView: () -> Unit = refreshView
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    val hasAppDetail: Boolean
        get() = appDetailInfo != null

    val whatsNew: String
        get() = if (hasAppDetail) appDetailInfo!!.whatsnew ?: "" else ""

    /**
     * True only when the summed size is exactly zero (no detail, no asset or a zero size) and the
     * notes are null or empty. A negative size makes it false.
     */
    fun hasNoAssetOrWhatsNew(): Boolean {
        val size = appDetailInfo?.run {
            var realSize = 0L
            if (asset != null) {
                realSize += asset.size
            }
            realSize
        } ?: 0L
        return size == 0L && appDetailInfo?.whatsnew.isNullOrEmpty()
    }

    companion object {
        private val LOG = Logger2("AppDetailV2ActivityLog|AppDetailWhatsNewViewModelLog")
    }
}
