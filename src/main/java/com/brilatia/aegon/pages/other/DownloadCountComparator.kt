/*
 * Orders CMS cards by the downloadCount of each card's first AppDetailInfo. The second card's
 * value is passed first, which reverses compareValues' order.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.main.me.ComparatorUtils

// 下载量排序
class DownloadCountComparator<T> : Comparator<T> {
    override fun compare(cms1: T, cms2: T): Int {
        // Elements must be CmsItemEntity with an AppDetailInfo at cardData.data[0]. Otherwise the
        // cast or the index throws.
        val cmsItemEntity1 = cms1 as CmsItemEntity
        val cmsItemEntity2 = cms2 as CmsItemEntity

        val downloadCount1 = (cmsItemEntity1.cardData.data[0] as AppDetailInfo).downloadCount
        val downloadCount2 = (cmsItemEntity2.cardData.data[0] as AppDetailInfo).downloadCount

        return ComparatorUtils.compareValues(downloadCount2, downloadCount1)

    }
}
