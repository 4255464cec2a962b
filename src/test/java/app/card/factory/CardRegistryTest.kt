package app.card.factory

import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.Robolectric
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

    /**
     * The card keys whose factories the registry named under lost names (now joined to the cards
     * that stand, or written) each make a card whose views are built without an error.
     */
    @Test
    fun joinedCardKeysBuildTheirViews() {
        // Cards are made in the feed's activity.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MeInitializer.initialize(context)

        val failed = listOf(
            "topon_shadow_video_image_card", "topon_app_detail_video_image_card", "topon_white_bar_card",
            "common_bar_video", "native_interstitial_image_video_card", "homepage_category_list",
            "homepage_pre_register", "search_result_common_rank_app_bar", "rtb_banner", "game_store_acom",
            "select_category_card", "discover_pic_card", "my_points_earn_point_tip_card", "single_pic_banner",
            "start_game_task_card", "grid_entrance_card", "exploration", "shadow_game_store_entry", "banner_item",
            "single_text_notice_card", "topon_slide_banner_card", "game_boost_guide_downloading", "video_list",
            "horizontal_recommend_app_card", "tool_display_config", "single_video_and_pic_round_btn_card"
        ).filter { type ->
            val def = AppCardFactory.findCardDef(type)
            val card = def?.let { AppCardFactory.create(AppCardFactory.getCardId(it), context) }
            card?.initCardViews(null)
            card == null || !card.createSuccess
        }

        assertEquals(emptyList<String>(), failed)
    }
}
