/*
 * Bridges a web page to native features. The page calls the @WebApi methods, and each one finds
 * the attached activity or a shared manager, starts the native work and passes along a small
 * callback object that later answers the page's JsCallback. All answers go through the companion's
 * sendSuccess and sendError, which wrap the outcome in a JsResponse and serialize it with an
 * Expose-only Gson. Longer work such as downloads and menu clicks also pushes events through
 * dispatchEvent. Many methods return early with an error code when no activity, or no activity of
 * the needed kind, is attached.
 */
package com.brilatia.aegon.web.jsbridge

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.account.UserInfo2
import app.booster.task.AppUtils
import app.exit.retain.ExitRetainParams
import app.exit.retain.ExitRetainResult
import app.web.JsBridgeContext
import com.brilatia.aegon.coupon.retain.ExitRetainManager
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.common.login.LoginManager
import com.google.gson.Gson
import com.brilatia.aegon.helper.gson.JsonUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.qqlive.module.jsapi.api.JsApi
import com.tencent.qqlive.module.jsapi.api.JsCallback
import com.tencent.qqlive.module.jsapi.api.WebApi
import app.share.ShareManager
import app.share.ShareUtils
import components.HttpClient2
import components.NetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The page's "ApJsBridge" object: each @WebApi method is callable from the page. Results go back
 * through the page's callback as a JsResponse (errCode 0 on success); events are pushed with
 * dispatchEvent.
 */
class ApJsApi(val bridgeContext: JsBridgeContext) : JsApi() {

    /** Told of the share info that the page sets (the share source json). */
    private var shareInfoListener: ((String?) -> Any?)? = null

    /**
     * Replaces any earlier listener; passing null means later setShareInfo calls reach no one.
     */
    fun setShareInfoListener(listener: ((String?) -> Any?)?) {
        shareInfoListener = listener
    }

    /** Sends {"event": eventName, "data": data} to the page's message handler. */
    fun dispatchEvent(eventName: String, data: Any?) {
        // A null data is stored as JSONObject.NULL so the "data" key stays present as JSON null,
        // since JSONObject.put with a plain null would remove the key. When no web view is
        // attached, the message is not sent.
        val message = JSONObject()
        message.put("event", eventName)
        message.put("data", data ?: JSONObject.NULL)
        getWebView()?.sendMessageToJs(message.toString())
    }

    fun onDestroy() {
        // Clearing the listener means a setShareInfo call that arrives after destruction does
        // nothing.
        shareInfoListener = null
        onWebViewDestroy()
    }

    @WebApi
    fun close() {
        // Nothing happens when no activity is attached.
        getAttachedActivity()?.let { PageApi.close(it) }
    }

    @WebApi
    fun openUrl(url: String, closeCurrent: Boolean) {
        getAttachedActivity()?.let { PageApi.openUrl(it, url, closeCurrent) }
    }

    /** itemsJson is a JSON list of PageApi.OptionMenuItem; a click comes back as "onOptionMenuClick". */
    @WebApi
    fun setOptionMenu(itemsJson: String, append: Boolean) {
        val activity = getAttachedActivity()
        // Only activities that implement MenuProvider expose a menu to fill; any other page gets
        // no menu and no callback.
        if (activity !is PageApi.MenuProvider) {
            return
        }
        // the items' fields are marked @JsonField, not @Expose: read by field name
        val items: List<PageApi.OptionMenuItem> = JsonUtils.getGson().fromJson(itemsJson, OptionMenuItemListType().type) ?: return
        val onSelected = ApJsApiVersionDispatcher(this, 0)
        PageApi.setOptionMenu(activity, activity, append, items) { onSelected.invoke(it) }
    }

    @WebApi
    fun setShareInfo(sourceJson: String) {
        // With no listener set, the page's share info is dropped.
        shareInfoListener?.invoke(sourceJson)
    }

    @WebApi
    fun share(sourceJson: String, params: JSONObject?, callback: JsCallback) {
        // Sharing needs a FragmentActivity for its fragment manager; otherwise the page gets error
        // 2001, the same code ShareCallbackAdapter sends when the dialog is dismissed.
        val activity = getAttachedActivity() as? FragmentActivity ?: return sendError(callback, 2001, "share failed")
        val shareParams = HashMap<String, Any>()
        // Each top-level key of params is copied as is, so nested objects stay JSONObject values
        // in the map.
        params?.keys()?.forEach { key -> shareParams[key] = params.get(key) }
        ShareUtils.showShareDialogWithParams(activity.supportFragmentManager, sourceJson, shareParams, ShareCallbackAdapter(callback), null)
    }

    /** Runs a request for the page; the raw response text, or the failure, goes to callback. */
    @WebApi
    fun request(url: String, body: JSONObject?, callback: JsCallback) {
        val builder = HttpClient2.RequestBuilder()
        builder.url = url
        // Only a non-null body is set, as its JSON text.
        if (body != null) {
            builder.body = body.toString()
        }
        // A response that arrives is judged on its status by onUrlResponse. A request that fails
        // before any response goes to onUrlRequestFailure with its code and message.
        builder.onRawResponse { onUrlResponse(callback, it) }
        builder.onFailure { code, msg -> onUrlRequestFailure(callback, code, msg) }
        builder.execute()
    }

    /** Answers with the logged-in user, opening the login page first when nobody is logged in. */
    @WebApi
    fun login(callback: JsCallback) {
        val user = LoginManager.getLoginUser()
        // A user who is already logged in is answered at once, without opening the login page.
        if (user != null) {
            onLoginResult(callback, user)
            return
        }
        // A second login call while one is running gets error 1001 instead of starting another
        // login flow.
        if (LoginStateHolder.loginInProgress) {
            return sendError(callback, 1001, "login in progress")
        }
        LoginStateHolder.loginInProgress = true
        // The flag is set before login starts, so calls that arrive during the flow hit the check
        // above. The user from the login result is sent through onLoginResult.
        LoginManager.login(LoginCallback { onLoginResult(callback, it) })
    }

    @WebApi
    fun getDeviceInfo(callback: JsCallback) {
        val context = getAttachedActivity() ?: return sendError(callback, 500, "no activity")
        val onInfo = ApJsApiVideoInfoDispatcher(callback, 0)
        // A new main-thread scope is made for every call and handed to the loader together with
        // the callback wrapper.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { JsDeviceInfoLoader(context, { onInfo.invoke(it) }, scope).load() }
    }

    /** Shows an alert; the clicked button (1 positive, 2 negative, 0 none) and check box come back. */
    @WebApi
    fun showDialog(title: String, message: String, callback: JsCallback) {
        val activity = getAttachedActivity() ?: return sendError(callback, 500, "no activity")
        // The two refs are shared by the click and dismiss listeners. Clicks record into them, and
        // the dismiss listener reads them when the dialog closes, so the answer is sent on
        // dismissal, not on click. An untouched IntRef stays 0.
        val clickedButton = Ref.IntRef()
        val checkBox = Ref.BooleanRef()
        val clickListener = DialogClickListener(clickedButton, checkBox)
        val builder = HtmlAlertDialogBuilder(activity, true)
        builder.setTitle(title)
        builder.setHtmlMessage(message)
        builder.setPositiveButtonRes(android.R.string.ok, clickListener)
        builder.setNegativeButtonRes(android.R.string.cancel, clickListener)
        // The dismiss result goes through JsResponseDispatchFunction case 0, which passes it to
        // onDialogResult and so to sendSuccess.
        builder.setOnDismissListener(DialogDismissListener(JsResponseDispatchFunction(callback, 0), clickedButton, checkBox))
        builder.i()
    }

    /** Shows the exit retain pop-up for the page's package; its result goes to callback. */
    @WebApi
    fun showExitRetain(packageName: String, callback: JsCallback) {
        // Without an AppCompatActivity the page still gets a success answer, carrying shouldRetain
        // false, rather than an error.
        val activity = getAttachedActivity() as? AppCompatActivity
            ?: return onExitRetainResult(callback, ExitRetainResult(shouldRetain = false))
        ExitRetainManager.showExitRetain(activity, ExitRetainParams(packageName = packageName)) { onExitRetainResult(callback, it) }
    }

    /**
     * Downloads and installs an app; the steps are sent to the page as "onDownloadState" events and
     * the end to callback. source "detail" or "download" also opens that page.
     */
    @WebApi
    fun downloadApp(packageName: String, source: String?, callback: JsCallback) {
        val activity = getAttachedActivity() ?: return sendError(callback, 500, "no activity")
        val listener = JsDownloadListener(this, packageName, callback)
        AppUtils.installAppByPackage(activity, packageName, null, DownloadCallbackWrapper(listener, source, activity, packageName))
    }

    /**
     * Steps of a download and install, as received by JsDownloadListener.
     */
    interface DownloadListener {
        fun onDownloadSuccess(task: QDDownloadTaskInternal?)

        fun onDownloadError(error: String?, message: String?)

        fun onTaskReady(task: DownloadTask?)

        fun onDetailLoaded(info: AppDetailInfoProtos.AppDetailInfo?)

        fun onInstallFinished(finished: Boolean)
    }

    /**
     * Turns download steps into messages for the page. Progress steps become "onDownloadState"
     * events with the states "downloading", "detail" and "downloaded". An error answers the
     * callback with errCode -1, and the end of the install answers it with success.
     */
    class JsDownloadListener(
        private val api: ApJsApi,
        private val packageName: String,
        private val callback: JsCallback
    ) : DownloadListener {
        private fun state(state: String) {
            api.dispatchEvent("onDownloadState", JSONObject().put("packageName", packageName).put("state", state))
        }

        override fun onDownloadSuccess(task: QDDownloadTaskInternal?) = state("downloaded")

        override fun onDownloadError(error: String?, message: String?) {
            // Prefers message over error, and uses "download failed" only when both are null.
            sendError(callback, -1, message ?: error ?: "download failed")
        }

        override fun onTaskReady(task: DownloadTask?) = state("downloading")

        override fun onDetailLoaded(info: AppDetailInfoProtos.AppDetailInfo?) = state("detail")

        override fun onInstallFinished(finished: Boolean) {
            // Success is sent whether finished is true or false; the page reads the flag from
            // result.
            sendSuccess(callback, mapOf("finished" to finished))
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<OptionMenuItem> type at runtime, so Gson builds
     * OptionMenuItem elements instead of plain maps.
     */
    class OptionMenuItemListType : TypeToken<List<PageApi.OptionMenuItem>>()

    /**
     * A dismissal answers the page with error 2001, and a completed share answers it with success
     * and a null result. A null callback turns both into no-ops.
     */
    class ShareCallbackAdapter(
        val callback: JsCallback?
    ) : ShareManager.ShareCallback {
        override fun onDismiss() {
            if (callback != null) {
                ApJsApi.sendError(callback, 2001, "share failed")
            }
        }

        override fun onSuccess() {
            if (callback != null) {
                ApJsApi.sendSuccess(callback, null)
            }
        }
    }

    companion object {
        const val TAG = "ApJsApi"

        private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /** Calls back with {"errCode": 0, "errMsg": "", "result": result}. */
        @JvmStatic
        fun sendSuccess(callback: JsCallback, result: Any?) {
            callback.apply(JSONObject(gson.toJson(JsResponse(0, "", result))))
        }

        @JvmStatic
        fun sendError(callback: JsCallback, errCode: Int, errMsg: String?) {
            callback.apply(JSONObject(gson.toJson(JsResponse<Any?>(errCode, errMsg, null))))
        }

        @JvmStatic
        fun onUrlResponse(callback: JsCallback, response: NetResponse<*>) {
            // A response that arrived but was unsuccessful is reported with the response's own
            // code and message as errCode and errMsg.
            if (response.isSuccessful) {
                sendSuccess(callback, response.body)
            } else {
                sendError(callback, response.code, response.message)
            }
        }

        @JvmStatic
        fun onUrlRequestFailure(callback: JsCallback, code: Int, message: String) {
            sendError(callback, code, message)
        }

        @JvmStatic
        fun onLoginResult(callback: JsCallback, userInfo: UserInfo2) {
            // Only the id, name and logo of the user reach the page.
            sendSuccess(callback, mapOf("id" to userInfo.id, "name" to userInfo.name, "logo" to userInfo.logo))
        }

        @JvmStatic
        fun onDeviceInfoResult(callback: JsCallback, info: JsDeviceInfo) {
            sendSuccess(callback, info)
        }

        @JvmStatic
        fun onDialogResult(callback: JsCallback, result: DialogResult) {
            sendSuccess(callback, result)
        }

        @JvmStatic
        fun onExitRetainResult(callback: JsCallback, result: ExitRetainResult) {
            sendSuccess(callback, result.toMap())
        }

        @JvmStatic
        fun onOptionMenuSelected(api: ApJsApi, item: PageApi.OptionMenuItem) {
            // Only the item's id is sent, matching the id field from the page's menu JSON.
            api.dispatchEvent("onOptionMenuClick", JSONObject().put("id", item.id))
        }
    }
}
