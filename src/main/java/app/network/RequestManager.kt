/*
 * Wraps several server commands as asynchronous JSON POSTs through HttpDnsResolver: setup config,
 * session login, region ping, start and stop acceleration, and the game list. Each request carries
 * the map from buildCommonParams merged with its own fields, plus an X-CMD header naming the
 * command. Every response handler parses the body with Gson and then branches on the status code.
 * Codes other than 0 and the two relogin codes fail at once. A relogin code goes through
 * runWithLogin when allowRelogin is true, and anything else moves on to content checks.
 * runWithLogin lets one caller refresh the session via loginVerify while the others block in
 * awaitLogin on loginLock and loginDone until releaseLogin clears loggingIn; retries pass
 * allowRelogin = false, so each call relogs at most once.
 */
package app.network

import android.os.Build
import android.text.TextUtils

import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dto.DelayRes
import com.zaldetro.booster.sdk.dto.GameInfo
import com.zaldetro.booster.sdk.dto.GameInfoRes
import com.zaldetro.booster.sdk.dto.LoginVerifyRes
import com.zaldetro.booster.sdk.dto.Node
import com.zaldetro.booster.sdk.dto.StartAccRes
import com.zaldetro.booster.sdk.dto.Status
import com.zaldetro.booster.sdk.dto.StopAccRes
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zaldetro.booster.sdk.utils.SessionPrefs
import app.log2.LoggerHolder
import setup.ConfigCallback

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * A singleton, so the login flag, lock and condition below are shared by every request made
 * through it in the process.
 */
object RequestManager {

    private const val TAG = "RequestManager"

    /**
     * Result of startGameAccelerate. code is the HTTP code, or -1 when no response arrived.
     * statusCode is the server status code, present once a body was parsed with a status. response
     * is non-null on success and also when the server answered with result false.
     */
    interface AccelerateCallback {
        fun onResult(
            success: Boolean,
            message: String?,
            response: StartAccRes?,
            code: Int,
            statusCode: Int?,
        )
    }

    /**
     * A caller may pass this subtype to startGameAccelerate to also receive the request-type
     * strings delivered through onText; a plain AccelerateCallback gets no progress calls.
     */
    interface AccelerateProgressCallback : AccelerateCallback {
        fun onProgress(requestType: String)
    }

    /**
     * Guards loginDone. Waiters hold it only while checking loggingIn and awaiting, and
     * releaseLogin holds it only while signalling.
     */
    val loginLock = ReentrantLock()
    val loginDone: Condition = loginLock.newCondition()
    /**
     * True while a loginVerify request is in flight. runWithLogin claims it with compareAndSet,
     * loginVerify sets it again, and releaseLogin clears it when that request ends, whether by
     * success, failure or parse error.
     */
    val loggingIn = AtomicBoolean(false)

    /**
     * Sends only the common parameters under the GetSetupConfig command; parsing the reply and
     * calling back are left to SetupConfigAdapter.
     */
    fun getSetupConfig(callback: ConfigCallback) {
        HttpDnsResolver.instance.postAsync(
            SetupConfigAdapter(callback),
            HttpDnsResolver.gson.toJson(
                buildCommonParams()
            ),
            mapOf(
                "X-CMD" to "GetSetupConfig"
            )
        )
    }

    // 登录验证
    fun loginVerify(
        token: String,
        callback: (/* 是否成功 */Boolean, /* 错误信息 */String?, /* HTTP返回码 */Int, /* 业务错误码 */Int?) -> Unit
    ) {
        // Exchanges the token for a session id, sending the currently stored session id alongside
        // it. A successful reply with a non-empty session_id is saved through SessionPrefs before
        // the callback sees true. Only the token length goes to the log.
        LoggerHolder.d(TAG, "loginVerify token length: ${token.length}")
        val params = buildCommonParams() + mapOf(
            "token" to token,
            "session_id" to SessionPrefs.getSessionId()
        )
        // Set before the request is posted, so runWithLogin callers arriving meanwhile wait
        // instead of starting their own login; both callbacks below undo it in finally.
        loggingIn.set(true)
        HttpDnsResolver.instance.postAsync(
            object : HttpDnsResolver.ResultCallback {
                override fun onSuccess(result: HttpDnsResolver.HttpResult) {
                    try {
                        val body = result.content
                        val code = result.code
                        val message = result.message
                        try {
                            // Gson returns null for an empty body, so that case is reported as a
                            // parse failure carrying the HTTP code and no status code.
                            val loginVerifyRes =
                                HttpDnsResolver.gson.fromJson(body, LoginVerifyRes::class.java)
                            if (loginVerifyRes == null) {
                                LoggerHolder.e(TAG, "loginVerify request failed, fromJson failed, code: $code, msg: $message")
                                callback(false, "fromJson failed, code: $code, msg: $message", code, null)
                            } else {
                                // isStatusOk also accepts the two relogin codes, so such a reply
                                // passes this step and still has to clear the session_id check
                                // below.
                                if (!isStatusOk(loginVerifyRes.status)) {
                                    val error = "errorCode: ${loginVerifyRes.status.code}, errorMsg: ${loginVerifyRes.status.msg}"
                                    LoggerHolder.e(TAG, "loginVerify request failed, $error")
                                    callback(false, error, code, loginVerifyRes.status.code)
                                } else {
                                    // A passing status without a session_id is still a failure,
                                    // and nothing is saved, so SessionPrefs keeps its previous
                                    // session id.
                                    if (TextUtils.isEmpty(loginVerifyRes.session_id)) {
                                        LoggerHolder.e(TAG, "loginVerify request failed, session_id is empty")
                                        callback(false, "session_id is empty", code, loginVerifyRes.status.code)
                                    } else {
                                        LoggerHolder.i(TAG, "loginVerify request success: ${loginVerifyRes.session_id}")
                                        // Saved before the callback runs, so a retry lambda from
                                        // runWithLogin that reads SessionPrefs.getSessionId()
                                        // picks up this new value.
                                        SessionPrefs.saveSessionId(loginVerifyRes.session_id)
                                        callback(true, null, code, loginVerifyRes.status.code)
                                    }
                                }
                            }
                        } catch (exp: Exception) {
                            // Reached when Gson throws or when the callback above throws; the log
                            // and the message both include the raw body.
                            LoggerHolder.i(TAG, "loginVerify request error, code: $code, msg: $message, body: $body, error: $exp")
                            callback(false, "loginVerify request error, code: $code, msg: $message, body: $body, error: $exp", code, null)
                        }
                    } finally {
                        // Runs after the callback returns, so a retry posted by runWithLogin's
                        // callback starts while loggingIn is still true; waiters wake only after
                        // this point.
                        releaseLogin()
                    }
                }

                override fun onFailure(error: Exception) {
                    try {
                        // A null exception message becomes the text "null" here; -1 marks that no
                        // HTTP response was received.
                        val errorMsg = error.message.toString()
                        LoggerHolder.e(TAG, "loginVerify request failed, errorMsg: $errorMsg")
                        callback(false, errorMsg, -1, null)
                    } finally {
                        releaseLogin()
                    }
                }
            },
            HttpDnsResolver.gson.toJson(params),
            mapOf(
                "X-CMD" to "GetSessionId"
            )
        )
    }

    // ping
    fun pingRegion(
        gameId: String,
        region: String,
        sessionId: String,
        allowRelogin: Boolean,
        callback: (/* 是否成功 */Boolean, /* 错误信息 */String?, /* 节点信息 */Node?) -> Unit
    ) {
        // The session id is logged only when the debug flag is set.
        if (HuHuSolteZo.isDebug) {
            LoggerHolder.d(TAG, "ping region: $region, sessionId: $sessionId")
        }
        // Region goes out as a one-element array, so the JSON field is a list even though only one
        // region is asked for.
        val params = buildCommonParams() + mapOf(
            "region" to arrayOf(region),
            "session_id" to sessionId,
            "game_id" to gameId
        )
        HttpDnsResolver.instance.postAsync(
            object : HttpDnsResolver.ResultCallback {
                override fun onSuccess(result: HttpDnsResolver.HttpResult) {
                    val code = result.code
                    val message = result.message
                    val tag = TAG
                    val msg = result.content
                    if (HuHuSolteZo.isDebug) {
                        LoggerHolder.i(tag, "startPing body: $msg")
                    }
                    val body = msg
                    try {
                        val delayRes = HttpDnsResolver.gson.fromJson(
                            body,
                            DelayRes::class.java
                        )
                        // Gson gives null for an empty body; that is reported as a parse failure
                        // with no node.
                        if (delayRes == null) {
                            LoggerHolder.e(
                                TAG,
                                "ping request failed, fromJson failed, code: $code, msg: $message"
                            )
                            callback(
                                false,
                                "fromJson failed, code: $code, msg: $message",
                                null
                            )
                        } else {
                            // Only codes other than 0 and the relogin pair reach this branch, and
                            // they fail without any retry.
                            if (!isStatusOk(delayRes.status)) {
                                val error =
                                    "errorCode: ${delayRes.status.code}, errorMsg: ${delayRes.status.msg}"
                                LoggerHolder.e(TAG, "ping request failed, $error")
                                callback(false, error, null)
                            } else {
                                // Built before branching so that the onFailed lambda and the
                                // no-relogin branch report the same status text.
                                val error =
                                    "errorCode: ${delayRes.status.code}, errorMsg: ${delayRes.status.msg}"
                                if (needsRelogin(delayRes.status)) {
                                    if (allowRelogin) {
                                        // Runs one session refresh. The retry reads the session id
                                        // only after loginVerify has saved the new one, and passes
                                        // allowRelogin = false, so a second relogin status is
                                        // reported as failure instead of looping.
                                        runWithLogin(
                                            caller = "ping",
                                            retry = {
                                                pingRegion(
                                                    gameId = gameId,
                                                    region = region,
                                                    sessionId = SessionPrefs.getSessionId(),
                                                    allowRelogin = false,
                                                    callback = callback
                                                )
                                            },
                                            onFailed = {
                                                callback(false, error, null)
                                            }
                                        )
                                    } else {
                                        LoggerHolder.i(
                                            TAG,
                                            "ping request failed, $error"
                                        )
                                        callback(false, error, null)
                                    }
                                } else {
                                    // Accepts a reply only if its first region item matches the
                                    // requested region and holds at least one node. For example,
                                    // asking for one region code and getting a different code back
                                    // in region_item[0] counts as empty.
                                    if (
                                        delayRes.region_item.isEmpty() ||
                                        delayRes.region_item[0].node.isEmpty() ||
                                        region != delayRes.region_item[0].region_code
                                    ) {
                                        LoggerHolder.e(
                                            TAG,
                                            "ping request success, but node info is empty"
                                        )
                                        callback(false, "node info is empty", null)
                                    } else {
                                        LoggerHolder.d(
                                            TAG,
                                            "ping request success delay: ${delayRes.region_item[0].node[0]}"
                                        )
                                        // Only the first node of the first region item is
                                        // returned; any further nodes or region items are ignored.
                                        callback(true, null, delayRes.region_item[0].node[0])
                                    }
                                }
                            }
                        }
                    } catch (exp: Exception) {
                        // Catches Gson errors and exceptions thrown by the callback in the
                        // branches above; the raw body goes into both the log and the message.
                        LoggerHolder.i(
                            TAG,
                            "ping request error, code: $code, msg: $message, body: $body, error: $exp"
                        )
                        callback(
                            false,
                            "ping request error, code: $code, msg: $message, body: $body, error: $exp",
                            null
                        )
                    }
                }

                override fun onFailure(error: Exception) {
                    // A null exception message turns into the text "null"; no HTTP code is
                    // available on this path.
                    val errorMsg = error.message.toString()
                    LoggerHolder.e(TAG, "ping request failed, errorMsg: $errorMsg")
                    callback(false, errorMsg, null)
                }
            },
            HttpDnsResolver.gson.toJson(params),
            mapOf(
                "X-CMD" to "GetGameRegion"
            )
        )
    }

    fun startGameAccelerate(
        gameId: String,
        gamePkgName: String,
        region: String,
        sessionId: String,
        allowRelogin: Boolean,
        callback: AccelerateCallback
    ) {
        // Starts acceleration for one game package in one region. Besides the session id, it sends
        // hy_uid and device_id from SessionPrefs, where device_id is getUserId, the same value as
        // uid in the common params.
        LoggerHolder.d(
            TAG,
            "startGameAccelerate gameId: $gameId, gamePkgName: $gamePkgName, region: $region, sessionId: $sessionId"
        )
        val params =
            buildCommonParams() + mapOf<String, Any>(
                "game_id" to gameId,
                "game_pkg_name" to gamePkgName,
                "region" to region,
                "hy_uid" to SessionPrefs.getHyUid(),
                "device_id" to SessionPrefs.getUserId(),
                "session_id" to sessionId
            )
        val gson = HttpDnsResolver.gson
        HttpDnsResolver.instance.postAsync(
            object : HttpDnsResolver.StringResultCallback {

                // Progress strings are forwarded only when the caller passed an
                // AccelerateProgressCallback; the as? cast yields null otherwise, and the call is
                // skipped.
                override fun onText(requestType: String) {
                    (callback as? AccelerateProgressCallback)?.onProgress(requestType)
                }

                override fun onSuccess(result: HttpDnsResolver.HttpResult) {
                    val code = result.code
                    val message = result.message
                    val body = result.content
                    // The full response body is logged at debug level before parsing.
                    LoggerHolder.d(TAG, "startGameAccelerate body: ${body}")
                    try {
                        val startAccRes = gson.fromJson(body, StartAccRes::class.java)
                        // An empty body parses to null and is reported with the HTTP code but no
                        // status code.
                        if (startAccRes == null) {
                            LoggerHolder.w(
                                TAG, "startGameAccelerate request failed, fromJson failed, code: $code, msg: $message"
                            )
                            callback.onResult(false, "fromJson failed, code: $code, msg: $message", null, code, null)
                        } else {
                            // Non-zero codes outside the relogin pair fail here, carrying the
                            // server status code to the caller.
                            if (!isStatusOk(startAccRes.status)) {
                                val error =
                                    "errorCode: ${startAccRes.status.code}, errorMsg: ${startAccRes.status.msg}"
                                LoggerHolder.w(
                                    TAG, "startGameAccelerate request failed, $error"
                                )
                                callback.onResult(false, error, null, code, startAccRes.status.code)
                            } else {
                                val error =
                                    "errorCode: ${startAccRes.status.code}, errorMsg: ${startAccRes.status.msg}"
                                // With allowRelogin true, one session refresh is attempted. On
                                // login failure, the onFailed lambda reports the original status
                                // code and text.
                                if (needsRelogin(startAccRes.status)) {
                                    if (allowRelogin) {
                                        runWithLogin(
                                            "startGameAccelerate",
                                            {
                                                // The retry reads the refreshed session id at call
                                                // time and cannot relogin again.
                                                startGameAccelerate(
                                                    gameId = gameId,
                                                    gamePkgName = gamePkgName,
                                                    region = region,
                                                    sessionId = SessionPrefs.getSessionId(),
                                                    allowRelogin = false,
                                                    callback = callback
                                                )
                                            },
                                            {
                                                callback.onResult(false, error, null, code, startAccRes.status.code)
                                            }
                                        )
                                    } else {
                                        LoggerHolder.d(
                                            TAG,
                                            "startGameAccelerate request failed, $error"
                                        )
                                        callback.onResult(false, error, null, code, startAccRes.status.code)
                                    }
                                } else {
                                    // A passing status can still carry result false. That is a
                                    // failure, but the parsed response is passed along so the
                                    // caller can inspect it.
                                    if (!startAccRes.result) {
                                        LoggerHolder.w(
                                            TAG, "startGameAccelerate request failed, result is false"
                                        )
                                        callback.onResult(false, "result is false", startAccRes, code, startAccRes.status.code)
                                    } else {
                                        LoggerHolder.d(
                                            TAG,
                                            "startGameAccelerate request success"
                                        )
                                        // Success requires a status of 0 and result true; the full
                                        // parsed response and both codes are delivered.
                                        callback.onResult(true, null, startAccRes, code, startAccRes.status.code)
                                    }
                                }
                            }
                        }
                    } catch (exp: Exception) {
                        // Gson failures and exceptions from callback.onResult end up here; the
                        // message includes the raw body.
                        val error =
                            "startGameAccelerate request error, code: $code, msg: $message, body: $body, error: $exp"
                        LoggerHolder.i(
                            TAG,
                            error
                        )
                        callback.onResult(false, error, null, code, null)
                    }
                }

                override fun onFailure(error: Exception) {
                    val errorMsg = error.message.toString()
                    LoggerHolder.e(
                        TAG,
                        "startGameAccelerate request failed, errorMsg: $errorMsg"
                    )
                    // -1 marks that no HTTP response arrived; the status code is null.
                    callback.onResult(false, errorMsg, null, -1, null)
                }
            },
            gson.toJson(params),
            mapOf(
                "X-CMD" to "StartAccelerate"
            )
        )
    }

    // 停止加速
    @JvmStatic
    fun stopGameAccelerate(
        sessionId: String,
        allowRelogin: Boolean,
        callback: (/* 是否成功 */Boolean, /* 错误信息 */String?, Int?) -> Unit
    ) {
        // @JvmStatic exposes this as a static method for Java callers. The request carries only
        // the session id beyond the common params. Success needs only a status of 0, with no body
        // field checked. The third callback value is the HTTP code, or -1 when the request failed
        // outright.
        LoggerHolder.d(
            TAG,
            "stopGameAccelerate sessionId: $sessionId"
        )
        val params =
            buildCommonParams() + mapOf(
                "session_id" to sessionId
            )
        HttpDnsResolver.instance.postAsync(
            object : HttpDnsResolver.ResultCallback {
                override fun onSuccess(result: HttpDnsResolver.HttpResult) {
                    val body = result.content
                    val code = result.code
                    val message = result.message
                    try {
                        val stopAccRes =
                            HttpDnsResolver.gson.fromJson(body, StopAccRes::class.java)
                        // Gson returns null for an empty body; that is reported with the HTTP
                        // code.
                        if (stopAccRes == null) {
                            LoggerHolder.e(
                                TAG,
                                "stopGameAccelerate request failed, fromJson failed, code: $code, msg: $message"
                            )
                            callback(
                                false,
                                "fromJson failed, code: $code, msg: $message",
                                code
                            )
                        } else {
                            // Codes other than 0 and the relogin pair fail here without retry.
                            if (!isStatusOk(stopAccRes.status)) {
                                val error =
                                    "errorCode: ${stopAccRes.status.code}, errorMsg: ${stopAccRes.status.msg}"
                                LoggerHolder.e(
                                    TAG,
                                    "stopGameAccelerate request failed, $error"
                                )
                                callback(
                                    false,
                                    error,
                                    code
                                )
                            } else {
                                val error =
                                    "errorCode: ${stopAccRes.status.code}, errorMsg: ${stopAccRes.status.msg}"
                                // On a relogin code with allowRelogin true, the session is
                                // refreshed once. The retry reads the new session id and passes
                                // false, so it cannot relogin a second time.
                                if (needsRelogin(stopAccRes.status)) {
                                    if (allowRelogin) {
                                        runWithLogin(
                                            caller = "stopGameAccelerate",
                                            retry = {
                                                stopGameAccelerate(
                                                    sessionId = SessionPrefs.getSessionId(),
                                                    allowRelogin = false,
                                                    callback = callback
                                                )
                                            },
                                            onFailed = {
                                                callback(false, error, code)
                                            }
                                        )
                                    } else {
                                        LoggerHolder.i(
                                            TAG,
                                            "stopGameAccelerate request failed, $error"
                                        )
                                        callback(false, error, code)
                                    }
                                } else {
                                    LoggerHolder.i(
                                        TAG,
                                        "stopGameAccelerate request success"
                                    )
                                    // Reached only for status 0, since relogin codes were handled
                                    // above.
                                    callback(true, null, code)
                                }
                            }
                        }
                    } catch (exp: Exception) {
                        LoggerHolder.i(
                            TAG,
                            "stopGameAccelerate request error, code: $code, msg: $message, body: $body, error: $exp"
                        )
                        callback(
                            false,
                            "stopGameAccelerate request error, code: $code, msg: $message, body: $body, error: $exp",
                            code
                        )
                    }
                }

                override fun onFailure(error: Exception) {
                    val errorMsg = error.message.toString()
                    LoggerHolder.e(
                        TAG,
                        "stopGameAccelerate request failed, errorMsg: $errorMsg"
                    )
                    callback(false, errorMsg, -1)
                }
            },
            HttpDnsResolver.gson.toJson(params),
            mapOf(
                "X-CMD" to "StopAccelerate"
            )
        )
    }

    // 获取游戏信息
    fun getGameInfo(
        sessionId: String,
        allowRelogin: Boolean,
        callback: (/* 是否成功 */Boolean, /* 错误信息 */String?, List<GameInfo>, Int) -> Unit
    ) {
        // Fetches the game list for the session. Every failure path delivers an empty list, so
        // callers must check the flag, not the list size, to tell a failure from an empty
        // successful reply.
        HttpDnsResolver.instance.postAsync(
            object : HttpDnsResolver.ResultCallback {
                override fun onSuccess(result: HttpDnsResolver.HttpResult) {
                    val body = result.content
                    val code = result.code
                    val message = result.message
                    try {
                        val gameInfoRes =
                            HttpDnsResolver.gson.fromJson(body, GameInfoRes::class.java)
                        // An empty body gives a null from Gson and is treated as a failure.
                        if (gameInfoRes == null) {
                            LoggerHolder.e(
                                TAG,
                                "getGameInfo request failed, fromJson failed, code: $code, msg: $message"
                            )
                            callback(
                                false,
                                "fromJson failed, code: $code, msg: $message",
                                emptyList(),
                                code
                            )
                        } else {
                            // Codes other than 0 and the relogin pair fail here with the HTTP
                            // code.
                            if (!isStatusOk(gameInfoRes.status)) {
                                val error =
                                    "errorCode: ${gameInfoRes.status.code}, errorMsg: ${gameInfoRes.status.msg}"
                                LoggerHolder.e(
                                    TAG,
                                    "getGameInfo request failed, $error"
                                )
                                callback(
                                    false,
                                    error,
                                    emptyList(),
                                    code
                                )
                            } else {
                                val error =
                                    "errorCode: ${gameInfoRes.status.code}, errorMsg: ${gameInfoRes.status.msg}"
                                // A relogin code triggers one session refresh when allowed. The
                                // retry reads the stored session id afresh and passes allowRelogin
                                // = false.
                                if (needsRelogin(gameInfoRes.status)) {
                                    if (allowRelogin) {
                                        runWithLogin(
                                            caller = "getGameInfo",
                                            retry = {
                                                getGameInfo(
                                                    sessionId = SessionPrefs.getSessionId(),
                                                    allowRelogin = false,
                                                    callback = callback
                                                )
                                            },
                                            onFailed = {
                                                callback(false, error, emptyList(), code)
                                            }
                                        )
                                    } else {
                                        LoggerHolder.i(
                                            TAG,
                                            "getGameInfo request failed, $error"
                                        )
                                        callback(false, error, emptyList(), code)
                                    }
                                } else {
                                    LoggerHolder.i(
                                        TAG,
                                        "getGameInfo request success, gameInfo length: ${gameInfoRes.game_info.size}"
                                    )
                                    // The game_info list from the reply is passed through as is,
                                    // and may itself be empty.
                                    callback(true, null, gameInfoRes.game_info, code)
                                }
                            }
                        }
                    } catch (exp: Exception) {
                        LoggerHolder.i(
                            TAG,
                            "getGameInfo request error, code: $code, msg: $message, body: $body, error: $exp"
                        )
                        callback(
                            false,
                            "getGameInfo request error, code: $code, msg: $message, body: $body, error: $exp",
                            emptyList(),
                            code
                        )
                    }
                }

                override fun onFailure(error: Exception) {
                    val errorMsg = error.message.toString()
                    LoggerHolder.e(
                        TAG,
                        "getGameInfo request failed, errorMsg: $errorMsg"
                    )
                    // -1 marks that no HTTP response was received.
                    callback(false, errorMsg, emptyList(), -1)
                }
            },
            HttpDnsResolver.gson.toJson(buildCommonParams() + mapOf(
                "session_id" to sessionId
            )),
            mapOf(
                "X-CMD" to "GetGameInfo"
            )
        )
    }

    fun reportFailure(
        callback: (Boolean, Long?, Long?, String?, Int?, Int?) -> Unit,
        errorMsg: String?,
        code: Int
    ) {
        // Sends nothing. It reads the current duration snapshot from SessionPrefs and reports
        // failure to a six-value callback: both durations, then the given message and code, with
        // null in the last slot.
        val snapshot = SessionPrefs.durationSnapshot
        callback(false, snapshot.durationSec, snapshot.memberDurationSec, errorMsg, code, null)
    }

    // 公共参数
    fun buildCommonParams(): MutableMap<String, Any> {
        // Builds a new mutable map on every call, so merges with + in the callers never share
        // state. Values are read at call time, so a changed user id or locale shows up in the next
        // request. language, uid, platform and the host app appear both at the top level and again
        // inside extension, and is_debug is sent as a boolean.
        val map: MutableMap<String, Any> =
            mutableMapOf(
                "app_id" to HuHuSolteZo.hostApp,
                "app_version" to HuHuSolteZo.appVersion,
                "sdk_version" to "1.1.32",
                "uid" to SessionPrefs.getUserId(),
                "language" to Locale.getDefault().language,
                "is_debug" to HuHuSolteZo.isDebug,
                "platform" to "adr",
                "extension" to mapOf<String, String>(
                    "os_brand" to Build.BRAND,
                    "os_model" to Build.MODEL,
                    "os" to "android",
                    "os_version" to Build.VERSION.RELEASE,
                    "language" to Locale.getDefault().language,
                    "abis" to Build.SUPPORTED_ABIS.joinToString(","),
                    "sdk_version" to "1.1.32",
                    "host_app" to HuHuSolteZo.hostApp,
                    "uid" to SessionPrefs.getUserId(),
                    "platform" to "adr",
                    "app" to HuHuSolteZo.hostApp
                ),
            )
        return map
    }

    /**
     * Refreshes the session for a caller that received a relogin status, then runs retry if login
     * succeeded, or onFailed if it did not.
     */
    fun runWithLogin(
        caller: String,
        retry: () -> Unit,
        onFailed: () -> Unit
    ) {
        // 仅一个线程执行重新登录，其余线程等待其完成
        if (loggingIn.compareAndSet(false, true)) {
            // The winner of compareAndSet sends loginVerify. That method sets loggingIn again and
            // clears it in finally, so the claim made here is released by the login request's
            // callbacks, not by this method.
            LoggerHolder.d(TAG, "$caller: current thread will do login")
            // A monitor event is reported before each relogin started by this branch.
            ReportDispatcher2.reportDefaultMonitor("huhubooster.re_auth", null)
            try {
                // The token comes from the in-memory cache, falling back to the "token" preference
                // only when the cache is empty. A read failure leaves the cache unchanged, so
                // loginVerify may then go out with an empty token.
                if (SessionPrefs.cachedToken.isEmpty()) {
                    SessionPrefs.cachedToken = SessionPrefs.getPrefs().getString("token", "") ?: ""
                }
            } catch (e: Exception) {
                // 读取失败时沿用缓存的 token
            }
            val token = SessionPrefs.cachedToken
            loginVerify(
                token = token,
                callback = object : (Boolean, String?, Int, Int?) -> Unit {
                    override fun invoke(success: Boolean, error: String?, code: Int, statusCode: Int?) {
                        // Success here means loginVerify saved a non-empty session id, so retry
                        // reads that new id from SessionPrefs.
                        if (success) {
                            LoggerHolder.d(TAG, "$caller: retry after login success")
                            retry()
                        } else {
                            LoggerHolder.e(TAG, "$caller: login failed, $error")
                            onFailed()
                        }
                    }
                }
            )
        } else {
            // This branch blocks the current thread (for the callers shown, the one running an
            // HTTP response callback) for up to loginWaitTimeoutMs.
            LoggerHolder.i(TAG, "$caller: waiting for other thread to finish login")
            val waitSuccess = awaitLogin()
            // awaitLogin returns true once the flag clears, even if that login failed. The retry
            // then runs with whatever session id SessionPrefs holds, and since it uses
            // allowRelogin = false, it reports a repeated relogin status as a failure.
            if (waitSuccess) {
                LoggerHolder.i(TAG, "$caller: retry after login finished")
                retry()
            } else {
                LoggerHolder.w(TAG, "$caller: wait login timeout")
                onFailed()
            }
        }
    }

    /**
     * Returns true at once when no login is in flight, and false only if the flag stays set for
     * the whole timeout.
     */
    fun awaitLogin(): Boolean {
        var ok = true
        if (loggingIn.get()) {
            loginLock.lock()
            try {
                // One timeout budget covers the whole wait, including the loops after wakeups.
                var nanos = TimeUnit.MILLISECONDS.toNanos(loginWaitTimeoutMs)
                // The flag is rechecked after every wakeup, which handles spurious wakeups and a
                // login that restarted. awaitNanos returns the remaining time; for example, waking
                // after 3 s of a 10 s budget leaves about 7 s for the next await.
                while (loggingIn.get()) {
                    // A budget at or below zero means the full timeout has passed with the flag
                    // still set.
                    if (nanos <= 0L) {
                        LoggerHolder.e(TAG, "awaitLogin timeout, timeoutMs=$loginWaitTimeoutMs")
                        ok = false
                        break
                    }
                    nanos = loginDone.awaitNanos(nanos)
                }
            } finally {
                loginLock.unlock()
            }
        }
        return ok
    }

    fun releaseLogin() {
        // The flag is cleared before the lock is taken. A waiter that saw it true keeps the lock
        // until awaitNanos releases it, so signalAll cannot land between that check and the wait,
        // and no wakeup is lost.
        loggingIn.set(false)
        loginLock.lock()
        try {
            loginDone.signalAll()
        } finally {
            loginLock.unlock()
        }
    }

    /**
     * Upper bound for one awaitLogin call: 10 s, converted to nanoseconds before use.
     */
    private const val loginWaitTimeoutMs = 10_000L

    /**
     * True for 0 and also for the relogin codes. So each handler's !isStatusOk branch covers only
     * other codes, and the relogin check has to sit inside the passing branch.
     */
    fun isStatusOk(status: Status): Boolean {
        return status.code == 0 || needsRelogin(status)
    }

    /**
     * Matches exactly the two codes written as hex literals; any other status code, including 0,
     * returns false.
     */
    fun needsRelogin(status: Status): Boolean {
        return status.code == 0xfa3 || status.code == 0xfa1 // 4003 и 4001
    }

}
