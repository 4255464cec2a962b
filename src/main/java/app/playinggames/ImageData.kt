package app.playinggames

import com.brilatia.proto.nano.AppDetailInfoProtos

/** One app of the playing-games strip: its package, icon url, label and the detail it came from. */
data class ImageData(
    val packageName: String,
    val iconUrl: String,
    val label: String,
    val appInfo: AppDetailInfoProtos.AppDetailInfo,
)
