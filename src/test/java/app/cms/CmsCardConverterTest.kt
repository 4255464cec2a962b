package app.cms

import android.content.pm.PackageInfo
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.AppCardConfig
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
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

    private fun item(sort: Boolean) = CommonCardItem().apply {
        appCardConfig = AppCardConfig().apply { enableInstallSort = sort }
        data = arrayOf(card("a.app"), card("b.installed"), card("c.app"))
    }

    private fun order(item: CommonCardItem) = item.data.map { it.appInfo.packageName }

    /** A card with install sort moves installed apps behind the new ones, keeping each group's order. */
    @Test
    fun installSortMovesInstalledAppsBehind() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "b.installed" })
        val sorted = item(true)
        val unsorted = item(false)

        CmsCardConverter.buildCmsItems(arrayOf(sorted, unsorted), "", null)

        assertEquals(listOf("a.app", "c.app", "b.installed"), order(sorted))
        assertEquals(listOf("a.app", "b.installed", "c.app"), order(unsorted))
    }
}
