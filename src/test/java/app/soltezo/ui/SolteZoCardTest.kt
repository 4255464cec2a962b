/*
 * Drives the game boost card under Robolectric through start, connection failure, VPN permission
 * refusal, a running boost showing its delay, reuse for another game, and a destroyed screen. Each
 * test wraps a game_boost JSON row in a CmsItemEntity, has BaseAppCard.CardFactory build the card,
 * clicks start_booster_btn, runs the main looper, and reads the card's views and its
 * SolteZoManager status. A LoopbackApi started before each test answers the boost command and the
 * game info call. After each test the server is closed, the HTTP config and resolver URL are
 * restored, and HuHuBooster's cached game list is cleared. Managers are removed from
 * SolteZoManager.managers by package name in finally blocks, so the next test gets fresh ones.
 */
package app.soltezo.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.booster.AccelerateCallback
import app.booster.BoosterHolder
import app.booster.BoosterListener
import app.booster2.HuHuBooster
import app.card5.BaseAppCard
import app.cms.CmsItemEntity
import app.http.FileRequestConfig
import booster.BoosterRegistry
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import com.brilatia.vpn.BoosterResult
import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.ServerInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.SolteZoType
import com.brilatia.vpn.StartSolteZoSource
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.community.boundsInWindow
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zendedex.community.R
import components.HttpClient2
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import setup.MeInitializer

@RunWith(RobolectricTestRunner::class)
class SolteZoCardTest {
    /**
     * The resolver's base URL as found before each test; stopServer writes it back.
     */
    private var savedBoosterUrl = ""
    /**
     * lateinit because it is set in startServer, just before HttpClient2.defaultConfig is
     * replaced. stopServer restores it.
     */
    private lateinit var savedConfig: FileRequestConfig
    /**
     * Loopback server for the app's calls. requests() later reads back what was sent to a command,
     * decoded into the given proto type.
     */
    private lateinit var api: LoopbackApi

    @Before
    fun startServer() {
        // The first map answers the boost command with a BoostRsp. The second answers api calls by
        // their X-CMD header: GetGameInfo lists only com.example.shooter, in one region, and any
        // other command gets status code 1.
        api = LoopbackApi(
            // The boost command names the booster; the booster's game list does not name the card's game.
            mapOf("acommunity_boost" to { _ -> BoostRsp().apply { retcode = 0; boostType = "HuHuSDK" } }),
            mapOf("api" to { call ->
                LoopbackApi.Reply(200, if (call.headers.getFirst("X-CMD") == "GetGameInfo") {
                    """{"status":{"code":0,"msg":""},"game_info":[{"package":"com.example.shooter","global":true,""" +
                        """"ext_pkg":[],"region":[{"cn_name":"eu","en_name":"eu","id":3}],"id":7}]}"""
                } else {
                    """{"status":{"code":1,"msg":"not here"}}"""
                }.toByteArray())
            }),
        )
        savedBoosterUrl = HttpDnsResolver.baseUrl
        savedConfig = HttpClient2.defaultConfig
        // A fresh AppRequestConfig for this test. The saved config goes back in stopServer, so
        // later tests keep their own HTTP settings.
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    @After
    fun stopServer() {
        // The server is closed before the globals are restored.
        api.close()
        HttpClient2.defaultConfig = savedConfig
        HttpDnsResolver.baseUrl = savedBoosterUrl
        // The booster's game list of this test's server is not the next test's.
        HuHuBooster.supportGamesLoaded = false
        // The loaded flag and the map are reset together, so the next test loads the list again
        // from its own server.
        HuHuBooster.gameInfoByPackage.clear()
    }

    @Test
    fun theBoostCardShowsItsGameAndItsButtonStartsTheBoostWhoseFailureTheCardThenShows() {
        // The user allowed the VPN earlier: no permission screen comes up.
        ShadowVpnService.setPrepareResult(null)
        // Cards are made in the feed's activity, after the Me page's set-up.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Runs on the activity before any card is made from it.
        MeInitializer.initialize(context)
        // The game boost row as the server sends it.
        val json = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.runner","appName":"Runner",""" +
            """"title":"Boost Runner","description":"Lower ping in every match"}]}"""
        // The JSON sits in VLDataInfo.data inside CmsItemList inside CmsList.
        // AppCardData.fromCmsItem reads it from there, and the next line expects a game_boost row
        // to yield a SolteZoCard.
        val card = BaseAppCard.CardFactory.create(context, AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
                })
            }
        }))
        assertTrue(card is SolteZoCard)
        assertEquals("Boost Runner", card.findViewById<TextView>(R.id.tv_boost_title).text.toString())
        assertEquals("Lower ping in every match", card.findViewById<TextView>(R.id.tv_boost_desc).text.toString())
        // Only the failure view has the lock.
        assertEquals(null, card.findViewById<View>(R.id.btn_lock))

        // The click starts the boost. The server round trip happens off the main thread, so the
        // failure view does not appear at once.
        card.findViewById<View>(R.id.start_booster_btn).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // A real-time limit of 10 s. Each pass sleeps 20 ms for background work, then advances the
        // paused main looper by 100 ms so posted UI work runs. The loop ends once btn_lock exists,
        // meaning the failure view was inflated.
        val end = System.currentTimeMillis() + 10_000
        while (card.findViewById<View>(R.id.btn_lock) == null) {
            assertTrue("the card shows no failure", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        // Runs whatever main-thread work is still queued after the failure view appears.
        looper.idle()

        // Exactly one boost request reached the server, and it was for the card's own package.
        assertEquals(listOf("com.example.runner"), api.requests("acommunity_boost") { BoostReq() }.map { it.packageName })
        val status = (card as SolteZoCard).solteZoManager!!.statusHolder.status
        // PackageNameNotSupport, because the server's game list names only com.example.shooter and
        // not com.example.runner.
        assertEquals(ConnectFailureReason.PackageNameNotSupport, (status as SolteZoStatus.Failure).failure)
        // Not a lock: the failure offers its retry, and the card still names the game.
        assertEquals(View.GONE, card.findViewById<View>(R.id.btn_lock).visibility)
        assertEquals("Boost Runner", card.findViewById<TextView>(R.id.tv_boost_title).text.toString())
    }

    @Test
    fun aBoostThatCannotConnectFailsOnTheCardWhoseButtonShowsItsWordAndStartsTheBoostAgain() {
        ShadowVpnService.setPrepareResult(null)
        // The same set-up as the first test: VPN already allowed, an activity, then the Me page
        // set-up.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MeInitializer.initialize(host)
        // A game that the booster serves in one region: its boost goes on to the booster's set-up.
        val json = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.shooter","appName":"Shooter",""" +
            """"title":"Boost Shooter","description":"Steady aim"}]}"""
        val card = BaseAppCard.CardFactory.create(host, AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
                })
            }
        })) as SolteZoCard
        // The card becomes the activity's content so it is measured and laid out. The width and
        // bounds checks below need real sizes.
        host.setContentView(card)
        // CopyOnWriteArrayList, so appends from a booster thread and reads on the test thread do
        // not conflict.
        val started = CopyOnWriteArrayList<String>()
        val listener = object : BoosterListener {
            override fun onGameStart(gameInfo: GameInfo) {
                started += gameInfo.getPackageName()
            }
            override fun stop() {}
        }
        // The listener is registered globally. The finally block removes it so later tests do not
        // collect starts.
        BoosterRegistry.listeners += listener
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        // The same polling as the first test, with one 20 s deadline shared by every wait in this
        // test.
        fun idleUntil(done: () -> Boolean) {
            while (!done()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                Thread.sleep(20)
                looper.idleFor(Duration.ofMillis(100))
            }
            looper.idle()
        }
        try {
            // The button's word before the first click, compared below with the word the failure
            // view shows.
            val startWord = card.findViewById<TextView>(R.id.btn_tv).text.toString()
            card.findViewById<View>(R.id.start_booster_btn).performClick()
            // The booster's set-up is not served here: the connect fails.
            idleUntil { card.findViewById<View>(R.id.btn_lock) != null }
            val manager = card.solteZoManager!!
            // ConnectError and not PackageNameNotSupport: shooter is in the server's list, so the
            // boost gets as far as the booster's set-up, which is not served.
            assertTrue((manager.statusHolder.status as SolteZoStatus.Failure).failure is ConnectFailureReason.ConnectError)

            // The failure's button shows the start's word, whole, inside the card.
            val button = card.findViewById<View>(R.id.start_booster_btn)
            val word = card.findViewById<TextView>(R.id.btn_tv)
            assertTrue(startWord.isNotBlank())
            assertEquals(startWord, word.text.toString())
            // The TextView is at least as wide as the drawn text, so the word is not cut off.
            assertTrue(word.width >= word.paint.measureText(startWord).toInt())
            // Nesting checked in window coordinates: the word inside the button, and the button
            // inside the card.
            assertTrue(button.boundsInWindow().contains(word.boundsInWindow()) && card.boundsInWindow().contains(button.boundsInWindow()))

            // A tap starts the boost again.
            button.performClick()
            // Two starts: one from the first click, which later failed, and one from this retry.
            // Both are for shooter.
            idleUntil { started.size == 2 }
            assertEquals(listOf("com.example.shooter", "com.example.shooter"), started)
        } finally {
            BoosterRegistry.listeners -= listener
            // Connecting boosters are closed, and the looper runs their close before the manager
            // and HuHuBooster's global flags are reset for later tests.
            SolteZoManager.SolteZoManagerFactory.closeConnectingBoosters()
            looper.idle()
            SolteZoManager.managers.remove("com.example.shooter")
            HuHuBooster.boosting = false
            HuHuBooster.sdkAccelerating = false
        }
    }

    @Test
    fun aBoostWhoseVpnPermissionTheUserRefusesFailsOnTheCardWhoseButtonAsksForThePermissionAgain() {
        // The VPN has not been allowed yet: starting asks for the system's permission screen.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        // The feed's screen, on top of the activity stack, hosts the card.
        val controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // A BaseActivity, so the permission request is started from a real screen whose results
        // can be fed back.
        val host = controller.get()
        MeInitializer.initialize(host)
        val json = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.glider","appName":"Glider",""" +
            """"title":"Boost Glider","description":"Smooth flights"}]}"""
        val card = BaseAppCard.CardFactory.create(host, AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
                })
            }
        })) as SolteZoCard
        val looper = shadowOf(Looper.getMainLooper())
        try {
            card.findViewById<View>(R.id.start_booster_btn).performClick()
            looper.idle()
            // The shadow hands each recorded start over once, so the later null check shows that
            // no second request was made.
            val asked = shadowOf(host).nextStartedActivityForResult
            // The request code the card's permission request is expected to carry.
            assertEquals(1000002, asked.requestCode)
            assertEquals("android.net.vpn.PREPARE", asked.intent.action)
            // Another game's boost started while the permission screen is open is dropped.
            val other = SolteZoManager.SolteZoManagerFactory.getOrCreateManager(null, SimpleGameInfo("com.example.kart", "Kart"))
            other.start(3600L, StartSolteZoSource.ActiveClick, emptyMap(), true)
            looper.idle()
            // No new permission screen was asked for, and the other manager stays Idle.
            assertNull(shadowOf(host).nextStartedActivityForResult)
            assertEquals(SolteZoStatus.Idle, other.statusHolder.status)

            // The user refuses: the screen hands the answer to the manager that asked.
            shadowOf(host).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
            looper.idle()
            val status = card.solteZoManager!!.statusHolder.status
            // The failure carries the result code, here RESULT_CANCELED.
            assertEquals(ConnectFailureReason.RejectVpnPermission(Activity.RESULT_CANCELED), (status as SolteZoStatus.Failure).failure)
            // The holder of the manager waiting for permission is cleared once the answer arrives.
            assertNull(BoosterHolder.manager)
            assertEquals(View.GONE, card.findViewById<View>(R.id.btn_lock).visibility)
            // Nothing was asked of the server before the permission.
            assertTrue(api.requests("acommunity_boost") { BoostReq() }.isEmpty())

            // The failure's button asks for the permission again.
            card.findViewById<View>(R.id.start_booster_btn).performClick()
            looper.idle()
            assertEquals(1000002, shadowOf(host).nextStartedActivityForResult.requestCode)
            // The retry puts the manager back in Prepare and sets BoosterHolder.manager again,
            // which is why the finally block clears it.
            assertTrue(card.solteZoManager!!.statusHolder.status is SolteZoStatus.Prepare)
        } finally {
            // The permission request this test left open (its manager waits in Prepare, which
            // would hold off every later start), and its screen.
            BoosterHolder.manager = null
            SolteZoManager.managers.remove("com.example.glider")
            SolteZoManager.managers.remove("com.example.kart")
            // The screen is destroyed so it does not outlive the test.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aBoostedGameShowsItsDelayOnTheCardWhoseButtonStopsTheBoost() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MeInitializer.initialize(context)
        val json = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.rally","appName":"Rally",""" +
            """"title":"Boost Rally","description":"Faster laps"}]}"""
        val card = BaseAppCard.CardFactory.create(context, AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
                })
            }
        })) as SolteZoCard
        // Counts stop calls, so the test can check that the stop click reaches the booster exactly
        // once.
        val stops = CopyOnWriteArrayList<String>()
        val listener = object : BoosterListener {
            override fun onGameStart(gameInfo: GameInfo) {}
            override fun stop() {
                stops += "stop"
            }
        }
        BoosterRegistry.listeners += listener
        val looper = shadowOf(Looper.getMainLooper())
        try {
            // The game's boost is under way on its server (the booster SDK started it) and reports
            // that it is up, with its delay and speed-up.
            val manager = card.solteZoManager!!
            // The server and game info are built by hand, not loaded from the loopback server, so
            // this test needs no network.
            val server = ServerInfo(SolteZoType.HuHuSDK, 3, "eu")
            val game = GameInfo(SolteZoType.HuHuSDK, 11, "com.example.rally", "Rally", server, null, listOf(server), mapOf())
            manager.gameInfo = game
            // The manager gets a HuHuBooster for its game. The stop click later closes this
            // booster.
            manager.setSolteZo(HuHuBooster(SolteZoType.HuHuSDK, manager.simpleGameInfo))
            // Feeds a success report as the booster would. The 45 appears as "45ms" and the 30 as
            // "30%".
            AccelerateCallback(game, manager).invoke(BoosterResult.Success(45, 30))
            looper.idle()
            assertEquals("45ms", card.findViewById<TextView>(R.id.game_booster_sign_delay).text.toString())
            assertEquals("30%", card.findViewById<TextView>(R.id.game_booster_speed_delay).text.toString())

            // The user stops it: the booster is closed and the card offers the start again.
            card.findViewById<View>(R.id.start_booster_btn).performClick()
            looper.idle()
            // The close reason is ActiveClick, and the listener saw exactly one stop.
            assertEquals(SolteZoStatus.Close(ConnectCloseReason.ActiveClick), manager.statusHolder.status)
            assertEquals(listOf("stop"), stops)
            // The delay view is gone, and the card is back to its start view with the game's
            // title.
            assertNull(card.findViewById<View>(R.id.game_booster_sign_delay))
            assertEquals("Boost Rally", card.findViewById<TextView>(R.id.tv_boost_title).text.toString())
        } finally {
            BoosterRegistry.listeners -= listener
            SolteZoManager.managers.remove("com.example.rally")
        }
    }

    @Test
    fun aBoostCardReusedForAnotherGameKeepsShowingThatGameWhenTheGameItShowedBeforeFails() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MeInitializer.initialize(context)
        // Builds a game_boost feed row for any package and name.
        fun row(pkg: String, name: String) = AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply {
                        data = """{"type":"game_boost","title":"","data":[{"packageName":"$pkg","appName":"$name",""" +
                            """"title":"Boost $name","description":"Lower ping"}]}"""
                    }
                })
            }
        })
        val card = BaseAppCard.CardFactory.create(context, row("com.example.karting", "Karting")) as SolteZoCard
        // Karting's manager, taken before the card is rebound to another game.
        val karting = card.solteZoManager!!
        val looper = shadowOf(Looper.getMainLooper())
        try {
            // The feed reuses the card for another game's row.
            card.bindData(row("com.example.sailing", "Sailing"))
            // A boost of the first game, with no boost time left, fails.
            karting.start(0L, StartSolteZoSource.ActiveClick, emptyMap(), true)
            looper.idle()
            assertTrue(karting.statusHolder.status is SolteZoStatus.Failure)

            // The card still offers the boost of its game: no failure view.
            assertNull(card.findViewById<View>(R.id.btn_lock))
            assertEquals("Boost Sailing", card.findViewById<TextView>(R.id.tv_boost_title).text.toString())
        } finally {
            SolteZoManager.managers.remove("com.example.karting")
            SolteZoManager.managers.remove("com.example.sailing")
        }
    }

    @Test
    fun aBoostCardWhoseScreenIsGoneNoLongerShowsItsGame() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        MeInitializer.initialize(controller.get())
        val card = BaseAppCard.CardFactory.create(controller.get(), AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply {
                        data = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.surfer","appName":"Surfer",""" +
                            """"title":"Boost Surfer","description":"Ride"}]}"""
                    }
                })
            }
        })) as SolteZoCard
        // Taken before the screen goes, so the boost can be started afterwards.
        val manager = card.solteZoManager!!
        try {
            // The user leaves the screen; later a boost of its game, with no time left, fails.
            controller.pause().stop().destroy()
            manager.start(0L, StartSolteZoSource.ActiveClick, emptyMap(), true)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(manager.statusHolder.status is SolteZoStatus.Failure)

            // The gone screen's card is not told of it.
            assertNull(card.findViewById<View>(R.id.btn_lock))
        } finally {
            SolteZoManager.managers.remove("com.example.surfer")
        }
    }
}
