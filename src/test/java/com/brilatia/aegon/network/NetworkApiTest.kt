package com.brilatia.aegon.network

import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
    ))

    @After
    fun stopServer() = api.close()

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
        get("app/closing")

        assertEquals("NETWORK_CONNECT_ERROR" to "NETWORK_CONNECT_ERROR", failure)
        assertNull(success)
    }
}
