package app.card

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdUtils
import app.card2.DiscoverVideoCard
import app.card5.BaseAppCard
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.ImageInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.NameModule
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.RedeemCode
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ContentCardsTest {
    private val pages = ArrayList<ActivityController<AppCompatActivity>>()

    /** Closes the pages, so the cards' download buttons leave the window and unregister their download receivers. */
    @After
    fun closePages() {
        pages.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }


    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Builds a feed card as the feed's card row does and lays it out in a scrolling page, as the feed's list does. */
    private fun card(item: CommonCardItem): BaseAppCard {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages.add(it) }.get()
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(item))
        feed.setContentView(ScrollView(feed).apply { addView(card) })
        shadowOf(Looper.getMainLooper()).idle()
        return card
    }

    /** An exclusive card shows its title over the app's name and description. */
    @Test
    fun anExclusiveCardShowsItsTitleAndApp() {
        val card = card(CommonCardItem().apply {
            type = "exclusive"
            title = "Only here"
            dataType = 1
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer"; description = "Fast cars" }
            })
        })

        val shown = texts(card)
        assertTrue(shown.toString(), shown.containsAll(listOf("Only here", "Racer", "Fast cars")))
    }

    /** A redeem code card lists its codes by name; a tap on one copies its code, in a process where nothing copied before. */
    @Test
    fun aRedeemCodeCardListsItsCodesAndATapCopiesOne() {
        ClipboardHelper.instance = null
        ClipboardHelper.clipboardManager = null
        val card = card(CommonCardItem().apply {
            type = "redeem_code"
            title = "Free codes"
            dataType = 1
            data = arrayOf(CardData().apply {
                redeemCode = RedeemCode().apply {
                    names = arrayOf(
                        NameModule().apply { name = "Gold pack"; code = "GOLD-1"; publishDate = "2020.01.01" },
                        NameModule().apply { name = "Gem pack"; code = "GEM-2"; publishDate = "2020.01.01" },
                    )
                }
            })
        })
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Gold pack", "Gem pack")))

        val list = card.findViewById<RecyclerView>(com.zendedex.community.R.id.aigc_enter_card_images)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("GEM-2", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The daily lucky draw card shows its title and the button text its config names. */
    @Test
    fun theLuckyDrawCardShowsItsTitleAndButton() {
        val card = card(CommonCardItem().apply {
            type = "daily_lucky_draw_card"
            title = "Daily draw"
            dataType = 1
            openConfig = com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig().apply {
                type = "WebPage"; url = "https://m.host.example/draw"
                extras = mapOf("button_text" to "Draw now")
            }
        })

        val shown = texts(card)
        assertTrue(shown.toString(), shown.containsAll(listOf("Daily draw", "Draw now")))
    }

    /** A discover video card shows its video with the app under it. */
    @Test
    fun aDiscoverVideoCardShowsItsApp() {
        val card = card(CommonCardItem().apply {
            type = "discover_video_card"
            title = "Watch"
            dataType = 1
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer"; label = "Racer" }
                videoList = VideoList().apply { videos = arrayOf(VideoInfo().apply { videoId = "v1"; videoName = "Lap one" }) }
            })
        })

        assertTrue(texts(card).toString(), texts(card).contains("Racer"))
    }

    /** A discover video card whose video list is empty, or whose card has no data at all, is still built and laid out. */
    @Test
    fun aDiscoverVideoCardWithoutAVideoIsStillBuilt() {
        listOf(
            arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer"; label = "Racer" }
                videoList = VideoList()
            }),
            arrayOf<CardData>()
        ).forEach { cards ->
            val card = card(CommonCardItem().apply { type = "discover_video_card"; title = "Watch"; dataType = 1; data = cards })

            assertTrue(card.isAttachedToWindow)
        }
    }

    /**
     * A discover video card whose player stopped at 12.5 s and, played on, at 30 s (each time its
     * video was tapped) is bound again by the feed: a tap opens the detail at 30 s.
     */
    @Test
    fun aDiscoverVideoCardBoundAgainResumesWhereItLastStopped() {
        val card = card(CommonCardItem().apply {
            type = "discover_video_card"
            title = "Watch"
            dataType = 1
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer"; label = "Racer" }
                videoList = VideoList().apply { videos = arrayOf(VideoInfo().apply { videoId = "v1"; videoName = "Lap one" }) }
            })
        }) as DiscoverVideoCard
        fun webViewIn(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
            else -> null
        }
        // The system tells the player of the network it has, as it does when its callback registers.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        val player = shadowOf(webViewIn(card)!!).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        for (second in listOf("12.5", "30")) {
            player.sendVideoCurrentTime(second)
            shadowOf(Looper.getMainLooper()).idle()
            card.videoBgIv.performClick()
        }

        val feed = card.context as AppCompatActivity
        while (shadowOf(feed).nextStartedActivity != null) {}

        card.bindData(card.data!!)
        card.performClick()

        assertEquals("30.0", shadowOf(feed).nextStartedActivity.getStringExtra("video_progress"))
    }

    /** A start-game banner first bound without a game, then rebound to a game that is installed, shows its content again. */
    @Test
    fun aStartGameBannerShowsAgainForAnInstalledGame() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.example.racer" })
        fun item(extras: Map<String, String>) = CommonCardItem().apply {
            type = "start_game_task_card"
            title = "Play today"
            dataType = 1
            openConfig = com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig().apply {
                type = "WebPage"; url = "https://m.host.example/play"; this.extras = extras
            }
        }
        val card = card(item(mapOf("button_text" to "Start")))
        assertEquals(View.GONE, card.content!!.visibility)

        card.bindData(AppCardData.fromNewCommonCardItem(item(mapOf("button_text" to "Start", "package_name" to "com.example.racer"))))

        assertEquals(View.VISIBLE, card.content!!.visibility)
    }

    /** The home page's pre-register card, laid out with its pre-register button, shows its coming game. */
    @Test
    fun theHomePreRegisterCardShowsItsComingGame() {
        val card = card(CommonCardItem().apply {
            type = "homepage_pre_register"
            title = "Coming soon"
            dataType = 1
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.coming"; title = "Coming game"; label = "Coming game"; isPreRegister = true }
            })
        })

        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Coming soon", "Coming game")))
    }

    /** The hot videos card, scrolled and bound again with fewer videos while it is scrolled on, shows just its new videos. */
    @Test
    fun theHotVideosCardShowsTheVideosOfItsLastList() {
        fun item(vararg names: String) = CommonCardItem().apply {
            type = "video_list_acom"
            title = "Hot videos"
            dataType = 1
            data = arrayOf(CardData().apply {
                videoList = VideoList().apply { videos = names.map { VideoInfo().apply { videoId = it; videoName = it } }.toTypedArray() }
            })
        }
        val card = card(item("Lap one", "Lap two", "Lap three", "Lap four"))
        val list = card.findViewById<RecyclerView>(R.id.game_news_enter_card)
        list.scrollBy(list.getChildAt(0).width, 0)

        card.bindData(AppCardData.fromNewCommonCardItem(item("Lap five")))
        list.scrollBy(list.getChildAt(0).width, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Lap five"), texts(card).filter { it.startsWith("Lap") })
    }

    /** The game news card, scrolled and bound again with fewer articles while it is scrolled on, shows just its new articles. */
    @Test
    fun theGameNewsCardShowsTheArticlesOfItsLastList() {
        fun item(vararg names: String) = CommonCardItem().apply {
            type = "article_card_horizontal_acom"
            title = "Game news"
            dataType = 1
            data = names.map { name ->
                CardData().apply {
                    articleInfo = ArticleInfo().apply {
                        title = name
                        publishDate = "2020.01.01"
                        banner = BannerImage().apply { original = ImageInfo().apply { url = "https://img.example/a.png" } }
                    }
                    openConfig = com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig()
                }
            }.toTypedArray()
        }
        val card = card(item("News one", "News two", "News three", "News four"))
        val list = card.findViewById<RecyclerView>(R.id.game_news_enter_card)
        list.scrollBy(list.getChildAt(0).width, 0)

        card.bindData(AppCardData.fromNewCommonCardItem(item("News five")))
        list.scrollBy(list.getChildAt(0).width, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("News five"), texts(card).filter { it.startsWith("News") })
    }

    /** A grid card whose app has a native ad puts the ad's view in that app's ad slot. */
    @Test
    fun aGridCardPutsTheNativeAdOfAnAppInItsAdSlot() {
        val item = CommonCardItem().apply {
            type = "grid"
            title = "Picks"
            dataType = 1
            data = arrayOf(CardData().apply {
                appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer"; label = "Racer" }
                adSourceType = 4
            })
        }
        val card = card(item)

        card.bindData(AppCardData.fromNewCommonCardItem(item, mutableMapOf("Mintegral_com.example.racer" to NativeAdUtils)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, card.findViewById<ViewGroup>(R.id.app_item_grid_ad_container).childCount)
    }
}
