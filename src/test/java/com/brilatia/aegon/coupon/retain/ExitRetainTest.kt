package com.brilatia.aegon.coupon.retain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.popup.ExitRetainCouponDialog
import app.popup.RetainDialog
import com.brilatia.aegon.cms.activity.CommonWebViewActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import com.zendedex.community.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.bridge.JsApiChromeClient

@RunWith(RobolectricTestRunner::class)
class ExitRetainTest {
    // What the server answers when the store page is left: a pop-up or none.
    @Volatile private var retain = GetDalvaTiaRsp()

    private val api = LoopbackApi(mapOf("acommunity_get_retain_popup" to { _: ByteArray -> retain }))

    @After
    fun tearDown() {
        RetainDialog.currentDialog?.get()?.dismiss()
        api.close()
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** A top-up page opened in the app's web screen. */
    private fun openPage(): CommonWebViewActivity {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openCommonWeb(main, "https://store.example/top-up.html", CmsResponseProtos.CmsItemList(), null, null, null, null)
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** The page's bridge call showExitRetain(packageName, callback 7), as its script makes it. */
    private fun askToLeave(page: CommonWebViewActivity, packageName: String) {
        val bridge = shadowOf(findWebView(page.window.decorView)!!).getJavascriptInterface("QQLiveJavaInterface") as JsApiChromeClient.JsBridge
        val call = JSONObject().put("from", "qqlive").put("method", "showExitRetain")
            .put("types", JSONArray(listOf("string", "function"))).put("args", JSONArray(listOf(packageName, 7)))
        bridge.invoke(call.toString())
    }

    /** What the page's callback 7 got, or null before it was called. */
    private fun answer(page: CommonWebViewActivity): JSONObject? {
        val script = shadowOf(findWebView(page.window.decorView)!!).lastEvaluatedJavascript ?: return null
        val prefix = "ApJsBridge.callback(7,"
        if (!script.startsWith(prefix)) return null
        return JSONArray(JSONArray("[" + script.removePrefix(prefix).removeSuffix(");") + "]").getString(0)).getJSONObject(0)
    }

    @Test
    fun leavingTheTopUpPageShowsTheCouponTheServerOffersAndGivingUpTellsThePage() {
        retain = GetDalvaTiaRsp().apply {
            showPopup = true; popupType = 4
            coupon = Coupon().apply { id = 3L; name = "Top-up coupon"; discountType = 2; discountValue = "20"; expireTimestamp = 4_000_000_000L }
        }
        val page = openPage()
        askToLeave(page, "com.game.one")

        api.waitUntil { RetainDialog.currentDialog?.get()?.isShowing == true }
        val dialog = RetainDialog.currentDialog?.get() as ExitRetainCouponDialog
        assertEquals("com.game.one", api.requests("acommunity_get_retain_popup") { GetDalvaTiaReq() }.single().slug)
        assertEquals(page.getString(R.string.exit_retain_discount_available), dialog.findViewById<TextView>(R.id.txt_exit_retain_coupon_title).text.toString())

        dialog.findViewById<View>(R.id.btn_exit_retain_coupon_give_up).performClick()
        api.waitUntil { answer(page) != null }
        val result = answer(page)!!.getJSONObject("result")
        assertEquals("dismiss", result.getString("action"))
        assertEquals(4, result.getInt("retain_popup_type"))
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun withNoPopUpFromTheServerThePageIsLetGo() {
        val page = openPage()
        askToLeave(page, "com.game.one")

        api.waitUntil { answer(page) != null }
        assertEquals(false, answer(page)!!.getJSONObject("result").getBoolean("should_retain"))
        assertEquals(null, RetainDialog.currentDialog?.get()?.takeIf { it.isShowing })
    }
}
