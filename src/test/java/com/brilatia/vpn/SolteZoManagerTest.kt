package com.brilatia.vpn

import android.os.Looper
import app.booster2.HuHuBooster
import app.http.FileRequestConfig
import com.brilatia.aegon.network.ApiHostConfig
import com.community.application.AppRequestConfig
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import components.HttpClient2
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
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
    private lateinit var server: HttpServer
    private val boostRequests = CopyOnWriteArrayList<BoostReq>()
    private val boosterCommands = CopyOnWriteArrayList<String>()
    private var savedBoosterUrl = ""
    private var savedProtocol = ""
    private var savedHost = ""
    private lateinit var savedConfig: FileRequestConfig

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers the boost command with the booster type the game is to use.
        server.createContext("/acommunity_boost") { ex ->
            val raw = ex.requestBody.readBytes()
            val gzip = ex.requestHeaders.getFirst("Content-Encoding") == "gzip"
            val bytes = if (gzip) GZIPInputStream(raw.inputStream()).readBytes() else raw
            boostRequests += MessageNano.mergeFrom(BoostReq(), bytes)
            val out = MessageNano.toByteArray(BoostRsp().apply { retcode = 0; boostType = "HuHuSDK" })
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        // The booster SDK's requests (JSON, the command in the X-CMD header): its game list names
        // another game only.
        server.createContext("/api") { ex ->
            ex.requestBody.readBytes()
            val cmd = ex.requestHeaders.getFirst("X-CMD").orEmpty()
            boosterCommands += cmd
            val out = if (cmd == "GetGameInfo") {
                """{"status":{"code":0,"msg":""},"game_info":[{"package":"com.example.shooter","global":true,""" +
                    """"ext_pkg":[],"region":[{"cn_name":"eu","en_name":"eu","id":3}],"id":7}]}"""
            } else {
                """{"status":{"code":1,"msg":"not here"}}"""
            }.toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        savedBoosterUrl = HttpDnsResolver.baseUrl
        // The request config that the app start sets (another test may have left its own).
        savedConfig = HttpClient2.defaultConfig
        HttpClient2.defaultConfig = AppRequestConfig()
        savedProtocol = ApiHostConfig.apiProtocol
        savedHost = ApiHostConfig.apiHost
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        ApiHostConfig.apiProtocol = savedProtocol
        ApiHostConfig.apiHost = savedHost
        HttpClient2.defaultConfig = savedConfig
        HttpDnsResolver.baseUrl = savedBoosterUrl
        server.stop(0)
    }

    @Test
    fun aBoostStartAsksTheServerForTheBoosterTypeAndItsGamesAndFailsWhenTheBoosterDoesNotListTheGame() {
        // The user allowed the VPN earlier: no permission screen comes up.
        ShadowVpnService.setPrepareResult(null)
        val manager = SolteZoManager.SolteZoManagerFactory.getOrCreateManager(null, SimpleGameInfo("com.example.racer", "Racer"))
        val statuses = CopyOnWriteArrayList<SolteZoStatus>()
        manager.addListener { status, _, _ -> statuses += status }

        manager.start(3600L, StartSolteZoSource.ActiveClick, mapOf("scene" to "test"), true)

        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (manager.statusHolder.status !is SolteZoStatus.Failure) {
            assertTrue("no result: ${manager.statusHolder.status}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        looper.idle()

        assertEquals(listOf("com.example.racer"), boostRequests.map { it.packageName })
        assertTrue(boosterCommands.toString(), "GetGameInfo" in boosterCommands)
        assertEquals(setOf("com.example.shooter"), HuHuBooster.gameInfoByPackage.keys)
        assertTrue(manager.solteZo is HuHuBooster)
        assertEquals(SolteZoType.HuHuSDK, manager.solteZo!!.boosterType)
        assertTrue(statuses.first() is SolteZoStatus.Prepare)
        assertEquals(ConnectFailureReason.NoBoosterResource, (statuses.last() as SolteZoStatus.Failure).failure)
    }
}
