/*
 * Runs HttpClient2.RequestBuilder against a LoopbackApi server. It checks protobuf commands, raw
 * GET calls and URL joining. It also checks how HTTP errors, unparsable bodies and dropped
 * connections reach the failure callback. Before each test the default config is swapped for one
 * pointing at the server and adding an X-App header; afterwards the server is closed and the
 * config restored. waitUntil idles the main looper while polling; the last test checks the shared
 * executor pool directly.
 */
package components

import app.config.ProgressListener
import app.config.RequestSigner
import app.http.FileRequestConfig
import cache.CacheConfig
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpClient2Test {
    /**
     * The first map holds protobuf handlers, which receive the request bytes and return a message.
     * The second holds raw handlers, which return a Reply.
     */
    private val api = LoopbackApi(
        // Answers a GetExpInfoReq with one experiment per asked page.
        mapOf("api/get_exp_info" to { body ->
            val req = MessageNano.mergeFrom(GetExpInfoReq(), body)
            GetExpInfoRsp().apply {
                retcode = 0
                // Asking for pages home and detail gets back a map to experiments named exp-home
                // and exp-detail.
                expInfoMap = HashMap(req.pages.associateWith { ExpInfo().apply { name = "exp-$it" } })
            }
        }),
        mapOf(
            // Echoes the query string of a GET.
            "api/get_market_rank" to { call -> LoopbackApi.Reply(200, "${call.method} ${call.query}".toByteArray()) },
            // A 200 whose body is not a GetExpInfoRsp; and a server that closes the connection.
            "api/web_page" to { _ -> LoopbackApi.Reply(200, "not a protobuf answer".toByteArray()) },
            "api/closing" to { _ -> LoopbackApi.Reply(0) },
        ),
    )
    /**
     * Both read from the last call the server recorded on that path, so they reflect the latest
     * request.
     */
    private val seenEncoding get() = api.calls("api/get_exp_info").last().headers.getFirst("Content-Encoding")
    private val seenAppHeader get() = api.calls("api/get_exp_info").last().headers.getFirst("X-App")
    private lateinit var appConfig: FileRequestConfig

    @Before
    fun startServer() {
        val base = "${api.url}/api/"
        // The app's own config is kept so stopServer can put it back.
        appConfig = HttpClient2.defaultConfig
        HttpClient2.defaultConfig = object : FileRequestConfig {
            // Headers are given as name and value in one array; the server sees X-App set to
            // community.
            override fun getHeaders() = arrayOf("X-App", "community")
            override fun getParams(): Map<*, *>? = null
            // The base ends in /api/, which the slash-joining test relies on.
            override fun getUrl() = base
            override fun getListener(): RequestSigner? = null
            override fun getCacheConfig(): CacheConfig? = null
            override fun getFile(): File? = null
            override fun isAppendable() = false
            override fun getProgressListener(): ProgressListener? = null
        }
    }

    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = appConfig
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round. On timeout the caller's next
     * assertion fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun sendsAProtobufCommandAndParsesTheAnswer() {
        var started = false
        var answer: NetResponse<Any>? = null
        val builder = HttpClient2.RequestBuilder()
        // The command names the path, so get_exp_info goes to api/get_exp_info on the base URL.
        builder.command = "get_exp_info"
        builder.body = GetExpInfoReq().apply { pages = arrayOf("home", "detail") }
        builder.onStart { started = true }
        builder.onResponse(GetExpInfoRsp::class.java) { answer = it }
        // Any failure callback in this test counts as an error.
        builder.onFailure { code, message -> throw AssertionError("failed: $code $message") }
        builder.execute()
        waitUntil { answer != null }

        val rsp = answer!!.body as GetExpInfoRsp
        assertEquals(0, answer!!.code)
        assertEquals("exp-detail", rsp.expInfoMap["detail"]!!.name)
        assertEquals(2, rsp.expInfoMap.size)
        assertEquals(true, started)
        // The request body was sent gzip-encoded, and the config's header reached the server.
        assertEquals("gzip", seenEncoding)
        assertEquals("community", seenAppHeader)
    }

    @Test
    fun anHttpErrorGoesToTheFailureCallbackWithItsStatus() {
        var failure: Pair<Int, String>? = null
        var answer: Any? = null
        val builder = HttpClient2.RequestBuilder()
        // The server has no handler for missing and answers 404, which reaches onFailure as the
        // code.
        builder.setUrl("missing")
        builder.body = GetExpInfoReq()
        builder.onResponse(GetExpInfoRsp::class.java) { answer = it }
        builder.onFailure { code, message -> failure = code to message }
        builder.execute()
        waitUntil { failure != null }

        assertEquals(404, failure!!.first)
        // The success callback is not called on an HTTP error.
        assertNull(answer)
    }

    @Test
    fun aCommandNamedInTheTagWithMethodGetSendsItsParamsInTheQuery() {
        var answer: NetResponse<Any>? = null
        val builder = HttpClient2.RequestBuilder()
        // The tag names the path. The server echoes GET as the method, so this baseUrl value
        // selects the request method.
        builder.tag = "get_market_rank"
        builder.baseUrl = "GET"
        // putParam takes the value first and then the name, so the query arrives as page_no=2.
        builder.putParam("2", "page_no")
        builder.onRawResponse { answer = it }
        builder.onFailure { code, message -> throw AssertionError("failed: $code $message") }
        builder.execute()
        waitUntil { answer != null }

        assertEquals("GET page_no=2", answer!!.body)
    }

    @Test
    fun aPathStartingWithASlashIsJoinedToTheBaseUrlWithOneSlash() {
        var answer: NetResponse<Any>? = null
        val builder = HttpClient2.RequestBuilder()
        // Joined to the base as /api/get_market_rank with a single slash. With no params, the echo
        // is GET followed by a space.
        builder.setUrl("/get_market_rank")
        builder.baseUrl = "GET"
        builder.onRawResponse { answer = it }
        builder.onFailure { code, message -> throw AssertionError("failed: $code $message") }
        builder.execute()
        waitUntil { answer != null }

        assertEquals("GET ", answer!!.body)
    }

    @Test
    fun anAnswerThatIsNotTheMessageOrNoAnswerAtAllFailsWithMinusOne() {
        val failures = ArrayList<Int>()
        // A 200 whose body is not a GetExpInfoRsp; then a server that closes the connection.
        for (url in listOf("web_page", "closing")) {
            val builder = HttpClient2.RequestBuilder()
            builder.setUrl(url)
            builder.body = GetExpInfoReq()
            builder.onResponse(GetExpInfoRsp::class.java) { throw AssertionError("answered: ${it.body}") }
            builder.onFailure { code, _ -> failures.add(code) }
            builder.execute()
            // The count taken before each call lets the wait end as soon as this URL's failure
            // arrives.
            val count = failures.size
            waitUntil { failures.size > count }
        }

        assertEquals(listOf(-1, -1), failures)
    }

    @Test
    fun aSlowRequestOnTheSharedPoolDoesNotHoldBackAnother() {
        val second = CountDownLatch(1)
        var secondRanMeanwhile = false
        val pool = ExecutorHolder.instance.pool
        // The first task waits up to 2 seconds for the second to count down. That only succeeds if
        // the pool runs both at once, which needs at least two threads.
        val first = pool.submit(Runnable { secondRanMeanwhile = second.await(2, TimeUnit.SECONDS) })
        pool.execute { second.countDown() }
        first.get()
        assertTrue(secondRanMeanwhile)
    }
}
