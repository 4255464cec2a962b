/*
 * Robolectric tests that drive a web page's JS bridge end to end. openPage starts a
 * CommonWebViewActivity the way the store does, and call sends a JSON call (method, argument
 * types, argument values) to the "QQLiveJavaInterface" object found on the page's WebView. Each
 * test checks the synchronous reply code of 200, then the deferred answer that the app later runs
 * in the page as "ApJsBridge.callback(id, …)". Answers that arrive off the main thread are awaited
 * by idling the main looper and polling with a 10-second limit. Server traffic goes to a
 * LoopbackApi, whose recorded calls are decoded and checked, and tearDown resets the static login
 * state that the tests change.
 */
package com.brilatia.aegon.web.jsbridge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import app.share.ShareBottomSheetDialog
import app.share.ShareManager
import com.brilatia.aegon.cms.activity.CommonWebViewActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.CmsResponseProtos
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import app.popup.ExitRetainCouponDialog
import android.widget.TextView
import com.zendedex.community.R
import org.robolectric.shadows.ShadowDialog
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import android.webkit.ValueCallback
import org.json.JSONArray
import org.mozilla.javascript.Context as JsContext
import org.mozilla.javascript.ScriptableObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.bridge.JsApiChromeClient

/**
 * Runs under Robolectric so that activities, the main looper and WebView shadows work in a JVM
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class ApJsApiPageCallsTest {

    @After
    fun tearDown() {
        // LoginManager keeps its user in shared static state, and the login test starts a sign-in;
        // both are cleared so the next test starts signed out with no login marked as in progress.
        LoginManager.logout(null)
        LoginStateHolder.loginInProgress = false
    }

    /**
     * Depth-first search in child order that returns the first WebView under the view, or null if
     * there is none; callers apply !!, so a page without a WebView fails at once.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** An event page opened from the store as a comment's shared web page is. */
    private fun openPage(): CommonWebViewActivity {
        // The page comes from the main screen, so the intent is the one AppNavigator builds and
        // not one made by hand.
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openCommonWeb(main, "https://events.example/page.html", CmsResponseProtos.CmsItemList(), null, null, null, null)
        // nextStartedActivity removes the recorded intent from main's shadow, so it can be read
        // once per openPage.
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Lets the setup work that the page posts during creation run before any bridge call is
        // made.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** What the bridge script in the page calls: the method, its argument types and values. */
    private fun call(page: CommonWebViewActivity, method: String, types: List<String>, args: List<Any>): JSONObject {
        // Reads the object the page registered under this name; the cast fails if it is not a
        // JsApiChromeClient.JsBridge.
        val bridge = shadowOf(findWebView(page.window.decorView)!!).getJavascriptInterface("QQLiveJavaInterface") as JsApiChromeClient.JsBridge
        // types and args are parallel arrays; a "function" type carries an integer callback id.
        // For example, login with types ["function"] and args [4] is later answered by a script
        // starting "ApJsBridge.callback(4,".
        val call = JSONObject().put("from", "qqlive").put("method", method)
            .put("types", JSONArray(types)).put("args", JSONArray(args))
        // invoke returns only the immediate reply, whose code is 200 when the call is accepted;
        // the real result comes later through a callback script.
        return JSONObject(bridge.invoke(call.toString()))
    }

    /** The answer that the page's callback id got, as the page's script receives it. */
    private fun answer(page: CommonWebViewActivity, callbackId: Int): JSONObject {
        // Only the last script run in the WebView is read, so the wanted callback has to be the
        // most recent one.
        val script = shadowOf(findWebView(page.window.decorView)!!).lastEvaluatedJavascript
        val prefix = "ApJsBridge.callback($callbackId,"
        assertTrue(script, script.startsWith(prefix))
        // What follows the prefix is a JSON string literal. Wrapping it in brackets parses it as a
        // one-item array, getString(0) unescapes it, and its content is parsed again as an array
        // whose first object is the answer holding errCode and result.
        return JSONArray(JSONArray("[" + script.removePrefix(prefix).removeSuffix(");") + "]").getString(0)).getJSONObject(0)
    }

    /**
     * The bridge script that the page gets, run in a JS engine against the page's bridge object:
     * a call goes to the app and its answer comes back to the page's function, also when the
     * script is injected again (as each page load's progress does) while the call is open.
     */
    @Test
    fun thePagesBridgeScriptCallsTheAppAndItsAnswerComesBackToThePage() {
        // A signed-in user is needed so that login can answer at once with the user instead of
        // opening the login page.
        LoginManager.loginInfo = UserInfo2(12L, "Ann", "https://img.example/ann.png", "ann@mail.test", "", LoginPlatform.EMAIL, LoginToken("t12", 0L), "", 0)
        val page = openPage()
        val webView = findWebView(page.window.decorView)!!
        // what the page's client injects as the page loads
        val injected = ArrayList<String>()
        val loading = object : WebView(page) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                injected.add(script)
            }
        }
        (shadowOf(webView).webChromeClient as JsApiChromeClient).onProgressChanged(loading, 50)
        val script = injected.first()
        // The script must define the ApJsBridge object and its login function, and it must hold no
        // unfilled "${" template placeholder.
        assertTrue(script, script.contains("\"ApJsBridge\"") && script.contains("a.login=") && !script.contains("\${"))

        // A Rhino context is tied to the current thread, which is why exit runs in finally.
        val js = JsContext.enter()
        try {
            // -1 makes Rhino interpret scripts instead of compiling them to classes.
            js.optimizationLevel = -1
            // Turned off so that Java strings returned by the bridge reach the script as JS
            // strings rather than wrapped Java objects, which keeps JSON handling in the script
            // working.
            js.wrapFactory.isJavaPrimitiveWrap = false
            val window = js.initStandardObjects()
            // The bridge script reaches its globals through window, so the global scope is made to
            // stand for window.
            ScriptableObject.putProperty(window, "window", window)
            // The engine sees the same bridge object the page registered, so calls from the script
            // reach the app's real handler.
            ScriptableObject.putProperty(window, "QQLiveJavaInterface",
                JsContext.javaToJS(shadowOf(webView).getJavascriptInterface("QQLiveJavaInterface"), window))
            js.evaluateString(window, script, "qqlivejs.js", 1, null)
            // The callback stores the answer on window, and the immediate reply is stringified so
            // it can be read back as JSON.
            val ret = js.evaluateString(window, "JSON.stringify(ApJsBridge.login(function (user) { window.answer = user; }))", "page", 1, null)
            // Injecting again while the login call is still open checks that re-injection keeps
            // the pending callback reachable.
            js.evaluateString(window, script, "qqlivejs.js", 1, null)
            shadowOf(Looper.getMainLooper()).idle()
            // Runs the callback script the app produced in the engine, so the page's own callback
            // function receives the answer.
            js.evaluateString(window, shadowOf(webView).lastEvaluatedJavascript, "app", 1, null)

            assertEquals(200, JSONObject(ret as String).getInt("code"))
            val answer = JSONObject(js.evaluateString(window, "JSON.stringify(window.answer)", "page", 1, null) as String)
            assertEquals(0, answer.getInt("errCode"))
            assertEquals("Ann", answer.getJSONObject("result").getString("name"))
        } finally {
            JsContext.exit()
        }
    }

    @Test
    fun aLinkThatThePageOpensStartsItsScreenAndClosesThePageWhenAsked() {
        val page = openPage()

        // The url maps to the settings screen, and the boolean true asks the page to close after
        // opening it.
        val ret = call(page, "openUrl", listOf("string", "boolean"), listOf("agame://start-settings-activity", true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(200, ret.getInt("code"))
        // The start may be recorded on the application or on the page, depending on which context
        // started it, so both are checked.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(page).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aSignedOutUserThatThePageAsksToSignInIsSentToTheLoginPageAndThePageGetsTheUser() {
        LoginManager.logout(null)
        val page = openPage()

        // The call is accepted at once with 200 even though the user is signed out; the answer for
        // callback 4 waits for the sign-in.
        assertEquals(200, call(page, "login", listOf("function"), listOf(4)).getInt("code"))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // the sign-in ends as the e-mail login ends it: the user is kept and the login page told
        val user = UserInfo2(12L, "Ann", "https://img.example/ann.png", "ann@mail.test", "", LoginPlatform.EMAIL, LoginToken("t12", 0L), "", 0)
        // loginInfo is set before onSuccess so that whatever reacts to the success reads the new
        // user.
        LoginManager.loginInfo = user
        login.onSuccess(user)
        shadowOf(Looper.getMainLooper()).idle()

        val answer = answer(page, 4)
        assertEquals(0, answer.getInt("errCode"))
        assertEquals(12L, answer.getJSONObject("result").getLong("id"))
        assertEquals("Ann", answer.getJSONObject("result").getString("name"))
    }

    @Test
    fun aRequestThatThePageMakesGoesOutThroughTheAppWithItsBodyAndTheAnswerComesBackToThePage() {
        // the event's own server, which the page asks through the app
        val api = LoopbackApi(emptyMap(), mapOf("event/state" to { _ -> LoopbackApi.Reply(200, """{"joined":true}""".toByteArray()) }))
        try {
            val page = openPage()

            val url = "${api.url}/event/state"
            // The object argument is the request body and 8 is the callback id.
            val ret = call(page, "request", listOf("string", "object", "function"), listOf(url, JSONObject().put("eventId", 3), 8))
            val webView = findWebView(page.window.decorView)!!
            // The request is answered off the main thread, so the loop keeps idling until callback
            // 8 shows up or 10 seconds pass; on timeout the asserts below fail.
            val end = System.currentTimeMillis() + 10_000
            while (shadowOf(webView).lastEvaluatedJavascript?.startsWith("ApJsBridge.callback(8,") != true &&
                System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertEquals(200, ret.getInt("code"))
            // The loopback server recorded exactly one call, and its body is the page's object
            // sent as JSON.
            assertEquals(3, JSONObject(api.calls("event/state").single().body.toString(Charsets.UTF_8)).getInt("eventId"))
            val answer = answer(page, 8)
            assertEquals(0, answer.getInt("errCode"))
            // The result is the server's body as a raw string, not a parsed object.
            assertEquals("""{"joined":true}""", answer.getString("result"))
        } finally {
            // Closes the loopback server even when an assertion fails.
            api.close()
        }
    }

    @Test
    fun aShareThatThePageAsksForShowsTheShareSheetWithItsTextAndClosingItUntouchedTellsThePage() {
        val page = openPage()
        // the share targets (copy link, more) load in the background from the application's start; the page asks once they are in
        val targets = ShareManager.instance!!.textTargets
        val end = System.currentTimeMillis() + 10_000
        // If the targets are still empty after 10 seconds the test goes on and its asserts decide.
        while (targets.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val source = "https://events.example/share.html"

        // The first argument becomes the sheet's sourceJson and shareTitle becomes its config
        // name.
        val ret = call(page, "share", listOf("string", "object", "function"), listOf(source, JSONObject().put("shareTitle", "Spring event"), 9))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(200, ret.getInt("code"))
        // Exactly one share sheet fragment must be on the page.
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<ShareBottomSheetDialog>().single()
        assertEquals(source, sheet.sourceJson)
        assertEquals("Spring event", sheet.shareConfig!!.name)
        // Closing without picking a target answers callback 9 with errCode 2001.
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = answer(page, 9)
        assertEquals(2001, answer.getInt("errCode"))
    }

    /** Runs the page's bridge call and gathers every script the app runs in the page until done. */
    private fun callAndWatch(page: CommonWebViewActivity, method: String, types: List<String>, args: List<Any>,
                             done: (List<String>) -> Boolean): List<String> {
        // lastEvaluatedJavascript holds only the newest script, so this helper samples it after
        // every idle and appends it when it differs from the last one kept. Two identical scripts
        // in a row are kept once, and a script replaced within one idle is missed. The helper
        // returns on done or after 10 seconds without failing, and the caller's asserts decide.
        val webView = findWebView(page.window.decorView)!!
        val scripts = ArrayList<String>()
        assertEquals(200, call(page, method, types, args).getInt("code"))
        val end = System.currentTimeMillis() + 10_000
        while (!done(scripts) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(webView).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts.add(it) }
            Thread.sleep(10)
        }
        return scripts
    }

    @Test
    fun anAppThatThePageAsksToDownloadIsLookedUpByItsPackageAndItsDetailPageOpens() {
        // The first map routes the named RPC to a handler that turns the request bytes into a
        // proto reply; use closes the server at the end.
        LoopbackApi(mapOf("acommunity_get_app_detail" to { _: ByteArray ->
            GetAppDetailV1Rsp().apply { appDetail = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer" } }
        })).use { api ->
            val page = openPage()

            // Waits until the page has been sent an onDownloadState event, which comes after the
            // detail lookup.
            val scripts = callAndWatch(page, "downloadApp", listOf("string", "string", "function"), listOf("com.example.racer", "detail", 11)) {
                it.any { js -> js.contains("onDownloadState") }
            }

            // The recorded body is decoded back into the request proto to check which package was
            // asked for.
            val asked = MessageNano.mergeFrom(GetAppDetailV1Req(), api.calls("acommunity_get_app_detail").single().body)
            assertEquals("com.example.racer", asked.packageName)
            val detail = shadowOf(page).nextStartedActivity
            assertEquals(AppDetailV2Activity::class.java.name, detail.component!!.className)
            // the page hears that the detail is in
            val event = scripts.first { it.contains("onDownloadState") }
            // The text between the first "(" and the last ")" of the event script is the JSON
            // message, with state and packageName under data.
            val message = JSONObject(event.substringAfter("(").substringBeforeLast(")"))
            assertEquals("detail", message.getJSONObject("data").getString("state"))
            assertEquals("com.example.racer", message.getJSONObject("data").getString("packageName"))
        }
    }

    @Test
    fun anAppThatTheServerDoesNotKnowEndsThePagesDownloadWithAnError() {
        // A reply with a nonzero retcode and no app detail makes the bridge fail the call.
        LoopbackApi(mapOf("acommunity_get_app_detail" to { _: ByteArray -> GetAppDetailV1Rsp().apply { retcode = 1001 } })).use { _ ->
            val page = openPage()

            // Waits for callback 12 itself, because no onDownloadState event comes in this case.
            callAndWatch(page, "downloadApp", listOf("string", "string", "function"), listOf("com.example.gone", "detail", 12)) {
                it.any { js -> js.startsWith("ApJsBridge.callback(12,") }
            }

            val answer = answer(page, 12)
            assertEquals(-1, answer.getInt("errCode"))
            assertEquals("get appDetail error", answer.getString("errMsg"))
            // No detail screen is opened when the lookup fails.
            assertEquals(null, shadowOf(page).nextStartedActivity)
        }
    }

    @Test
    fun leavingAPageThatAsksToRetainTheUserShowsTheServersCouponAndGivingUpTellsThePage() {
        LoopbackApi(mapOf("acommunity_get_retain_popup" to { _: ByteArray ->
            GetDalvaTiaRsp().apply {
                // popupType 3 is expected back as retain_popup_type in the answer.
                showPopup = true; popupType = 3
                coupon = Coupon().apply { id = 5; name = "Top-up 20% off"; discountType = 1; discountValue = "20"; jumpUrl = "agame://officialTopup" }
            }
        })).use { api ->
            val page = openPage()

            // Waits until the coupon dialog is the latest dialog shown, which only happens after
            // the server reply.
            callAndWatch(page, "showExitRetain", listOf("string", "function"), listOf("com.example.racer", 13)) {
                ShadowDialog.getLatestDialog() is ExitRetainCouponDialog
            }

            val asked = MessageNano.mergeFrom(GetDalvaTiaReq(), api.calls("acommunity_get_retain_popup").single().body)
            // The package-name argument goes to the server as the request's slug.
            assertEquals("com.example.racer", asked.slug)
            val popup = ShadowDialog.getLatestDialog() as ExitRetainCouponDialog
            assertTrue(popup.isShowing)
            assertEquals(page.getString(R.string.exit_retain_discount_available),
                popup.findViewById<TextView>(R.id.txt_exit_retain_coupon_title).text.toString())
            // Pressing give up closes the popup and answers callback 13 with action "dismiss".
            popup.findViewById<View>(R.id.btn_exit_retain_coupon_give_up).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(!popup.isShowing)
            val answer = answer(page, 13)
            assertEquals(0, answer.getInt("errCode"))
            val result = answer.getJSONObject("result")
            assertEquals(true, result.getBoolean("should_retain"))
            assertEquals("dismiss", result.getString("action"))
            assertEquals(3, result.getInt("retain_popup_type"))
        }
    }

    @Test
    fun leavingAPageWhenTheServerHasNoRetainPopupLetsThePageGo() {
        // With showPopup false no dialog is shown, so the wait below is on callback 14 itself.
        LoopbackApi(mapOf("acommunity_get_retain_popup" to { _: ByteArray -> GetDalvaTiaRsp().apply { showPopup = false } })).use { _ ->
            val page = openPage()

            callAndWatch(page, "showExitRetain", listOf("string", "function"), listOf("com.example.racer", 14)) {
                it.any { js -> js.startsWith("ApJsBridge.callback(14,") }
            }

            val answer = answer(page, 14)
            assertEquals(0, answer.getInt("errCode"))
            assertEquals(false, answer.getJSONObject("result").getBoolean("should_retain"))
        }
    }
}
