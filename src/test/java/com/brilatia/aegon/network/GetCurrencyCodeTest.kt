/*
 * Serves the currency-code command from a loopback server as a JSON body. It checks that the
 * coroutine request turns that body into a GetCurrencyCodeRsp with codes, marks and default flags
 * in the body's order. The Content-Type header comes from a mutable field each time the handler
 * runs, so a test can change it before it calls requestCurrencies.
 */
package com.brilatia.aegon.network

import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The currency list that the settings fetch at start: the one request with its own parser
 * (CurrencyResponseParser), which reads the server's JSON answer into GetCurrencyCodeRsp.
 */
@RunWith(RobolectricTestRunner::class)
class GetCurrencyCodeTest {
    /**
     * The reply lambda reads this when the request arrives, so the value at that moment is what
     * the server sends.
     */
    private var contentType = "application/json"
    private val api = LoopbackApi(emptyMap(), mapOf("acommunity_get_currency_code" to { _ ->
        LoopbackApi.Reply(200, ("{\"retcode\":0,\"currency_code_infos\":[" +
            "{\"currency_code\":\"EUR\",\"mark\":\"€\",\"default\":false}," +
            "{\"currency_code\":\"USD\",\"mark\":\"$\",\"default\":true}]}").toByteArray(),
            mapOf("Content-Type" to contentType))
    }))

    @After
    fun stopServer() = api.close()

    @Test
    fun theJsonAnswerReachesTheCallerAsItsMessage() {
        val infos = requestCurrencies()!!.currencyCodeInfos
        assertEquals(listOf("EUR", "USD"), infos.map { it.currencyCode })
        assertEquals(listOf("€", "$"), infos.map { it.mark })
        // The JSON key default lands in default_, since default is a reserved word in Java.
        assertEquals(listOf(false, true), infos.map { it.default_ })
    }

    @Test
    fun aJsonAnswerWithACharsetIsReadToo() {
        contentType = "application/json; charset=utf-8"

        assertEquals(listOf("EUR", "USD"), requestCurrencies()?.currencyCodeInfos?.map { it.currencyCode })
    }

    /** Starts the request as SettingsManager starts it and waits for the caller's answer. */
    private fun requestCurrencies(): GetCurrencyCodeRsp? {
        var done = false
        var answer: GetCurrencyCodeRsp? = null
        val scope = CoroutineScope(Dispatchers.Main)
        // The callback sets answer before done, and the wait polls done, so answer is read only
        // after the callback has run or the wait has returned.
        scope.launch { GetCurrencyCodeCoroutine(scope) { answer = it; done = true } }
        api.waitUntil { done }
        // Null when the callback passed null or had not run by the time waitUntil returned.
        return answer
    }
}
