/*
 * Orders CMS cards by the parsed updateDate of each card's first AppDetailInfo. The second card's
 * date is passed first, reversing compareValues' order.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.main.me.ComparatorUtils

// 更新日期排序
class UpdateDateComparator<T> : Comparator<T> {
    override fun compare(cms1: T, cms2: T): Int {
        val cmsItemEntity1 = cms1 as CmsItemEntity
        val cmsItemEntity2 = cms2 as CmsItemEntity

        // Both strings are parsed again on every comparison. Unparseable ones become DateParser's
        // fallback date.
        val date1 = CmsSortHelper.DateParser.parseDate((cmsItemEntity1.cardData.data[0] as AppDetailInfo).updateDate)
        val date2 = CmsSortHelper.DateParser.parseDate((cmsItemEntity2.cardData.data[0] as AppDetailInfo).updateDate)

        return ComparatorUtils.compareValues(date2, date1)

    }
}
