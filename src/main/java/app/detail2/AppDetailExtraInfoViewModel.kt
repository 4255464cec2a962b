/*
 * Model for the extra-info area, holding two forms of app detail and the refresh callback.
 * hasAppDetail looks only at appDetailInfo, not at protoAppDetailInfo.
 */
package app.detail2

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import logging.Logger2

/**
 * @Description : [AppDetailV2Activity]额外信息区域Model
 */
class AppDetailExtraInfoViewModel(refreshView: () -> Unit): BaseModel() {
    val refreshView: () -> Unit = refreshView
    var appDetailInfo: AppDetailInfo? = null
    var protoAppDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    val hasAppDetail: Boolean
        get() = appDetailInfo != null

    val isRankInvalid: Boolean
        get() = if (!hasAppDetail) true else appDetailInfo!!.rank <= 0

    val isAssetSizeMissing: Boolean
        get() = if (!hasAppDetail) true else (appDetailInfo!!.asset == null || appDetailInfo!!.asset.size <= 0L)

    companion object {
        val LOG = Logger2("AppDetailV2ActivityLog|AppDetailExtraInfoViewLog")
    }
}
