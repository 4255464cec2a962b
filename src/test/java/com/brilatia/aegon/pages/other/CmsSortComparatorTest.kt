/*
 * Checks two comparators over CMS list entities: `DownloadCountComparator` orders by download
 * count, largest first, and `SizeComparator` orders by asset size, smallest first. Each entity
 * wraps an "app_list" `CommonCardItem` with one `CardData`, converted through
 * `AppCardData.fromNewCommonCardItem`. The order is then read back as the package name of each
 * entity's first data entry.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sort orders of a CMS app list: most downloaded first, smallest download first. */
@RunWith(RobolectricTestRunner::class)
class CmsSortComparatorTest {

    /**
     * Builds a one-app entity whose package name, download count and asset size are the only
     * values the comparators can tell apart.
     */
    private fun entity(pkg: String, downloads: Long, bytes: Long): CmsItemEntity {
        val item = CommonCardItem().apply {
            type = "app_list"
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply {
                    packageName = pkg
                    downloadCount = downloads
                    asset = AssetInfo().apply { size = bytes }
                }
            })
        }
        return CmsItemEntity(0).apply { cardData = AppCardData.fromNewCommonCardItem(item, LinkedHashMap()) }
    }

    private fun List<CmsItemEntity>.packages() = map { it.cardData.data[0].packageName }

    @Test
    fun downloadCountSortsLargestFirstAndSizeSmallestFirst() {
        // Counts and sizes are all distinct, so neither comparator meets a tie and each expected
        // order is the only correct one.
        val items = listOf(entity("small.few", 10, 100), entity("big.many", 500, 9000), entity("mid", 50, 2000))

        // Download counts 500, 50 and 10 give big.many, mid, small.few.
        assertEquals(listOf("big.many", "mid", "small.few"), items.sortedWith(DownloadCountComparator()).packages())
        // Sizes 100, 2000 and 9000 bytes give the reverse order: small.few, mid, big.many.
        assertEquals(listOf("small.few", "mid", "big.many"), items.sortedWith(SizeComparator()).packages())
    }
}
