package com.community.common.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import app.handler.MainHandler
import com.community.common.login.page.LoginActivity
import com.google.gson.Gson
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The community account: who is logged in, the login page, the third-party sign-in entry, and the
 * listeners told when the state changes. The user is kept in SharedPreferences, so a login
 * survives a restart.
 */
object LoginManager {

    @JvmField
    val logger = Logger2("LoginManager")

    private const val PREFS = "community_login"
    internal const val KEY_USER = "login_user"
    private const val KEY_QIMEI_HAS_LOGIN = "qimei_has_login"
    private const val KEY_ASSET_DISPLAY = "asset_display_status"
    private const val LOGIN_PAGE = "com.community.common.login.page.LoginActivity"

    /** Extras of the login page. */
    const val EXTRA_FORCE = "login_is_force"
    const val EXTRA_SOURCE = "login_source"
    const val EXTRA_BACK_FROM_LOGIN = "back_from_login"
    const val EXTRA_CODE = "code"
    const val EXTRA_TYPE = "type"

    internal val gson = Gson()
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The logged-in user, or null. */
    class UserInfoLiveData : MutableLiveData<UserInfo2?>() {
        fun getApplication(): UserInfo2? = value

        fun getUserInfo(): UserInfo2? = value

        fun getCurrentUserInfo(): UserInfo2? = value

        /** Sets the user from any thread. */
        fun update(info: UserInfo2?) {
            if (Looper.myLooper() == Looper.getMainLooper()) value = info else postValue(info)
        }
    }

    /** The current session, read by callers that only need the user. */
    class Session {
        fun currentUser(): UserInfo2? = userInfoData.value
    }

    @JvmField
    val userInfoData = UserInfoLiveData()

    /** The same data as userInfoData. */
    @JvmField
    val userInfo: UserInfoLiveData = userInfoData

    @JvmField
    val session = Session()

    /** Callbacks of the login that is running; each is told once, then the list is emptied. */
    @JvmField
    val pendingCallbacks: MutableList<LoginCallback> = ArrayList()

    @JvmField
    val loginListeners: MutableList<LoginListener> = CopyOnWriteArrayList()

    private val stateListeners: MutableList<OnLoginStateChangedListener> = CopyOnWriteArrayList()

    @Volatile
    @JvmField
    var loginInProgress: Boolean = false

    /** When the server last confirmed the session. */
    @Volatile
    @JvmField
    var lastLoginTime: Long = 0L

    @Volatile
    private var restored = false

    /** The stored user read off the main thread, until userInfoData holds the posted value. */
    @Volatile
    private var restoredUser: UserInfo2? = null

    @JvmStatic
    val instance: LoginManager
        get() = this

    val application: Context
        @JvmName("applicationContext")
        get() = getApplication()

    /** The process's Application. */
    @JvmStatic
    fun getApplication(): Context {
        val app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context?
        return app ?: throw IllegalStateException("no application yet")
    }

    internal fun prefs() = getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Reads the stored user once, the first time anyone asks. */
    private fun restore() {
        if (restored) return
        synchronized(this) {
            if (restored) return
            restored = true
            val json = prefs().getString(KEY_USER, null) ?: return
            try {
                val user = gson.fromJson(json, UserInfo2::class.java)
                if (Looper.myLooper() != Looper.getMainLooper()) restoredUser = user
                userInfoData.update(user)
            } catch (e: Exception) {
                logger.error("restore login user failed", e)
            }
        }
    }

    var loginInfo: UserInfo2?
        @JvmName("loginInfoValue")
        get() = getLoginUser()
        @JvmName("loginInfoValue")
        set(value) {
            if (value == null) clearUser() else setLoginInfo(value)
        }

    @JvmStatic
    fun getLoginUser(): UserInfo2? {
        restore()
        val user = userInfoData.value
        if (user != null) restoredUser = null
        return user ?: restoredUser
    }

    @JvmStatic
    fun getUserInfo(): UserInfo2? = getLoginUser()

    @JvmStatic
    fun getUserInfoData(): UserInfo2? = getLoginUser()

    @JvmStatic
    fun isLoggedIn(): Boolean {
        val user = getLoginUser() ?: return false
        return user.authInfo.token.isNotEmpty()
    }

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    /** Whether this device has ever logged in. */
    @JvmStatic
    fun isQimeiLoggedIn(): Boolean = prefs().getBoolean(KEY_QIMEI_HAS_LOGIN, false)

    @JvmStatic
    fun getUserId(): Long? = getLoginUser()?.id

    @JvmStatic
    fun getToken(): String? = getLoginUser()?.authInfo?.token

    /** The user id, or "guest" when nobody is logged in; used to key per-user records. */
    @JvmStatic
    fun getUserIdentifier(): String = getUserId()?.toString() ?: "guest"

    /** The key under which today's sign-in is recorded for this user. */
    @JvmStatic
    fun signInRecordKey(): String = "points_sign_in_record_" + getUserIdentifier()

    /** Whether the user's assets (points, balance) are shown; the server's flag, kept. */
    @JvmStatic
    fun getAssetDisplayStatus(): Boolean = prefs().getBoolean(KEY_ASSET_DISPLAY, true)

    @JvmStatic
    fun applyFlag(flag: Boolean) {
        prefs().edit().putBoolean(KEY_ASSET_DISPLAY, flag).apply()
    }

    /** Stores a new login and tells the state listeners. */
    @JvmStatic
    fun setLoginInfo(info: UserInfo2) {
        restore()
        userInfoData.update(info)
        prefs().edit()
            .putString(KEY_USER, gson.toJson(info))
            .putBoolean(KEY_QIMEI_HAS_LOGIN, true)
            .apply()
        val data = LoginData(info)
        for (listener in stateListeners) {
            listener.onLogin(data, info.loginType)
        }
    }

    /** Writes the current user to storage again (after userInfoData was updated). */
    @JvmStatic
    fun saveLoginInfo() {
        val info = userInfoData.value ?: return
        prefs().edit().putString(KEY_USER, gson.toJson(info)).apply()
    }

    /** Takes the server's copy of the user; the platform is kept, the token too unless sent. */
    @JvmStatic
    fun updateUserInfo(user: UserInfo?) {
        if (user == null) return
        val old = getLoginUser()
        val token = if (!user.token.isNullOrEmpty()) {
            LoginToken(user.token, user.expireTime)
        } else {
            old?.authInfo ?: LoginToken("", 0L)
        }
        val info = UserInfo2(
            user.userId,
            user.name ?: "",
            user.logo ?: "",
            user.bindEmail ?: "",
            user.phone ?: "",
            old?.loginType ?: LoginPlatform.values().firstOrNull { it.accountType == user.accountType }
                ?: LoginPlatform.EMAIL,
            token,
            old?.HYSDKUid ?: "",
            user.logoAuditShowStatus,
        )
        userInfoData.update(info)
        prefs().edit().putString(KEY_USER, gson.toJson(info)).apply()
    }

    private fun clearUser(): Boolean {
        restore()
        val had = userInfoData.value != null || restoredUser != null
        restoredUser = null
        userInfoData.update(null)
        prefs().edit().remove(KEY_USER).apply()
        return had
    }

    /** Logs out; false when nobody was logged in. */
    @JvmStatic
    fun logout(context: Context?): Boolean {
        val had = clearUser()
        logger.info("logout, had user: $had")
        // Clears the VIP cache and tells the login listeners; the caches are LiveData, set on the
        // main thread.
        val logoutRunnable = LogoutRunnable()
        if (Looper.myLooper() == Looper.getMainLooper()) logoutRunnable.run() else MainHandler.handler.post(logoutRunnable)
        // Only a user who was logged in changes the state: the Me page refetches on it, and a
        // signed-out answer logs out again.
        if (had) for (listener in stateListeners) {
            listener.onLogout(LoginLogoutType.USER)
        }
        return had
    }

    @JvmStatic
    fun reportLoginStats() {
        logger.info("login state: loggedIn=${isLoggedIn()}, uid=${getUserIdentifier()}")
    }

    @JvmStatic
    fun addLoginListener(listener: LoginListener) {
        if (!loginListeners.contains(listener)) loginListeners.add(listener)
    }

    @JvmStatic
    fun addLoginListener(listener: OnLoginStateChangedListener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener)
    }

    @JvmStatic
    fun removeLoginListener(listener: OnLoginStateChangedListener) {
        stateListeners.remove(listener)
    }

    private fun addPending(callback: LoginCallback?) {
        if (callback == null) return
        synchronized(this) {
            pendingCallbacks.add(callback)
        }
    }

    /**
     * Signs in with a third-party platform. None of those sign-in services is part of this build,
     * so the waiting callbacks get the failure.
     */
    @JvmStatic
    fun login(activity: Activity?, platform: LoginPlatform, callback: LoginCallback?) {
        synchronized(this) {
            addPending(callback)
            loginInProgress = true
        }
        callback?.onStart(platform)
        logger.info("login with $platform")
        failPending(platform, AuthLoginException("sign-in with $platform is not available"))
    }

    /** Ends the running login: every waiting callback gets the error once. */
    private fun failPending(platform: LoginPlatform?, error: Throwable) {
        val callbacks = synchronized(this) {
            loginInProgress = false
            val copy = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
            copy
        }
        callbacks.forEach { it.onError(platform, error) }
    }

    /** Opens the login page; the callback hears how it ends. */
    @JvmStatic
    fun login(callback: LoginCallback?) = showLoginPageDefault(callback)

    /**
     * Sends the platform's token to the server for the community session. Without a server
     * session the callback gets the failure.
     */
    @JvmStatic
    fun loginWithThirdParty(
        context: Context?,
        platform: LoginPlatform,
        tokenInfo: app.callback2.CallbackHolder.TokenInfo?,
        callback: LoginCallback?,
        accountInfo: String?,
    ) {
        logger.info("loginWithThirdParty $platform, token empty: ${tokenInfo?.token.isNullOrEmpty()}")
        callback?.onError(platform, AuthLoginException("third-party login with $platform is not available"))
    }

    @JvmStatic
    @JvmOverloads
    fun showLoginPageDefault(callback: LoginCallback? = null, isForce: Boolean = false, source: Int = 0) =
        showLoginPage(callback, isForce, null, -1, source)

    /** Starts the login page; isForce, code, type and source travel as extras. */
    @JvmStatic
    fun showLoginPage(callback: LoginCallback?, isForce: Boolean, code: String?, type: Int, source: Int) {
        addPending(callback)
        // The login page tells this callback how it ends (LoginActivity.onSuccess and finish).
        LoginActivity.loginCallback = callback
        val context = getApplication()
        val intent = Intent().setClassName(context, LOGIN_PAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_FORCE, isForce)
            .putExtra(EXTRA_BACK_FROM_LOGIN, isForce)
            .putExtra(EXTRA_CODE, code)
            .putExtra(EXTRA_TYPE, type)
            .putExtra(EXTRA_SOURCE, source)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startLogin() = showLoginPageDefault()

    @JvmStatic
    fun startLogin(activity: Activity?) = showLoginPageDefault()

    @JvmStatic
    fun startLogin(callback: LoginCallback?, isForce: Boolean, source: Int) =
        showLoginPageDefault(callback, isForce, source)

    /** Runs the action now when logged in, else after a successful login. */
    @JvmStatic
    fun runIfLoggedIn(action: Runnable) {
        if (isLoggedIn()) {
            action.run()
        } else {
            showLoginPageDefault(RunAfterLoginCallback(action))
        }
    }

    @JvmStatic
    fun runWithLogin(action: Runnable) = runIfLoggedIn(action)

    @JvmStatic
    fun runAfterLogin(action: Runnable) = runIfLoggedIn(action)

    private class RunAfterLoginCallback(private val action: Runnable) : LoginCallback {
        override fun onStart(platform: LoginPlatform?) = Unit

        override fun onSuccess(convertUserInfoDeprecated: UserInfo2) = action.run()

        override fun onError(platform: LoginPlatform?, throwable: Throwable) = Unit
    }

    /** A login request whose outcome goes to one function. */
    class LoginRequestBuilder {
        private var onResult: ((Result<UserInfo2>) -> Unit)? = null

        fun onResult(block: (Result<UserInfo2>) -> Unit): LoginRequestBuilder {
            onResult = block
            return this
        }

        /** Logged in already: the current user at once; else the login page. */
        fun requestLogin(context: Context?) {
            val user = getLoginUser()
            if (isLoggedIn() && user != null) {
                onResult?.invoke(Result.success(user))
                return
            }
            showLoginPageDefault(object : LoginCallback {
                override fun onStart(platform: LoginPlatform?) = Unit

                override fun onSuccess(convertUserInfoDeprecated: UserInfo2) {
                    onResult?.invoke(Result.success(convertUserInfoDeprecated))
                }

                override fun onError(platform: LoginPlatform?, throwable: Throwable) {
                    onResult?.invoke(Result.failure(throwable))
                }
            })
        }
    }

    @JvmStatic
    fun requestLoginBuilder(): LoginRequestBuilder = LoginRequestBuilder()

    /** The outcome of a debug login, handed to one of two functions. */
    class DebugLogin(private val success: Boolean) {
        fun then(onSuccess: () -> Unit, onFailure: () -> Unit) {
            if (success) onSuccess() else onFailure()
        }
    }

    /** Test page: logs in with a known user id and session token. */
    @JvmStatic
    fun loginDebug(activity: Activity?, sid: String, token: String): DebugLogin {
        val uid = sid.toLongOrNull()
        if (uid == null || token.isEmpty()) return DebugLogin(false)
        setLoginInfo(UserInfo2(uid, "", "", "", "", LoginPlatform.EMAIL, LoginToken(token, 0L), "", 0))
        return DebugLogin(true)
    }

    /** Test page: account-and-password login of the UDB service, which this build lacks. */
    @JvmStatic
    fun loginUDB(activity: Activity?, username: String, pwd: String) {
        logger.info("loginUDB $username: not available")
        failPending(LoginPlatform.EMAIL, AuthLoginException("UDB login is not available"))
    }
}
