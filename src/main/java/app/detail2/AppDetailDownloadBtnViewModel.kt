/*
 * Holds state for the download-button area: the proto app detail, a loaded flag and the refresh
 * callback given at construction. hasAppDetail turns true once the detail is set.
 */
package app.detail2

import com.brilatia.proto.nano.AppDetailInfoProtos
import logging.Logger2

/**
 * @Description : [AppDetailV2Activity]下载按钮区域Model
 */
class AppDetailDownloadBtnViewModel(refreshView: AppDetailDownloadBtnRefresher): BaseModel() {
    val refreshView: () -> Unit = refreshView
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    var isLoaded: Boolean = false

    val hasAppDetail: Boolean
        get() = appDetailInfo != null

    companion object {
        private val LOG = Logger2("AppDetailV2ActivityLog|AppDetailDownloadBtnViewModelLog")
    }
}
