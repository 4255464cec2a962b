package components

import app.config.ProgressListener
import app.config.RequestSigner
import app.http.FileRequestConfig
import cache.CacheConfig
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class HttpClient2Test {
    private lateinit var server: HttpServer
    private var seenEncoding: String? = null
    private var seenAppHeader: String? = null
    private lateinit var appConfig: FileRequestConfig

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers a GetExpInfoReq with one experiment per asked page.
        server.createContext("/api/get_exp_info") { ex ->
            seenEncoding = ex.requestHeaders.getFirst("Content-Encoding")
            seenAppHeader = ex.requestHeaders.getFirst("X-App")
            val raw = ex.requestBody.readBytes()
            val bytes = if (seenEncoding == "gzip") GZIPInputStream(raw.inputStream()).readBytes() else raw
            val req = MessageNano.mergeFrom(GetExpInfoReq(), bytes)
            val rsp = GetExpInfoRsp().apply {
                retcode = 0
                expInfoMap = HashMap(req.pages.associateWith { ExpInfo().apply { name = "exp-$it" } })
            }
            val out = MessageNano.toByteArray(rsp)
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        // Echoes the query string of a GET.
        server.createContext("/api/get_market_rank") { ex ->
            val out = "${ex.requestMethod} ${ex.requestURI.rawQuery}".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.createContext("/api/missing") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/api/"
        appConfig = HttpClient2.defaultConfig
        HttpClient2.defaultConfig = object : FileRequestConfig {
            override fun getHeaders() = arrayOf("X-App", "community")
            override fun getParams(): Map<*, *>? = null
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
        server.stop(0)
        HttpClient2.defaultConfig = appConfig
    }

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
        builder.command = "get_exp_info"
        builder.body = GetExpInfoReq().apply { pages = arrayOf("home", "detail") }
        builder.onStart { started = true }
        builder.onResponse(GetExpInfoRsp::class.java) { answer = it }
        builder.onFailure { code, message -> throw AssertionError("failed: $code $message") }
        builder.execute()
        waitUntil { answer != null }

        val rsp = answer!!.body as GetExpInfoRsp
        assertEquals(0, answer!!.code)
        assertEquals("exp-detail", rsp.expInfoMap["detail"]!!.name)
        assertEquals(2, rsp.expInfoMap.size)
        assertEquals(true, started)
        assertEquals("gzip", seenEncoding)
        assertEquals("community", seenAppHeader)
    }

    @Test
    fun anHttpErrorGoesToTheFailureCallbackWithItsStatus() {
        var failure: Pair<Int, String>? = null
        var answer: Any? = null
        val builder = HttpClient2.RequestBuilder()
        builder.setUrl("missing")
        builder.body = GetExpInfoReq()
        builder.onResponse(GetExpInfoRsp::class.java) { answer = it }
        builder.onFailure { code, message -> failure = code to message }
        builder.execute()
        waitUntil { failure != null }

        assertEquals(404, failure!!.first)
        assertNull(answer)
    }

    @Test
    fun aCommandNamedInTheTagWithMethodGetSendsItsParamsInTheQuery() {
        var answer: NetResponse<Any>? = null
        val builder = HttpClient2.RequestBuilder()
        builder.tag = "get_market_rank"
        builder.baseUrl = "GET"
        builder.putParam("2", "page_no")
        builder.onRawResponse { answer = it }
        builder.onFailure { code, message -> throw AssertionError("failed: $code $message") }
        builder.execute()
        waitUntil { answer != null }

        assertEquals("GET page_no=2", answer!!.body)
    }

    @Test
    fun anAnswerThatIsNotTheMessageOrNoAnswerAtAllFailsWithMinusOne() {
        val failures = ArrayList<Int>()
        server.createContext("/api/web_page") { ex ->
            val out = "not a protobuf answer".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        // A 200 whose body is not a GetExpInfoRsp; then a server that closes every connection.
        val closing = java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
        Thread {
            while (!closing.isClosed) {
                runCatching { closing.accept().close() }
            }
        }.apply { isDaemon = true }.start()
        try {
            for (url in listOf("web_page", "http://127.0.0.1:${closing.localPort}/api/get_exp_info")) {
                val builder = HttpClient2.RequestBuilder()
                builder.setUrl(url)
                builder.body = GetExpInfoReq()
                builder.onResponse(GetExpInfoRsp::class.java) { throw AssertionError("answered: ${it.body}") }
                builder.onFailure { code, _ -> failures.add(code) }
                builder.execute()
                val count = failures.size
                waitUntil { failures.size > count }
            }
        } finally {
            closing.close()
        }

        assertEquals(listOf(-1, -1), failures)
    }
}
