package com.brilatia.aegon.network

import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.main.activity.CaptchaWebViewActivity
import com.brilatia.aegon.network.server.HostRetryCallback
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The legacy request path (NetworkApi -> ServerRequests -> HostRetryCallback) as its callers meet its errors. */
@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    private var failure: Pair<String, String>? = null
    private var success: ResultResponseProtos.ResponseWrapper? = null

    private val callback = object : NetworkApi.ResponseCallback {
        override fun onSuccess(result: ResultResponseProtos.ResponseWrapper) {
            success = result
        }

        override fun onFailure(code: String, message: String) {
            failure = code to message
        }
    }

    private val api = LoopbackApi(emptyMap(), mapOf(
        // A refused request: the server's status code and message in the wrapper's commands.
        "app/detail" to { _ ->
            LoopbackApi.Reply(404, MessageNano.toByteArray(ResultResponseProtos.ResponseWrapper().apply {
                commands = ResultResponseProtos.ServerCommands().apply {
                    statusCode = "APP_NOT_FOUND"
                    displayMessage = "This app is not available"
                }
            }))
        },
        // A 200 whose body is a web page, not a ResponseWrapper.
        "cms/init" to { _ -> LoopbackApi.Reply(200, "not a protobuf answer".toByteArray()) },
        // Takes the connection and closes it before any answer.
        "app/closing" to { _ -> LoopbackApi.Reply(0) },
        // An answer that the server keeps for a minute in the app's cache, under its own url.
        "cms/ranking" to { _ ->
            LoopbackApi.Reply(200, MessageNano.toByteArray(ResultResponseProtos.ResponseWrapper().apply {
                commands = ResultResponseProtos.ServerCommands().apply { statusCode = "SUCCESS" }
                selfFetch = ResultResponseProtos.PreFetch().apply {
                    url = NetworkApi.buildUrl("cms/ranking", null, null)
                    ttl = 60
                    setCacheDate = "2026-01-05 10:00:00"
                }
            }))
        },
        // An answer whose commands clear the app's cache.
        "cms/init_clear" to { _ ->
            LoopbackApi.Reply(200, MessageNano.toByteArray(ResultResponseProtos.ResponseWrapper().apply {
                commands = ResultResponseProtos.ServerCommands().apply { clearCache = true }
            }))
        },
        // Takes a follow.
        "app/follow" to { _ -> LoopbackApi.Reply(200) },
        // A request that the server holds back until the user solves a captcha.
        "user/blocked" to { _ -> LoopbackApi.Reply(403) },
        // An answer that asks for a captcha in its header.
        "user/captcha" to { _ -> LoopbackApi.Reply(200, headers = mapOf("X-Captcha" to "CAPTCHA_REQUIRED")) },
    ))

    @After
    fun stopServer() {
        api.close()
        // The cache is the app's database, which outlives a test in this process.
        CacheInfoDao.clearData()
        CaptchaWebViewActivity.callback = null
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
    }

    private fun get(pathname: String) {
        failure = null
        success = null
        val context = RuntimeEnvironment.getApplication()
        NetworkApi.get(context, NetworkApi.buildUrl(pathname, null, null), callback)
        waitUntil { failure != null || success != null }
    }

    @Test
    fun anErrorStatusGivesTheServersStatusCodeAndMessage() {
        get("app/detail")

        assertEquals("APP_NOT_FOUND" to "This app is not available", failure)
        assertNull(success)
    }

    @Test
    fun aBodyThatIsNoResponseWrapperIsAnInvalidResult() {
        get("cms/init")

        assertEquals("INVALID_RESULT" to "INVALID_RESULT", failure)
        assertNull(success)
    }

    @Test
    fun aServerThatClosesTheConnectionIsANetworkError() {
        get("app/closing")

        assertEquals("NETWORK_CONNECT_ERROR" to "NETWORK_CONNECT_ERROR", failure)
        assertNull(success)
    }

    @Test
    fun anAnswerThatFetchesItselfServesTheNextRequestOfItsUrlFromTheCacheUntilTheServerClearsIt() {
        get("cms/ranking")
        assertEquals("SUCCESS", success!!.commands.statusCode)

        // The same page again: the kept answer, without a request.
        get("cms/ranking")
        assertEquals("SUCCESS", success!!.commands.statusCode)
        assertEquals(listOf("cms/ranking"), api.commands.toList())

        // An answer that clears the cache: the page is asked of the server again.
        get("cms/init_clear")
        get("cms/ranking")
        assertEquals("SUCCESS", success!!.commands.statusCode)
        assertEquals(listOf("cms/ranking", "cms/init_clear", "cms/ranking"), api.commands.toList())
    }

    @Test
    fun aBlockedRequestOpensTheCaptchaScreenAndACaptchaHeaderFailsWithItsCode() {
        val context = RuntimeEnvironment.getApplication()
        NetworkApi.get(context, NetworkApi.buildUrl("user/blocked", null, null), callback)
        api.waitUntil { shadowOf(context).peekNextStartedActivity() != null }

        // The captcha screen holds the request that waits for it; the caller hears nothing yet.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(CaptchaWebViewActivity::class.java.name, started.component!!.className)
        val waiting = CaptchaWebViewActivity.callback as HostRetryCallback.CaptchaCallback
        assertEquals(NetworkApi.buildUrl("user/blocked", null, null), waiting.url)
        assertSame(callback, waiting.callback)
        assertNull(failure)
        assertNull(success)

        get("user/captcha")
        assertEquals("CAPTCHA_REQUIRED" to "CAPTCHA_REQUIRED", failure)
        assertNull(success)
    }

    @Test
    fun aPostedRequestGoesAsJsonInItsArgumentWithTheDeviceLanguageAndTheAppsUserAgent() {
        val context = RuntimeEnvironment.getApplication()
        NetworkApi.post(context, mapOf("package_name" to "com.example.chess"), NetworkApi.buildUrl("app/follow", null, null), callback)
        waitUntil { failure != null || success != null }

        assertNotNull(success)
        val sent = api.calls("app/follow").single()
        assertEquals("POST", sent.method)
        assertEquals("""{"argument":{"package_name":"com.example.chess"}}""", String(sent.body))
        assertTrue(sent.headers.getFirst("Content-Type")!!, sent.headers.getFirst("Content-Type")!!.startsWith("application/json"))
        assertEquals(Locale.getDefault().toLanguageTag(), sent.headers.getFirst("Accept-Language"))
        assertEquals(NetworkUtils.getUserAgent(), sent.headers.getFirst("User-Agent"))
    }
}
