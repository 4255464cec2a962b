package app.cms

import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CmsListParserTest {

    private fun row(style: String, vararg items: CmsResponseProtos.CmsItemList) =
        CmsResponseProtos.CmsList().apply { this.style = style; itemList = arrayOf(*items) }

    private fun parse(vararg rows: CmsResponseProtos.CmsList) = CmsListParser.parseCmsList(
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply { cmsList = arrayOf(*rows) }
            }
        }
    ).map { it as CmsItemEntity }

    /**
     * A title row takes in the app rows after it up to the first row of another kind (an empty one
     * adds nothing); the rows from that one on stay in the list as they came.
     */
    @Test
    fun aTitleRowTakesInTheRowsUpToTheFirstOtherRowOnly() {
        val title = row("title_more", CmsResponseProtos.CmsItemList().apply { titleMore = CmsResponseProtos.TitleMoreInfo() })
        val apps = row("app_list", CmsResponseProtos.CmsItemList())
        val banner = row("banner", CmsResponseProtos.CmsItemList())
        val moreApps = row("app_list", CmsResponseProtos.CmsItemList())

        val rows = parse(title, apps, row("app_list"), banner, moreApps)

        assertEquals(listOf(title, banner, moreApps), rows.map { it.cmsList })
        assertEquals(apps.itemList.toList(), rows[0].children)
    }

    /** A row whose card JSON has no apps, or is empty, is left out; the rows after it stay. */
    @Test
    fun aRowWhoseCardHasNoAppsIsLeftOut() {
        fun card(json: String) = row("app_list", CmsResponseProtos.CmsItemList().apply {
            vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
        })
        val banner = row("banner", CmsResponseProtos.CmsItemList())

        val rows = parse(card("""{"type":"app_list","title":"Hot"}"""), card(""), banner)

        assertEquals(listOf(banner), rows.map { it.cmsList })
    }
}
