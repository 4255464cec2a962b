/*
 * Orders CMS cards by the commentTotal of each card's first AppDetailInfo. The ordering is taken
 * from ComparatorUtils.compareValues.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.main.me.ComparatorUtils

// 评论数量排序
class CommentTotalComparator<T> : Comparator<T> {
    override fun compare(cms1: T, cms2: T): Int {
        // Elements must be CmsItemEntity with an AppDetailInfo at cardData.data[0]. Anything else
        // makes the cast or the indexing throw.
        val cmsItemEntity1 = cms1 as CmsItemEntity
        val cmsItemEntity2 = cms2 as CmsItemEntity

        val commentTotal1 = (cmsItemEntity1.cardData.data[0] as AppDetailInfo).commentTotal
        val commentTotal2 = (cmsItemEntity2.cardData.data[0] as AppDetailInfo).commentTotal

        // 降序：用 cms2 与 cms1 比较
        return ComparatorUtils.compareValues(commentTotal2, commentTotal1)
    }
}
