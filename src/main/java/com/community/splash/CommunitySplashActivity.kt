/*
 * Decides where each app launch goes and records how it started. It logs the launch source
 * (launcher, or a deep link classified by URI prefix) and sends one-time first-open events. It
 * then either forwards at once to the main activity or, when the incoming URI host is "outlogin",
 * shows an authorization page for another app. On that page the login button runs fetchUserInfo.
 * It checks the caller's extras, compares the SHA-1 of the caller's first signing certificate with
 * the supplied sign, requests an open access token on the IO dispatcher, and hands the formatted
 * result to OutLoginManager. Failures go through showAuthError, and the caller fields that
 * parseOutCallIntent fills must be set before any of this runs.
 */
package com.community.splash

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.app.client.RainbowConfigs
import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate
import com.brilatia.aegon.plugin.topon.api1.ISplashAdListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ApkSignature
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ExternalAppInstallUtil
import com.brilatia.aegon.utils.IntentExtrasBase
import com.brilatia.aegon.utils.welfare.WelfareBootstrap
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.AuthCodeException
import com.community.common.login.AuthUserInfoEmptyException
import com.community.common.login.LoginManager
import com.community.common.login.OutCallParamsException
import com.community.common.login.OutCallSignNotMatch
import com.community.common.login.UserInfoHelper
import com.community.main.CommunityMainActivity
import com.community.outlogin.OutLoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.GeneratedOpenAccessTokenRsp
import app.filetools.FileSizeFormatter
import app.instruction.InstructionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import message.MessageUtils
import openinfo.OpenInfoFormatter
import app.shell.ShellSettings
import startup.StartupReporter
import com.brilatia.aegon.main.activity.ResponseHandlerFunction
import params.SearchParams
import topup.TopUpPageConfigManager
import tracking.ClickTracker
import java.security.MessageDigest

/**
 * Besides routing, it receives splash ad callbacks. Those callbacks and onResume share the
 * resumed, loadFailed, adDismissed, adLoading and adClicked flags to decide when to move on to the
 * main activity.
 */
class CommunitySplashActivity : AppCompatActivity(), ISplashAdListener {
    /**
     * Starts true. onPause clears it and onResume sets it again, and onAdDismiss only jumps to the
     * main activity while it is true.
     */
    private var resumed = true //是否处于resume状态

    /**
     * Read by onNoAdError, onAdLoadTimeout and onResume as the condition for jumping to the main
     * activity.
     */
    private var loadFailed = false //加载失败
    private var adDismissed = false //广告关闭
    private var adLoading = false //广告加载中
    private var adClicked = false //广告点击
    /**
     * Set from parseOutCallIntent in onCreate and onNewIntent. It selects the authorization layout
     * in onCreate and changes what back does in onBackPressed.
     */
    private var outLoginMode = false //外拉登录

    /**
     * These lazy lookups run on first access. In out-login mode that first access comes after
     * setContentView(R.layout.out_login_layout), so they resolve against that layout, not the
     * splash layout.
     */
    private val splashView by lazy { findViewById<View>(R.id.gatSplash) }
    private val loginButton by lazy { findViewById<View>(R.id.btn_loginBuff) }
    private val titleView by lazy { findViewById<TextView>(R.id.tv_play_title) }
    private val tipView by lazy { findViewById<TextView>(R.id.tv_tip) }
    private val appIconView by lazy { findViewById<ImageView>(R.id.iv_app_img) }

    /**
     * The four caller fields default to empty, and fetchUserInfo rejects the request if any of
     * them is still empty.
     */
    private var loginId = ""//外拉标记
    private var callingPackage: String = ""
    private var appId = ""
    private var appSign = ""
    /**
     * Its scene is set to 6118 in onCreate, and appendTrackingExtras copies its fields into every
     * intent started through startActivity or startActivities.
     */
    private val trackingParams = SearchParams()

    companion object {
        private val LOG: Logger = Logger("CommunitySplashActivity")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.commuity_activity_splash)
        // 是否主启动
        val isMainStart = intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                (Intent.ACTION_MAIN == intent.action)


        // Parsed before any reporting or layout work so that outLoginMode and the caller fields
        // are ready for the branch further down.
        outLoginMode = parseOutCallIntent()

        WelfareBootstrap.requestTelegramEnterCard()

        LOG.info("onCreate: 主启 $isMainStart, 冷启动: $isTaskRoot" + ",data:"+intent.data)

        ExternalAppInstallUtil.preProcess(intent)

        // Report startup
        StartupReporter.report()

        // A launcher start where this activity is not the task root means the task already holds
        // other activities. The splash records the launch and closes without routing anywhere.
        if (!isTaskRoot && (intent != null) && isMainStart) {
            // 主启热启动: 应用已在运行, 直接关闭自己
            LOG.info("主启热启动, 设置启动方式")
            AppClientStats.record(AppClientEvent.APP_LAUNCHER)
            finish()
            return
        }

        if (isMainStart) {
            LOG.info("主启冷启动, 设置启动方式")
            AppClientStats.record(AppClientEvent.APP_LAUNCHER)
        } else {
            LOG.info("非主启, 设置默认非主启启动方式")
            val inf = intent
            if (inf != null && inf.data != null) {
                val dataString = inf.data!!.toString()
                var activeSource: String? = null
                // A parse failure leaves activeSource null, so classification falls through to the
                // prefix checks.
                try {
                    activeSource = Uri.parse(dataString).getQueryParameter("active_source")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (activeSource != null) {
                    AppClientStats.setViaSource(activeSource)
                } else if (dataString.startsWith("content://") || dataString.startsWith("file://")) {
                    AppClientStats.record(AppClientEvent.INSTALL_APKS)
                } else if (dataString.startsWith("https://") || dataString.startsWith("http://")) {
                    AppClientStats.record(AppClientEvent.DOWNLOAD_H5_NORMAL)
                } else if (dataString.startsWith("market://")) {
                    AppClientStats.record(AppClientEvent.AS_MARKET)
                } else if (dataString.startsWith("agame://install-app")) {
                    AppClientStats.record(AppClientEvent.DOWNLOAD_H5_NORMAL)
                } else if (dataString.startsWith("agame://outlogin")) {
                    AppClientStats.record(AppClientEvent.OUTER_FROM_OUT_LOGIN)
                } else if (dataString.startsWith("agame://")) {
                    AppClientStats.record(AppClientEvent.OTHER_H5_CALL)
                } else {
                    AppClientStats.record(AppClientEvent.DEFAULT_NO_MAIN_START)
                }
            } else {
                AppClientStats.record(AppClientEvent.DEFAULT_NO_MAIN_START)
            }

        }
        // 首次打开App的打点上报
        if (!ShellSettings.getDataBoolean(this, "first_open")) {
            // The event is sent once. The flag is written right after tracking, so later launches
            // skip this block. The pop_id key carries total device memory in bytes.
            val params = LinkedHashMap<String, String?>()
            // 获取设备总内存大小
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            params["pop_id"] = memoryInfo.totalMem.toString()
            params["file_size"] = FileSizeFormatter.getFileSize().toString()
            params["fail_desc"] = FileSizeFormatter.getFailDesc().toString()
            // 尝试获取首次启动 APK 的 packageName 和 url
            var packageNameAndUrlPair: Pair<String?, String?> = Pair(null, null)
            // The first parsed comment whose extracted package name is non-empty supplies both
            // values. If none qualifies, package_name and url are reported as null.
            val apkComments = InstructionManager.getInstance().readComment(this)
            if (apkComments.isNotEmpty()) {
                val comments = InstructionManager.parseComment(apkComments)
                for (comment in comments) {
                    val packageName = InstructionManager.extractPackageName(comment)
                    if (!packageName.isNullOrEmpty()) {
                        packageNameAndUrlPair = Pair(packageName, comment)
                        break
                    }
                }
            }
            val packageName = packageNameAndUrlPair.first
            val url = packageNameAndUrlPair.second
            params["package_name"] = packageName
            params["url"] = url
            DatongTracker.trackEvent("first_open", params)
            ShellSettings.putData(this, "first_open", true)
            LOG.info("reportFirstOpen success, $params")
        }
        // Uses a separate flag, so this event fires once independently of first_open. Its
        // package_name key carries the app's signature MD5, not a package name.
        if (!ShellSettings.getDataBoolean(this, "first_open_1015319_1971")) {
            val params = LinkedHashMap<String, String?>()
            params["package_name"] = ApkSignature.getSignatureMd5(CommunityApplicationLike.getContext())
            DatongTracker.trackEvent("first_open_1015319_1971", params)
            ShellSettings.putData(this, "first_open_1015319_1971", true)
            LOG.info("reportFirstOpenDetailVersion success, $params")
        }

        // A failure here is only logged and sent to Crashlytics, and the launch continues.
        try {
            TopUpPageConfigManager.requestStoreTab(ResponseHandlerFunction(1))
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        try {
            DatongTracker.trackPage(
                this, "page_open_screen",
                "page_open_screen", null
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // 大统计页面上报
        val contentView = window.decorView
        val sceneId = "scene"
        // The same scene number goes into trackingParams for outgoing intents and, as a Long, into
        // the page-view parameters.
        trackingParams.scene = 6118
        val sceneParams = mutableMapOf<String, Any>()
        sceneParams["scene"] = 6118L
        sceneParams["pv_id"] = "page_open_screen"
        // The area, extended_field and error_msg keys are added only when the intent has an
        // action. Missing data or categories are reported as "none".
        if (intent.action != null) {
            sceneParams["area"] = intent.action.toString()
            if (intent.data != null) {
                sceneParams["extended_field"] = intent.data.toString()
            } else {
                sceneParams["extended_field"] = "none"
            }
            if (intent.categories != null) {
                sceneParams["error_msg"] = intent.categories.toString()
            } else {
                sceneParams["error_msg"] = "none"
            }
        }

        DatongTracker.trackView(contentView, sceneId, sceneParams, false)
        DatongTracker.trackExposure("imp", contentView, sceneParams, null)


        // Authorization mode: the window is restyled with a light status bar, and the out-login
        // layout replaces the splash layout.
        if (outLoginMode) {
            //1、取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            //设置系统栏设置颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
            // This plain assignment overwrites the visibility flags ORed in two statements
            // earlier, leaving only the light-status-bar flag.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            setContentView(R.layout.out_login_layout)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            //展示授权页
            splashView.visibility = View.GONE
            loginButton.isEnabled = true
            titleView.isEnabled = true
            // Shows the caller's app icon. If the package is not installed, the catch yields null
            // and no icon is shown.
            appIconView.setImageDrawable(
                try {
                    packageManager.getApplicationIcon(callingPackage)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                }
            )
            // The texts depend on the login state at creation time. The click handler checks the
            // state again when tapped.
            if (LoginManager.isLoggedIn()) {
                titleView.text = resources.getText(R.string.authorize_and_log_in)
                tipView.text = resources.getText(R.string.authorize_directly_log)
            } else {
                titleView.text = resources.getText(R.string.log_in_to_ZendeDex)
                tipView.text = resources.getText(R.string.you_have_not_logged)
            }
            // Tapping the title just closes the page. Unlike a back press, it sends no cancel
            // report and makes no OutLoginManager call.
            titleView.setOnClickListener { finish() }
            // When logged in, authorization starts and the page result is reported with the reason
            // "login has in.". Otherwise only the page-result event is sent.
            loginButton.setOnClickListener {
                if (LoginManager.isLoggedIn()) {
                    fetchUserInfo()
                    reportPageLoginResult("success", Throwable("login has in."))
                    return@setOnClickListener
                }
                reportPageLoginResult("success", Throwable("login success."))
            }
            // Exposure event for the authorization page, with has_login_in sent as "1" or "0".
            reportOutCallLogin(
                "auth_page_imp",
                linkedMapOf(
                    "package_name" to callingPackage,
                    "login_id" to loginId,
                    "has_login_in" to (if (LoginManager.isLoggedIn()) "1" else "0"),
                )
            )
        } else {
            // In normal mode the splash never stays on screen: control passes straight to the main
            // activity.
            jumpToMain()
            finish()
        }

        RainbowConfigs.registerRemoteConfigs(this)
    }

    /**
     * Replaces the stored intent before re-parsing so the caller fields and mode reflect the new
     * caller. The layout built in onCreate is not rebuilt.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        outLoginMode = parseOutCallIntent()
    }

    override fun onAdLoaded(complete: Boolean) {
    }

    override fun onAdShow(delegate: IAdInfoDelegate?) {
        adDismissed = false
    }

    /**
     * Moves on only when the activity is in the foreground and the ad was not clicked. A click
     * sets adClicked, so a later dismiss does not jump.
     */
    override fun onAdDismiss(delegate: IAdInfoDelegate?, entityCleanedStatus: Int) {
        if (resumed && !adClicked) jumpToMain()
        adDismissed = true
        adLoading = false
    }

    /**
     * A click counts as a dismissal and ends loading.
     */
    override fun onAdClick(delegate: IAdInfoDelegate?) {
        adClicked = true
        adDismissed = true
        adLoading = false
    }

    /**
     * Both the no-ad and timeout callbacks jump only when loadFailed is already set.
     */
    override fun onNoAdError(delegate: IAdErrorDelegate?) {
        if (loadFailed) jumpToMain()
    }

    override fun onAdLoadTimeout() {
        if (loadFailed) jumpToMain()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Covers an ad that finished while the activity was paused. On return, if loading failed, it
     * jumps either because the ad was dismissed or because no ad is still loading.
     */
    override fun onResume() {
        super.onResume()

        LOG.info("onResume")
        resumed = true
        // 再次确保能显示
        if (loadFailed) {
            if (adDismissed) {
                jumpToMain()
            } else if (!adLoading) {
                loadFailed = true
                jumpToMain()
            }
        }
    }

    /**
     * The launch intent is attached as "intent-filter" so the main activity can act on the
     * original deep link. The call goes through the overridden startActivity, which adds tracking
     * extras.
     */
    private fun jumpToMain() {
        val out = Intent(this, CommunityMainActivity::class.java)
        // 将启动时收到的intent传给主页
        out.putExtra("intent-filter", getIntent())
        startActivity(out)
        finish()
    }

    /**
     * Disables both controls so a second tap cannot start a parallel request. They are re-enabled
     * only by the error dialog's negative button. The work runs on GlobalScope with the IO
     * dispatcher.
     */
    fun fetchUserInfo() {
        loginButton.isEnabled = false
        titleView.isEnabled = false
        val authErrorTitleFaild = getString(R.string.login_failed)

        val loading = MessageUtils.showLoading(R.string.loading, this)
        GlobalScope.launch(Dispatchers.IO) {

            //2、进行参数校验
            val (isValid, msg) = if (loginId.isEmpty()) {
                false to "login id is empty"
            } else if (callingPackage.isEmpty()) {
                false to "out Calling package is empty"
            } else if (appId.isEmpty()) {
                false to "out Calling appid is empty"
            } else if (appSign.isEmpty()) {
                false to "out Calling sign is empty"
            } else {
                true to "success"
            }
            if (!isValid) {
                //3、check fail
                LOG.info("out call check fail, reason: $msg")
                showAuthError(
                    loading,
                    this@CommunitySplashActivity,
                    authErrorTitleFaild,
                    msg,
                    OutCallParamsException(msg)
                )
                return@launch
            }

            val packageName: String = callingPackage
            // Takes the SHA-1 of the caller's first signature and formats it as lowercase hex, two
            // characters per byte, 40 in total. For example, byte -1 becomes -1 and 0xff = 255,
            // which formats as "ff". Any exception, including a missing package, gives null.
            val signature = packageName.let {
                val start = System.currentTimeMillis()
                try {
                    val packageInfo = packageManager.getPackageInfo(
                        it,
                        PackageManager.GET_SIGNATURES
                    )
                    val sign: Array<Signature> = packageInfo.signatures!!
                    val sb = StringBuilder()

                    val md = MessageDigest.getInstance("SHA1")
                    // 对sign字节流计算SHA1摘要
                    val publicKey: ByteArray = md.digest(sign[0].toByteArray())
                    for (i in publicKey.indices) {
                        sb.append(
                            String.format(
                                "%02x",
                                publicKey.get(i).toInt() and 0xff
                            )
                        )
                    }
                    AppLogger.flush()
                    sb.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.error("APKUtils", "Failed to get signature" + e.message)
                    null
                }
            }
            LOG.info("--GameDemoActivityLog---start-getSignature--done--:" + signature + ", " + appSign)
            // The comparison is exact and case-sensitive, so the caller must send lowercase hex. A
            // null signature never equals the non-empty appSign, so a failed lookup ends here as a
            // sign mismatch.
            if (signature != appSign) {
                showAuthError(
                    loading,
                    this@CommunitySplashActivity,
                    authErrorTitleFaild,
                    "outCall sign error.",
                    OutCallSignNotMatch("outCall sign error.")
                )
                return@launch
            }

            try {

                val result: GeneratedOpenAccessTokenRsp =
                    ApiReqUtils.generatedOpenAccessToken(appId, signature!!, callingPackage, loginId)!!
                LOG.info("--GameDemoActivityLog---response--done--:$result")
                val retcode = result.retcode
                val errmsg = result.errmsg
                val userInfo = result.openInfo

                LOG.info("--GameDemoActivityLog---response--check--:$retcode, $errmsg")

                loading.dismiss()

                // A zero retcode with openInfo present counts as success. The formatted info is
                // passed to OutLoginManager on the main thread and the page closes. A zero retcode
                // without openInfo is reported as AuthUserInfoEmptyException.
                if (retcode == 0) {
                    if (userInfo != null) {
                        val msg = OpenInfoFormatter.format(userInfo).toString()
                        withContext(Dispatchers.Main) {
                            // 保存并返回结果给调用方
                            LOG.info("--GameDemoActivityLog---save---:$msg")
                            OutLoginManager.notifySuccess(this@CommunitySplashActivity, msg)
                            finish()
                        }

                        return@launch
                    }

                    showAuthError(
                        loading,
                        this@CommunitySplashActivity,
                        authErrorTitleFaild,
                        "auth success, but openInfo is null.",
                        AuthUserInfoEmptyException()
                    )

                } else {
                    // A null errmsg throws here, which sends the flow to the generic catch instead
                    // of the code-error dialog.
                    val error = "errorCode: $retcode, msg: ${errmsg!!}"
                    showAuthError(
                        loading,
                        this@CommunitySplashActivity, authErrorTitleFaild,
                        errmsg,
                        AuthCodeException(error)
                    )
                }
            } catch (e: Throwable) {
                //异常时也关闭dialog并提示
                val msg = "auth caught a exception:" + e.message
                // Any throwable from the request or the parsing ends up in the same retry dialog,
                // with the exception message appended.
                showAuthError(loading, this@CommunitySplashActivity, authErrorTitleFaild, msg, e)
            }
        }
    }


    /**
     * In authorization mode, back shows a toast, reports a cancel with source "0" and notifies
     * OutLoginManager. super is not called, so this method does not itself close the activity.
     */
    override fun onBackPressed() {
        if (outLoginMode) {
            MessageUtils.showToast(this, R.string.canceled, MessageUtils.MessageType.Failed)
            reportLoginCancel("user cancel by back pressed", false)
        } else {
            super.onBackPressed()
        }
    }

    private fun parseOutCallIntent(): Boolean {
        if (intent != null && intent.data != null) {
            try {
                loginId = intent.getStringExtra("login_id") ?: ""
                // The package reported by callingActivity, which is present when the activity was
                // started for a result, is preferred over the extra the caller supplies.
                callingPackage = callingActivity?.packageName
                    ?: intent.getStringExtra("calling_package_name") ?: ""
                appId = intent.getStringExtra("login_app_id") ?: ""
                appSign = intent.getStringExtra("login_app_sign") ?: ""

                LOG.info(
                    "--GameDemoActivityLog---startForOutLogin--${intent.data}, outCallingPackage:$callingPackage, login_id:$loginId, app_id:$appId, app_sign:$appSign"
                )

                val host = Uri.parse(intent.data.toString()).host
                // Called for every intent that has data, not only out-login ones.
                OutLoginManager.setCallingPackage(callingPackage)
                return host == "outlogin"
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Only the last intent in the array gets tracking extras.
     */
    override fun startActivities(intents: Array<out Intent>) {
        if (intents.isNotEmpty()) {
            val latestArg = intents[intents.size - 1]
            appendTrackingExtras(latestArg)
        }
        super.startActivities(intents)
    }

    override fun startActivity(intent: Intent?) {
        appendTrackingExtras(intent)
        super.startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        ClickTracker.instance.onConfigChanged(this@CommunitySplashActivity, newConfig)
    }

    /**
     * The tracker is called twice per event: before dispatch with false and true, and after
     * dispatch with the real dispatch result and false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.instance
        tracker.trackTouch(this@CommunitySplashActivity, window, ev, false, true)
        val dispatched = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this@CommunitySplashActivity, window, ev, dispatched, false)
        return dispatched
    }

    /**
     * A null intent is ignored. For each key, the value from trackingParams is written when the
     * existing extras hold no Bundle under that key. For the model type, module, ad type and
     * recommend id keys, it is also written when the intent lacks that extra.
     */
    private fun appendTrackingExtras(intent: Intent?) {
        if (intent == null) {
            return
        }
        val intentExtras = IntentExtrasBase.getIntentExtras(intent)
        val params = trackingParams
        if (intentExtras?.getBundle("preActivityTagName") == null) {
            intent.putExtra("preActivityTagName", params.scene)
        }

        if (intentExtras?.getBundle("preActivityPositionTagName") == null) {
            intent.putExtra("preActivityPositionTagName", params.position)
        }

        if (intentExtras?.getBundle("preActivitySmallPositionTagName") == null) {
            intent.putExtra("preActivitySmallPositionTagName", params.smallPosition)
        }

        if (intentExtras?.getBundle("preActivityModelTypeName") == null || !intent.hasExtra("preActivityModelTypeName")) {
            intent.putExtra("preActivityModelTypeName", params.modelType)
        }

        if (intentExtras?.getBundle("preActivityModuleName") == null || !intent.hasExtra("preActivityModuleName")) {
            intent.putExtra("preActivityModuleName", params.moduleName)
        }

        if (intentExtras?.getBundle("preActivityAdType") == null || !intent.hasExtra("preActivityAdType")) {
            intent.putExtra("preActivityAdType", params.adType)
        }

        if (intentExtras?.getBundle("preActivityRecommendId") == null || !intent.hasExtra("preActivityRecommendId")
        ) {
            intent.putExtra("preActivityRecommendId", params.recommendId)
        }

        if (intentExtras?.getBundle("preActivitySearchId") == null) {
            intent.putExtra("preActivitySearchId", params.searchId)
        }

        if (intentExtras?.getBundle("preActivitySearchResultNum") == null) {
            intent.putExtra("preActivitySearchResultNum", params.searchResultNum)
        }

        if (intentExtras?.getBundle("preActivitySearchSortType") == null) {
            intent.putExtra("preActivitySearchSortType", params.searchSortType)
        }

        if (intentExtras?.getBundle("preActivitySearchType") == null) {
            intent.putExtra("preActivitySearchType", params.searchType)
        }

        if (intentExtras?.getBundle("preActivitySearchInputKeyword") == null) {
            intent.putExtra("preActivitySearchInputKeyword", params.searchInputKeyword)
        }

        if (intentExtras?.getBundle("preActivitySearchRequestKeyword") == null) {
            intent.putExtra("preActivitySearchRequestKeyword", params.searchRequestKeyword)
        }
    }

    /**
     * Runs on the main dispatcher. A parameter error (OutCallParamsException) gets an empty title,
     * an OK button and no listeners. Any other error gets the failure title, a retry button that
     * calls fetchUserInfo again, and a negative button that re-enables the controls. The auth
     * result is always reported afterwards.
     */
    private suspend fun showAuthError(
        loading: Dialog,
        activity: CommunitySplashActivity,
        authErrorTitleFaild: String,
        msg: String,
        e: Throwable
    ) {

        withContext(Dispatchers.Main) {
            //关闭loading dialog
            loading.dismiss()
            //添加带有重新登录按钮的dialog
            UserInfoHelper.showReLoginDialog(
                activity,
                if (e is OutCallParamsException) {
                    ""
                } else {
                    authErrorTitleFaild
                },
                msg,
                if (e is OutCallParamsException) R.string.secure_ok else R.string.tips_login_retry,
                if (e is OutCallParamsException) {
                    null
                } else {
                    DialogInterface.OnClickListener { _, _ ->
                        fetchUserInfo()
                    }

                },
                if (e is OutCallParamsException) {
                    null
                } else {
                    DialogInterface.OnClickListener { _, _ ->
                        loginButton.isEnabled = true
                        titleView.isEnabled = true
                    }

                },
                DialogInterface.OnDismissListener {
                },
            )
            reportAuthResult(e)
        }
    }

    /**
     * source is "1" when the user stays on the splash page and "0" otherwise. The report is sent
     * before OutLoginManager is told about the cancel.
     */
    fun reportLoginCancel(reason: String, isStayOnSplashPage: Boolean) {
        reportOutCallLogin(
            "auth_cancel_click",
            linkedMapOf(
                "package_name" to callingPackage,
                "login_id" to loginId,
                "source" to (if (isStayOnSplashPage) "1" else "0"),
            )
        )
        OutLoginManager.notifyCancel(this, reason)
    }

    private fun reportAuthResult(e: Throwable) {
        val params = LinkedHashMap<String, String>()
        // fillErrorInfo runs first, so package_name and login_id overwrite any same-named keys it
        // adds.
        UserInfoHelper.fillErrorInfo(params, e)
        params["package_name"] = callingPackage
        params["login_id"] = loginId
        reportOutCallLogin("auth_result", params)
    }

    private fun reportPageLoginResult(type: String, e: Throwable) {
        val params = LinkedHashMap<String, String>()
        UserInfoHelper.fillErrorInfo(params, e)
        params["package_name"] = callingPackage
        params["login_id"] = loginId
        // buff_login_type carries the type argument. Both current callers pass "success" and
        // differ only in the throwable's message.
        params["buff_login_type"] = type
        reportOutCallLogin("auth_page_login_result", params)
    }

    // 外拉登录打点: 附加子事件码后上报
    private fun reportOutCallLogin(subEventCode: String, params: Map<String, String>) {
        // The caller's map is copied, not changed. sub_event_code is added last, so it overrides
        // any same key in params.
        val reportParams = LinkedHashMap<String, String>()
        reportParams.putAll(params)
        reportParams["sub_event_code"] = subEventCode
        AppLogger.debug("LoginReportForOutCallLog", "登录参数: [$subEventCode] $reportParams")
        DatongTracker.trackEvent("ASDKLoginReport", reportParams)
    }
}
