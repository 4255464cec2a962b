package app.card.factory

import app.card.banner.ContentHolder
import app.card5.BaseAppCard
import app.cms.CmsItemEntity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import setup.MeInitializer

@RunWith(RobolectricTestRunner::class)
class CardRegistryTest {

    /** A CMS row as the server sends it: the card's JSON in the first item's data info. */
    private fun serverCard(json: String): AppCardData = AppCardData.fromCmsItem(CmsItemEntity(0).apply {
        cmsList = CmsResponseProtos.CmsList().apply {
            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
            })
        }
    })

    /** After the Me page's set-up a card key the server sends is made into its card, which shows the title. */
    @Test
    fun serverCardKeyBecomesItsCard() {
        val context = RuntimeEnvironment.getApplication()
        MeInitializer.initialize(context)

        val card = BaseAppCard.CardFactory.create(
            context, serverCard("""{"type":"start_game_task_card","title":"Start a game","data":[]}""")
        )

        assertTrue(card is ContentHolder)
        assertTrue(card.createSuccess)
        assertEquals("Start a game", (card as ContentHolder).mTitle?.text.toString())
    }
}
