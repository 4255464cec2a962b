/*
 * Bundles an app's detail info, the open config for its jump, and an untyped mod feature value.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos

data class GameModData(
    val appInfo: AppDetailInfoProtos.AppDetailInfo,
    val jumpUrl: OpenConfigProtos.OpenConfig,
    val modFeature: Any?
)
