/*
 * Orders CMS cards by the commentScore of each card's first AppDetailInfo. The second card's score
 * is passed first, which reverses the order that ComparatorUtils.compareValues gives.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.main.me.ComparatorUtils

// 按照评分 （好评度）排序
class CommentScoreComparator<T>:Comparator<T> {
    override fun compare(cms1: T, cms2: T): Int {
        // Each element must be a CmsItemEntity whose cardData.data holds an AppDetailInfo at index
        // 0. Otherwise the cast or the indexing throws.
        val cmsItemEntity1 = cms1 as CmsItemEntity
        val cmsItemEntity2 = cms2 as CmsItemEntity

        val score1 = (cmsItemEntity1.cardData.data[0] as AppDetailInfo).commentScore
        val score2 = (cmsItemEntity2.cardData.data[0] as AppDetailInfo).commentScore

        return ComparatorUtils.compareValues(score2, score1)

    }
}
