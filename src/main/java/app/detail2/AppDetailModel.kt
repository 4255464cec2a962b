/*
 * Holds the optional AppDetailInfo for a detail page together with a refresh action; hasDetailInfo
 * reports whether that info has been set yet.
 */
package app.detail2

import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import logging.Logger

class AppDetailModel(refreshView: AppDetailDescriptionRefresher) : BaseModel() {
    val refreshAction: () -> Unit = refreshView
    var appDetailInfo: AppDetailInfo? = null

    fun hasDetailInfo(): Boolean {
        return appDetailInfo != null
    }

    companion object {
        private val logger = Logger("AppDetailV2ActivityLog|AppDetailDescriptionViewModelLog")
    }
}
