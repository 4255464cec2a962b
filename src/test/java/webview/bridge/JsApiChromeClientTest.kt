/*
 * Checks the page-to-native bridge of JsApiChromeClient. A JSON call naming a method, its argument
 * types and its arguments is invoked through JsBridge. The JSON answer carries code 200 with the
 * method's result, or 500 when the method is unknown or the static permission is off.
 */
package webview.bridge

import android.app.Activity
import com.tencent.qqlive.module.jsapi.api.JsApi
import com.tencent.qqlive.module.jsapi.api.WebApi
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsApiChromeClientTest {

    class PageApi(activity: Activity) : JsApi(activity) {
        @WebApi
        fun greet(name: String): String = "hello $name"
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val client = JsApiChromeClient(activity, "ApJsBridge", PageApi(activity))

    /**
     * One call with one string argument; "types" and "args" are parallel arrays with one entry
     * each.
     */
    private fun call(method: String, arg: String): JSONObject {
        val callJson = JSONObject()
            .put("from", "qqlive")
            .put("method", method)
            .put("types", org.json.JSONArray().put("string"))
            .put("args", org.json.JSONArray().put(arg))
        // invoke takes and returns JSON text, so its answer is parsed here.
        return JSONObject(client.JsBridge().invoke(callJson.toString()))
    }

    @After
    fun tearDown() {
        // The permission is static and shared across tests, so it is restored after each one to
        // keep the denial test from affecting the others.
        JsApiChromeClient.setJsapiGetPermission(true)
    }

    @Test
    fun pageCallRunsTheAnnotatedMethodAndAnswersWithItsResult() {
        val ret = call("greet", "page")
        assertEquals(200, ret.getInt("code"))
        assertEquals("hello page", ret.getString("result"))
    }

    @Test
    fun unknownMethodIsAnsweredWithAnError() {
        assertEquals(500, call("missing", "x").getInt("code"))
    }

    @Test
    fun withoutPermissionEveryCallIsDenied() {
        JsApiChromeClient.setJsapiGetPermission(false)
        val ret = call("greet", "page")
        assertEquals(500, ret.getInt("code"))
        // On denial the result field holds this message instead of a method result.
        assertEquals("Permission Denied", ret.getString("result"))
    }
}
