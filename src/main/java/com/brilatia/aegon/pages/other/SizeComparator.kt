/*
 * Orders CMS cards by the asset size of each card's first AppDetailInfo. Values are passed in
 * (first, second) order.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.main.me.ComparatorUtils

// 按照文件大小排序
class SizeComparator<T> : Comparator<T> {
    override fun compare(data1: T, data2: T): Int {
        val cmsItemEntity1 = data1 as CmsItemEntity
        val cmsItemEntity2 = data2 as CmsItemEntity

        // A null asset yields a null size, and that null goes to compareValues as it is.
        val size1 = (cmsItemEntity1.cardData.data[0] as AppDetailInfo).asset?.size
        val size2 = (cmsItemEntity2.cardData.data[0] as AppDetailInfo).asset?.size

        return ComparatorUtils.compareValues(size1, size2)
    }
}
