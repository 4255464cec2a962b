/*
 * Robolectric tests of CmsCardConverter. buildCmsItems is checked to reorder, in place, the data
 * of items whose AppCardConfig enables install sort, using the packages installed on the shadow
 * package manager. convertHistoricalVersionResponse is checked to turn a version history into list
 * rows. Robolectric provides the package manager shadow on which "b.installed" is installed.
 */
package app.cms

import android.content.pm.PackageInfo
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.AppCardConfig
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppHisVersionRsp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CmsCardConverterTest {

    private fun card(packageName: String) = CardData().apply {
        appInfo = AppDetailInfo().apply { this.packageName = packageName }
    }

    /**
     * Three cards in the order a, b, c; only b is installed by the tests, so a sort moves it last.
     */
    private fun item(sort: Boolean) = CommonCardItem().apply {
        appCardConfig = AppCardConfig().apply { enableInstallSort = sort }
        data = arrayOf(card("a.app"), card("b.installed"), card("c.app"))
    }

    /**
     * Reads packageName through appInfo with no null check, so each card passed here must have an
     * app.
     */
    private fun order(item: CommonCardItem) = item.data.map { it.appInfo.packageName }

    /** A card with install sort moves installed apps behind the new ones, keeping each group's order. */
    @Test
    fun installSortMovesInstalledAppsBehind() {
        val app = RuntimeEnvironment.getApplication()
        // Registers "b.installed" with the shadow package manager, so it reports as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "b.installed" })
        val sorted = item(true)
        val unsorted = item(false)

        // The tests read the same item objects afterwards, so the sort is expected to change their
        // data arrays in place.
        CmsCardConverter.buildCmsItems(arrayOf(sorted, unsorted), "", null)

        // The sort is stable: a and c keep their relative order ahead of b.
        assertEquals(listOf("a.app", "c.app", "b.installed"), order(sorted))
        // Without install sort the order is left untouched.
        assertEquals(listOf("a.app", "b.installed", "c.app"), order(unsorted))
    }

    /** A card without an app counts as not installed under install sort: it keeps its place, and the sort still runs. */
    @Test
    fun installSortKeepsACardWithoutAnApp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "b.installed" })
        // The middle card has no appInfo.
        val item = item(true).apply { data = arrayOf(card("b.installed"), CardData(), card("a.app")) }

        CmsCardConverter.buildCmsItems(arrayOf(item), "", null)

        // The card without an app joins the not-installed group and keeps its place before a.app;
        // b.installed moves last.
        assertEquals(listOf(null, "a.app", "b.installed"), item.data.map { it.appInfo?.packageName })
    }

    /** An app's version history becomes one "version_list" row holding every version, in order. */
    @Test
    fun versionHistoryBecomesOneVersionListRow() {
        val rsp = GetAppHisVersionRsp().apply {
            versionList = arrayOf(
                AppDetailInfo().apply { packageName = "a.app"; versionName = "2.0" },
                AppDetailInfo().apply { packageName = "a.app"; versionName = "1.0" }
            )
        }

        val rows = CmsCardConverter.convertHistoricalVersionResponse(rsp)

        assertEquals(1, rows.size)
        // itemType is the number that styleTypeMap assigns to "version_list".
        assertEquals(CmsItemEntity.styleTypeMap["version_list"], rows[0].itemType)
        assertEquals(listOf("2.0", "1.0"), rows[0].cmsList.itemList.map { it.appInfo.versionName })
        // An empty response gives no rows at all, not an empty version_list row.
        assertEquals(0, CmsCardConverter.convertHistoricalVersionResponse(GetAppHisVersionRsp()).size)
    }
}
