/*
 * Drives a boost start end to end against a LoopbackApi server. The app's boost command answers
 * with the HuHuSDK booster type, and the booster SDK's GetGameInfo lists only a different game.
 * The test starts a manager for a game that is not listed, then pumps the main looper until the
 * status becomes Failure. It then checks the requests sent, the booster chosen and the failure
 * reason. Setup and teardown save and restore the global HttpClient2 config and HttpDnsResolver
 * base URL around each test.
 */
package com.brilatia.vpn

import android.os.Looper
import app.booster2.HuHuBooster
import app.http.FileRequestConfig
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import components.HttpClient2
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class SolteZoManagerTest {
    /**
     * Records each X-CMD header the booster endpoint gets. Server threads write it, hence a
     * copy-on-write list.
     */
    private val boosterCommands = CopyOnWriteArrayList<String>()
    private var savedBoosterUrl = ""
    private lateinit var savedConfig: FileRequestConfig
    private lateinit var api: LoopbackApi

    @Before
    fun startServer() {
        api = LoopbackApi(
            // Answers the boost command with the booster type the game is to use.
            mapOf("acommunity_boost" to { _ -> BoostRsp().apply { retcode = 0; boostType = "HuHuSDK" } }),
            // The booster SDK's requests (JSON, the command in the X-CMD header): its game list names
            // another game only.
            mapOf("api" to { call ->
                val cmd = call.headers.getFirst("X-CMD").orEmpty()
                boosterCommands += cmd
                LoopbackApi.Reply(200, if (cmd == "GetGameInfo") {
                    """{"status":{"code":0,"msg":""},"game_info":[{"package":"com.example.shooter","global":true,""" +
                        """"ext_pkg":[],"region":[{"cn_name":"eu","en_name":"eu","id":3}],"id":7}]}"""
                } else {
                    """{"status":{"code":1,"msg":"not here"}}"""
                }.toByteArray())
            }),
        )
        // Saved so that stopServer can put the base URL back after the test, whatever the run sets
        // it to.
        savedBoosterUrl = HttpDnsResolver.baseUrl
        // The request config that the app start sets (another test may have left its own).
        savedConfig = HttpClient2.defaultConfig
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = savedConfig
        HttpDnsResolver.baseUrl = savedBoosterUrl
    }

    @Test
    fun aBoostStartAsksTheServerForTheBoosterTypeAndItsGamesAndFailsWhenTheBoosterDoesNotListTheGame() {
        // The user allowed the VPN earlier: no permission screen comes up.
        ShadowVpnService.setPrepareResult(null)
        // com.example.racer is absent from the GetGameInfo list, which names only
        // com.example.shooter, so the start is expected to end in Failure.
        val manager = SolteZoManager.SolteZoManagerFactory.getOrCreateManager(null, SimpleGameInfo("com.example.racer", "Racer"))
        val statuses = CopyOnWriteArrayList<SolteZoStatus>()
        manager.addListener { status, _, _ -> statuses += status }

        manager.start(3600L, StartSolteZoSource.ActiveClick, mapOf("scene" to "test"), true)

        val looper = shadowOf(Looper.getMainLooper())
        // Polls for up to ten seconds. Sleeping lets the server threads answer, and idling in 100
        // ms steps runs posted and delayed main-thread work until the status turns to Failure.
        val end = System.currentTimeMillis() + 10_000
        while (manager.statusHolder.status !is SolteZoStatus.Failure) {
            assertTrue("no result: ${manager.statusHolder.status}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        // One more idle delivers listener callbacks still queued after the status changed.
        looper.idle()

        // Exactly one boost request went out, for the racer game, read back from its body as a
        // BoostReq.
        assertEquals(listOf("com.example.racer"), api.requests("acommunity_boost") { BoostReq() }.map { it.packageName })
        assertTrue(boosterCommands.toString(), "GetGameInfo" in boosterCommands)
        assertEquals(setOf("com.example.shooter"), HuHuBooster.gameInfoByPackage.keys)
        assertTrue(manager.solteZo is HuHuBooster)
        assertEquals(SolteZoType.HuHuSDK, manager.solteZo!!.boosterType)
        assertTrue(statuses.first() is SolteZoStatus.Prepare)
        assertEquals(ConnectFailureReason.PackageNameNotSupport, (statuses.last() as SolteZoStatus.Failure).failure)
    }
}
