/*
 * Robolectric tests for three more bridge methods: showDialog, getDeviceInfo and setOptionMenu.
 * Each test opens a CommonWebViewActivity from MainTabActivity through AppNavigator, takes the
 * JsApiChromeClient.JsBridge registered as "QQLiveJavaInterface", sends a JSON call naming the
 * method with parallel types and args, and expects an immediate code of 200. Answers come back in
 * two ways: for dialog and device calls, a script "ApJsBridge.callback(id, …)" carrying a JSON
 * string that holds an array of answer objects; for the menu tap, an "onOptionMenuClick" event
 * passed to ApJsBridge._handleMessageFromQQLive.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.brilatia.aegon.cms.activity.CommonWebViewActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import webview.bridge.JsApiChromeClient

@RunWith(RobolectricTestRunner::class)
class ApJsApiTest {

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aDialogThatThePageAsksForIsShownAndTheClickedButtonGoesBackToThePage() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // a comment's shared web page
        AppNavigator.openCommonWeb(main, "https://events.example/page.html", CmsResponseProtos.CmsItemList(), null, null, null, null)
        // Builds the page from the intent that openCommonWeb recorded on the main activity.
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Runs the work posted during page setup so the bridge is registered before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(page.window.decorView)!!
        // what the bridge script in the page calls
        val bridge = shadowOf(webView).getJavascriptInterface("QQLiveJavaInterface") as JsApiChromeClient.JsBridge
        // Title, message and callback id 7, in the order that types declares them.
        val call = JSONObject().put("from", "qqlive").put("method", "showDialog")
            .put("types", JSONArray().put("string").put("string").put("function"))
            .put("args", JSONArray().put("Leave the event?").put("Your entry is kept.").put(7))

        val ret = JSONObject(bridge.invoke(call.toString()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(200, ret.getInt("code"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button is reported back as clickedButtonId 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertEquals(true, script.startsWith("ApJsBridge.callback(7,"))
        // The script's argument is a JSON string literal; wrapping it in brackets and reading item
        // 0 unescapes it, and its content is an array whose first object is the answer.
        val answer = JSONArray(JSONArray("[" + script.removePrefix("ApJsBridge.callback(7,").removeSuffix(");") + "]").getString(0))
        assertEquals(0, answer.getJSONObject(0).getInt("errCode"))
        assertEquals(1, answer.getJSONObject(0).getJSONObject("result").getInt("clickedButtonId"))
    }

    @Test
    fun theDeviceFactsThatThePageAsksForComeBackToThePageOnADeviceWithoutAnAndroidId() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // this host, like some devices, has no Android id
        assertEquals(null, android.provider.Settings.Secure.getString(main.contentResolver, android.provider.Settings.Secure.ANDROID_ID))
        AppNavigator.openCommonWeb(main, "https://events.example/page.html", CmsResponseProtos.CmsItemList(), null, null, null, null)
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(page.window.decorView)!!
        val bridge = shadowOf(webView).getJavascriptInterface("QQLiveJavaInterface") as JsApiChromeClient.JsBridge
        val call = JSONObject().put("from", "qqlive").put("method", "getDeviceInfo")
            .put("types", JSONArray().put("function")).put("args", JSONArray().put(9))

        assertEquals(200, JSONObject(bridge.invoke(call.toString())).getInt("code"))
        // the advertising id is looked up off the main thread
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastEvaluatedJavascript?.startsWith("ApJsBridge.callback(9,") != true &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val script = shadowOf(webView).lastEvaluatedJavascript
        assertEquals(true, script.startsWith("ApJsBridge.callback(9,"))
        val answer = JSONArray(JSONArray("[" + script.removePrefix("ApJsBridge.callback(9,").removeSuffix(");") + "]").getString(0))
        assertEquals(0, answer.getJSONObject(0).getInt("errCode"))
        val info = answer.getJSONObject(0).getJSONObject("result")
        // Screen size is compared with the page's own display metrics rather than fixed numbers.
        val metrics = page.resources.displayMetrics
        assertEquals(metrics.widthPixels, info.getInt("screenWidth"))
        assertEquals(metrics.heightPixels, info.getInt("screenHeight"))
        assertEquals(android.os.Build.VERSION.SDK_INT.toString(), info.getString("systemVersion"))
        assertEquals("", info.getString("androidId"))
        // no advertising id service on this device
        assertEquals("unknow", info.getString("gaid"))
    }

    @Test
    fun aMenuButtonThatThePageSetsIsShownInItsToolbarAndItsTapGoesBackToThePage() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openCommonWeb(main, "https://events.example/page.html", CmsResponseProtos.CmsItemList(), null, null, null, null)
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(page.window.decorView)!!
        val bridge = shadowOf(webView).getJavascriptInterface("QQLiveJavaInterface") as JsApiChromeClient.JsBridge
        // the page's own "rules" button, as the page's script sets it
        val call = JSONObject().put("from", "qqlive").put("method", "setOptionMenu")
            .put("types", JSONArray().put("string").put("boolean"))
            .put("args", JSONArray().put("""[{"id":"rules","title":"Rules"}]""").put(false))

        val ret = JSONObject(bridge.invoke(call.toString()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(200, ret.getInt("code"))
        // One entry in the array gives exactly one toolbar menu item, titled from the entry.
        val menu = page.toolbar.menu
        assertEquals(1, menu.size())
        assertEquals("Rules", menu.getItem(0).title.toString())
        // the tap: the page is told which of its buttons it was
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The event may reach the page through evaluateJavascript or through a "javascript:" url
        // load, so whichever the shadow recorded is read.
        val script = shadowOf(webView).lastEvaluatedJavascript ?: shadowOf(webView).lastLoadedUrl
        val prefix = "javascript:ApJsBridge._handleMessageFromQQLive("
        assertEquals(true, script.startsWith(prefix))
        // Removing the prefix and the closing parenthesis leaves the JSON message; data.id is the
        // id the page gave the button.
        val message = JSONObject(script.removePrefix(prefix).removeSuffix(")"))
        assertEquals("onOptionMenuClick", message.getString("event"))
        assertEquals("rules", message.getJSONObject("data").getString("id"))
    }
}
