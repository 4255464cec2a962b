/*
 * Mutable data holder for a VL card's type, title, config, app details and recommend IDs.
 */
package com.brilatia.aegon.pages.other

import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo

data class VLDataBean(
    var type: String,
    var title: String,
    var config: Map<String, Any>,
    var data: List<AppDetailInfo>,
    var recommendIdList: List<String>
){

}
