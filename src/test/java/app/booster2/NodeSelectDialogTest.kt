package app.booster2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.booster.BoosterListener
import app.card5.BaseAppCard
import app.cms.CmsItemEntity
import app.soltezo.ui.SolteZoCard
import app.http.FileRequestConfig
import booster.BoosterRegistry
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.StartSolteZoSource
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import com.liulishuo.okdownload.OkDownloadProvider
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zendedex.community.R
import components.HttpClient2
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class NodeSelectDialogTest {
    private var savedBoosterUrl = ""
    private lateinit var savedConfig: FileRequestConfig
    private lateinit var api: LoopbackApi
    private val started = CopyOnWriteArrayList<GameInfo>()
    private val listener = object : BoosterListener {
        override fun onGameStart(gameInfo: GameInfo) {
            started += gameInfo
        }

        override fun stop() {}
    }

    @Before
    fun startServer() {
        api = LoopbackApi(
            // The boost command names the booster.
            mapOf("acommunity_boost" to { _ -> BoostRsp().apply { retcode = 0; boostType = "HuHuSDK" } }),
            // The booster SDK's game list: the game can be boosted in two regions, so none is chosen
            // for the user.
            mapOf("api" to { call ->
                val cmd = call.headers.getFirst("X-CMD").orEmpty()
                LoopbackApi.Reply(200, if (cmd == "GetGameInfo") {
                    """{"status":{"code":0,"msg":""},"game_info":[{"package":"com.example.climber","global":true,""" +
                        """"ext_pkg":[],"region":[{"cn_name":"eu","en_name":"eu","id":3},""" +
                        """{"cn_name":"us","en_name":"us","id":4}],"id":9}]}"""
                } else {
                    """{"status":{"code":1,"msg":"not here"}}"""
                }.toByteArray())
            }),
        )
        savedBoosterUrl = HttpDnsResolver.baseUrl
        savedConfig = HttpClient2.defaultConfig
        HttpClient2.defaultConfig = AppRequestConfig()
        BoosterRegistry.listeners += listener
    }

    @After
    fun stopServer() {
        // No boost of this test stays under way for the next one.
        SolteZoManager.SolteZoManagerFactory.closeConnectingBoosters()
        shadowOf(Looper.getMainLooper()).idle()
        SolteZoManager.managers.remove("com.example.climber")
        BoosterRegistry.listeners -= listener
        // The booster's game list of this test's server is not the next test's.
        HuHuBooster.supportGamesLoaded = false
        HuHuBooster.gameInfoByPackage.clear()
        // Nor its boost flags: while a boost counts as running, a start skips the booster's set-up,
        // which points it at the api host of the next test's server.
        HuHuBooster.boosting = false
        HuHuBooster.sdkAccelerating = false
        api.close()
        HttpClient2.defaultConfig = savedConfig
        HttpDnsResolver.baseUrl = savedBoosterUrl
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        looper.idle()
    }

    @Test
    fun startingTheBoostOfAGameWithSeveralServersAndNoneChosenOffersThePickerAndBoostsThePickedServer() {
        ShadowVpnService.setPrepareResult(null)
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MeInitializer.initialize(host)
        // The feed's boost card of a game that the booster can boost in two regions.
        val json = """{"type":"game_boost","title":"","data":[{"packageName":"com.example.climber","appName":"Climber",""" +
            """"title":"Boost Climber","description":"Lower ping"}]}"""
        val card = BaseAppCard.CardFactory.create(host, AppCardData.fromCmsItem(CmsItemEntity(0).apply {
            cmsList = CmsResponseProtos.CmsList().apply {
                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                    vlDataInfo = VLDataInfoProtos.VLDataInfo().apply { data = json }
                })
            }
        })) as SolteZoCard

        // The user taps start: no server is chosen yet, so the picker opens instead of a boost.
        card.findViewById<View>(R.id.start_booster_btn).performClick()
        idleUntil("the node picker") { host.supportFragmentManager.findFragmentByTag("NodeSelectDialog") != null }
        val manager = card.solteZoManager!!
        assertEquals(SolteZoStatus.Close(ConnectCloseReason.ShowNodeSelect), manager.statusHolder.status)
        assertTrue(started.isEmpty())
        val dialog = host.supportFragmentManager.findFragmentByTag("NodeSelectDialog") as NodeSelectDialog
        val list = dialog.rootView!!.findViewById<RecyclerView>(R.id.serverlist)
        // The sheet shows both servers whole.
        for (i in 0..1) assertTrue(Rect().let { r -> list.getChildAt(i).let { it.height > 0 && it.getGlobalVisibleRect(r) && r.height() == it.height } })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.adapter!!.itemCount)
        val us = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("us", us.findViewById<TextView>(R.id.text).text.toString())

        // The user picks "us": the sheet closes, the game's node changes and the boost starts on it.
        us.performClick()
        idleUntil("the boost on the picked server") { started.isNotEmpty() }
        assertFalse(dialog.isAdded)
        assertEquals(4, manager.getGameInfo()!!.getCurrentServer().getServerId())
        assertEquals(4, started.single().getCurrentServer().getServerId())
        assertEquals(StartSolteZoSource.NodeDialog(StartSolteZoSource.ActiveClick).reportKey(), manager.getReportMap()["game_booster_start_source"])
    }
}
