/*
 * Builds sections for a grouped list: header sections carry a title and the tag details, and item
 * sections wrap one app's details.
 */
package com.brilatia.aegon.person.model

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.chad.library.adapter.base.entity.SectionEntity

class TagDetailSection : SectionEntity<AppDetailInfoProtos.AppDetailInfo> {
    private var tagDetailInfo: TagDetailInfoProtos.TagDetailInfo? = null
    private var isMore = false

    constructor(header: String, tagDetailInfo: TagDetailInfoProtos.TagDetailInfo) : super(true, header) {
        this.tagDetailInfo = tagDetailInfo
    }

    /**
     * Null for item sections, since only the header constructor sets it.
     */
    fun getTagDetailInfo(): TagDetailInfoProtos.TagDetailInfo? {
        return tagDetailInfo
    }

    constructor(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?) : super(appDetailInfo)

}
