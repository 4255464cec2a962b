/*
 * Holds a page's type, title, config map, app entries and recommended id list.
 */
package com.brilatia.aegon.vectorlayout.utils

import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo

/**
 * Every property is a var, so holders can replace a field after construction.
 */
data class VLPageDataBean(
    var type: String,
    var title: String,
    var config: Map<String, Any>,
    var data: List<AppDetailInfo>,
    var recommendIdList: List<String>
)
