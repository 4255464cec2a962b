/*
 * Checks that HttpRequestExecutor sends a request with a null retryPolicy to a local loopback
 * server exactly once and returns that server's 200 status and body.
 */
package com.belrenor.network

import com.belrenor.http.HttpConnector
import com.belrenor.request.DeliveryConfig
import com.belrenor.request.Request2
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpRequestExecutorTest {

    @Test
    fun aRequestWithoutRetryPolicyIsSentOnce() {
        LoopbackApi(emptyMap(), mapOf("ad" to { _ -> LoopbackApi.Reply(200, "ok".toByteArray()) })).use { api ->
            val request = Request2()
            request.url = api.url + "/ad"
            request.retryPolicy = null

            val result = HttpRequestExecutor(HttpConnector(), DeliveryConfig()).execute(request)

            // calls("ad") lists each request the server saw on that path, so a size of 1 shows no
            // retry was made.
            assertEquals(1, api.calls("ad").size)
            assertEquals(200, result.statusCode)
            assertEquals("ok", String(result.data))
        }
    }
}
