/*
 * Writes a sorted list of CMS items to CmsSortHelper's logger so sort results can be checked. It
 * logs a header line with the key, then one line holding every item's index, title and the field
 * that matches the sort option.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.AppDetailInfoProtos

object AppListLogger {
    /**
     * Each item's first card-data entry must be an AppDetailInfo, or the cast throws, and an item
     * with empty card data fails on index 0. For SCORE_DOWN, an item at index 2 titled A with
     * score 4.5 adds "2:[A/4.5]" and a tab. Options outside the five listed add only the index and
     * the tab.
     */
    fun logSortedList(
        key: String,
        datas: ArrayList<CmsItemEntity>,
        sortMethod: SortOption
    ) {
        CmsSortHelper.logger.info("$key ........")
        var logStr = ""
        for ((index, data) in datas.withIndex()) {
            // Entries accumulate in one string so that the whole list is logged as a single line
            // after the loop.
            logStr +=
                "$index:${
                    when (sortMethod) {
                        SortOption.SCORE_DOWN -> {
                            "[${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).title}/" +
                                    "${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).commentScore}]"
                        }

                        SortOption.DOWNLOAD_DOWN -> {
                            "[${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).title}/" +
                                    "${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).downloadCount}]"
                        }

                        SortOption.UPDATE_DOWN -> {
                            "[${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).title}/" +
                                    "${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).updateDate}]"
                        }

                        SortOption.COMMENT_DOWN -> {
                            "[${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).title}/" +
                                    "${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).commentTotal}]"
                        }

                        SortOption.PACKAGE_SIZE_DOWN -> {
                            "[${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).title}/" +
                                    "${(data.cardData.data[0] as AppDetailInfoProtos.AppDetailInfo).asset.size}]"
                        }

                        else -> {
                            ""
                        }
                    }
                }\t"
        }
        CmsSortHelper.logger.info(logStr)
    }
}
