/*
 * Holds an optional app detail record, null by default.
 */
package app.card.grid

import com.brilatia.proto.nano.AppDetailInfoProtos

data class HorizontalTranslateData(
    val appInfo: AppDetailInfoProtos.AppDetailInfo? = null
)
