package com.brilatia.aegon.network

import com.brilatia.proto.nano.ResultResponseProtos
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The legacy request path (NetworkApi -> ServerRequests -> HostRetryCallback) as its callers meet its errors. */
@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    private lateinit var server: HttpServer
    private var appProtocol = ""
    private var appHost = ""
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

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A refused request: the server's status code and message in the wrapper's commands.
        server.createContext("/app/detail") { ex ->
            val out = MessageNano.toByteArray(ResultResponseProtos.ResponseWrapper().apply {
                commands = ResultResponseProtos.ServerCommands().apply {
                    statusCode = "APP_NOT_FOUND"
                    displayMessage = "This app is not available"
                }
            })
            ex.sendResponseHeaders(404, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        // A 200 whose body is a web page, not a ResponseWrapper.
        server.createContext("/cms/init") { ex ->
            val out = "not a protobuf answer".toByteArray()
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

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
    }

    private fun get(pathname: String) {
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
        // Takes every connection and closes it before any answer.
        val closing = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            while (!closing.isClosed) {
                runCatching { closing.accept().close() }
            }
        }
        ApiHostConfig.apiHost = "127.0.0.1:${closing.localPort}"
        try {
            get("app/detail")
        } finally {
            closing.close()
        }

        assertEquals("NETWORK_CONNECT_ERROR" to "NETWORK_CONNECT_ERROR", failure)
        assertNull(success)
    }
}
