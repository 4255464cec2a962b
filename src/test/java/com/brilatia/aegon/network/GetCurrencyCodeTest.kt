package com.brilatia.aegon.network

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * The currency list that the settings fetch at start: the one request with its own parser
 * (CurrencyResponseParser), which reads the server's JSON answer into GetCurrencyCodeRsp.
 */
@RunWith(RobolectricTestRunner::class)
class GetCurrencyCodeTest {
    private lateinit var server: HttpServer
    private var appProtocol = ""
    private var appHost = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/acommunity_get_currency_code") { ex ->
            val out = ("{\"retcode\":0,\"currency_code_infos\":[" +
                "{\"currency_code\":\"EUR\",\"mark\":\"€\",\"default\":false}," +
                "{\"currency_code\":\"USD\",\"mark\":\"$\",\"default\":true}]}").toByteArray()
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        appProtocol = ApiHostConfig.apiProtocol
        appHost = ApiHostConfig.apiHost
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
        ApiHostConfig.apiProtocol = appProtocol
        ApiHostConfig.apiHost = appHost
    }

    @Test
    fun theJsonAnswerReachesTheCallerAsItsMessage() {
        var done = false
        var answer: GetCurrencyCodeRsp? = null
        // As SettingsManager starts it.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { GetCurrencyCodeCoroutine(scope) { answer = it; done = true } }
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val infos = answer!!.currencyCodeInfos
        assertEquals(listOf("EUR", "USD"), infos.map { it.currencyCode })
        assertEquals(listOf("€", "$"), infos.map { it.mark })
        assertEquals(listOf(false, true), infos.map { it.default_ })
    }
}
