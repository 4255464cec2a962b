/*
 * Wraps a remote account service used for email binding, password recovery and third-party login
 * binding. Each suspend method serializes its request object with Gson and POSTs it as JSON to a
 * path under baseUrl on the IO dispatcher. The method adds an lcid header taken from the app
 * locale, then hands the request to execute, which turns the response into an ApiResult. Methods
 * that act on a signed-in account also take a Cookie string, which buildCookie or
 * loginStatusCookie can build. I/O errors, HTTP error statuses, empty bodies and JSON parse errors
 * come back as Failure values instead of being thrown.
 */
package com.community.common.login.udbservice

import com.brilatia.aegon.network.bootstrap.BusinessRouteResolver
import com.community.common.login.LoginManager
import app.settings.SettingsManager
import logging.Logger
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.security.MessageDigest

object UDBServiceApi {
    private val logger: Logger = Logger2("UDBServiceApi")
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val testHost = "https://api-test.login-service.example"
    private val realHost = "https://api.login-service.example"
    private val client = HttpClientProvider.client
    private val gson = GsonProvider.gson

    private val baseUrl: String
        get() {
            // A getter, so the route is resolved again on every request instead of once when the
            // object is created; the key "udb" and realHost are passed on each call.
            return BusinessRouteResolver.resolveBaseUrl(
                "udb",
                realHost
            )
        }

    /**
     * Keys must match what lcid looks up: a plain language code, except Chinese, which is keyed by
     * its lowercase full tag, so "zh-cn" and "zh-tw" are the only Chinese entries.
     */
    val lcidMap = mapOf(
        "en" to 1033,
        "ru" to 1049,
        "zh-tw" to 1028,
        "ar" to 1025,
        "de" to 1031,
        "es" to 1034,
        "fil" to 1124,
        "in" to 1057,
        "ja" to 1041,
        "ms" to 1086,
        "pt" to 2070,
        "th" to 1054,
        "tr" to 1055,
        "vi" to 1066,
        "zh-cn" to 2052
    )

    val lcid: String
        get() {
            // An unmapped language, or no app locale, falls back to the English lcid instead of
            // sending the literal text "null" as the lcid header.
            val languageCode = SettingsManager.appLocale?.language
            // Chinese needs its region to pick an entry. For example, zh-TW gives the tag "zh-TW",
            // which lowercases to "zh-tw" and maps to "1028". A script tag such as "zh-Hant-TW"
            // lowercases to "zh-hant-tw", which has no entry, so it gets the English value "1033".
            return if (languageCode == "zh") {
                val tag = SettingsManager.appLocale?.toLanguageTag()?.lowercase().orEmpty()
                (lcidMap[tag] ?: lcidMap.getValue("en")).toString()
            } else {
                (lcidMap[languageCode] ?: lcidMap.getValue("en")).toString()
            }
        }

    /**
     * Values are inserted without escaping. For example, ("42", "abc") gives "app_uid=42;
     * app_uk=abc".
     */
    fun buildCookie(appUid: String, appUk: String): String {
        return "app_uid=$appUid; app_uk=$appUk"
    }

    fun sha1(input: String?): String {
        // 如果输入为null，返回空字符串
        if (input == null) {
            return ""
        }
        
        val md = MessageDigest.getInstance("SHA-1")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so a non-null input always yields 40
        // characters for the 20-byte SHA-1 digest.
        return digest.joinToString("") { b -> "%02x".format(b) }
    }

    // 公共返回结构
    data class CommonReturnData(
        val success: Boolean,
        val errorCode: Int? = null,
        val errorMessage: String? = null
    )

    /**
     * Failure is typed with Nothing, so one Failure value fits any ApiResult<T> a caller expects.
     */
    sealed class ApiResult<out T> {
        data class Success<T>(val data: T) : ApiResult<T>()
        data class Failure(val error: CommonReturnData) : ApiResult<Nothing>()
    }

    /**
     * These codes are negative so they cannot be confused with the HTTP status codes that execute
     * also puts in errorCode.
     */
    const val NETWORK_ERR = -1
    const val EMPTY_CONTENT_ERR = -2
    const val PARSE_ERR = -3

    /**
     * Blocks on the network. Each caller in this object runs it inside
     * withContext(Dispatchers.IO), and a new caller must do the same.
     */
    private fun <T> execute(request: Request, clazz: Class<T>): ApiResult<T> {
        val call: Call = client.newCall(request)
        return try {
            // use closes the response, including on the early returns inside this block.
            call.execute().use {
                // The body is read before the status check so an error response can pass its text
                // on as the error message.
                val body = it.body?.string()
                if (!it.isSuccessful) {
                    // For a non-2xx status, errorCode holds the HTTP status. An empty but non-null
                    // body is kept as "", so a 401 with no content reports the message "" rather
                    // than the status message.
                    return ApiResult.Failure(CommonReturnData(false, it.code, body ?: it.message))
                }
                // A 2xx response with no content counts as a failure, because there is nothing to
                // parse into the response type.
                if (body.isNullOrEmpty()) return ApiResult.Failure(
                    CommonReturnData(
                        false,
                        EMPTY_CONTENT_ERR,
                        "Empty response body"
                    )
                )
                try {
                    ApiResult.Success(gson.fromJson(body, clazz))
                } catch (e: Exception) {
                    // Catches any exception Gson throws for a malformed or mismatched body, not
                    // only syntax errors.
                    ApiResult.Failure(CommonReturnData(false, PARSE_ERR, e.message ?: "Parse error"))
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught, which includes timeouts and refused connections. Other
            // exceptions raised while sending propagate to the caller.
            ApiResult.Failure(CommonReturnData(false, NETWORK_ERR, e.message ?: "Network error"))
        }
    }

    val loginStatusCookie: String
        get() {
            // Read fresh on each access from LoginManager's current user id and token, so it
            // reflects whoever is logged in at call time.
            return buildCookie(LoginManager.getUserId().toString(), LoginManager.getToken().toString())
        }

    /**
     * Like every method that takes a cookie, the caller must supply the full Cookie header value,
     * for example from loginStatusCookie.
     */
    suspend fun sendBindEmailCode(
        requestData: BindEmailSendRequest,
        cookie: String
    ): ApiResult<BindEmailSendResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/bind/send"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, BindEmailSendResponse::class.java)
    }

    suspend fun bindEmail(
        requestData: BindEmailVerifyRequest,
        cookie: String
    ): ApiResult<BindEmailVerifyResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/bind"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, BindEmailVerifyResponse::class.java)
    }

    suspend fun bindEmailWithPassword(
        requestData: BindEmailWithPasswordRequest,
        cookie: String
    ): ApiResult<BindEmailWithPasswordResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/bind/setPsw"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, BindEmailWithPasswordResponse::class.java)
    }

    /**
     * Sends no Cookie header, unlike the bind and change methods. The order of addHeader and post
     * makes no difference to the builder.
     */
    suspend fun sendFindPasswordEmailCode(
        requestData: FindPswSendEmailRequest
    ): ApiResult<FindPswSendEmailResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/findPsw/send"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .addHeader("lcid", lcid)
            .post(body)
            .build()
        execute(request, FindPswSendEmailResponse::class.java)
    }

    /**
     * Same request shape as sendFindPasswordEmailCode but posted to the verify path, again with no
     * Cookie.
     */
    suspend fun verifyFindPasswordEmailCode(
        requestData: FindPswVerifyEmailRequest
    ): ApiResult<FindPswVerifyEmailResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/findPsw/verify"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .addHeader("lcid", lcid)
            .post(body)
            .build()
        execute(request, FindPswVerifyEmailResponse::class.java)
    }

    /**
     * Posts to the bare findPsw path, which differs from the send and verify paths only by its
     * missing suffix.
     */
    suspend fun resetPasswordByEmail(
        requestData: FindPswResetPasswordRequest
    ): ApiResult<FindPswResetPasswordResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/findPsw"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .addHeader("lcid", lcid)
            .post(body)
            .build()
        execute(request, FindPswResetPasswordResponse::class.java)
    }

    /**
     * A cookie-authenticated POST to the changeBind path. checkOldEmailPassword and
     * sendChangeBindNewEmailCode post to related paths.
     */
    suspend fun changeBindEmail(
        requestData: ChangeBindEmailRequest,
        cookie: String
    ): ApiResult<ChangeBindEmailResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/changeBind"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, ChangeBindEmailResponse::class.java)
    }

    suspend fun checkOldEmailPassword(
        requestData: ChangeBindCheckPswRequest,
        cookie: String
    ): ApiResult<ChangeBindCheckPswResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/changeBind/checkPsw"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, ChangeBindCheckPswResponse::class.java)
    }

    /**
     * Despite its name, it posts under the bind path, at bind/verify.
     */
    suspend fun verifyExistingEmail(
        requestData: VerifyExistingEmailRequest,
        cookie: String
    ): ApiResult<VerifyExistingEmailResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/bind/verify"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, VerifyExistingEmailResponse::class.java)
    }

    /**
     * Posts to changeNew/send, which is not nested under changeBind like checkPsw is.
     */
    suspend fun sendChangeBindNewEmailCode(
        requestData: ChangeBindSendNewEmailRequest,
        cookie: String
    ): ApiResult<ChangeBindSendNewEmailResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/udb/udbreg/web/email/changeNew/send"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, ChangeBindSendNewEmailResponse::class.java)
    }

    /**
     * This path and the bind-list path sit directly under baseUrl, without the /udb/udbreg/web
     * prefix the email methods use.
     */
    suspend fun bindThirdLogin(
        requestData: ThirdLoginBindRequest,
        cookie: String
    ): ApiResult<ThirdLoginBindResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/third/login/bind"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, ThirdLoginBindResponse::class.java)
    }

    /**
     * Even though it only lists bindings, it still sends a JSON POST body, the same as every other
     * method here.
     */
    suspend fun getThirdLoginBindList(
        requestData: ThirdLoginBindListRequest,
        cookie: String
    ): ApiResult<ThirdLoginBindListResponse> = withContext(Dispatchers.IO) {
        val json = gson.toJson(requestData)
        val url = baseUrl + "/third/login/bind/list"
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("lcid", lcid)
            .addHeader("Cookie", cookie)
            .build()
        execute(request, ThirdLoginBindListResponse::class.java)
    }
}
