/*
 * Runs the sign-in screen as either a bottom-sheet popup or a legacy full page, chosen once per
 * instance from an experiment flag. The chosen mode drives window styling, the layout, and whether
 * the agreement checkbox gates each login button. Provider buttons start a platform login, and
 * results return through the static loginCallback: onSuccess on success, or onStart(null) when the
 * screen closes without a login. Authorization codes also arrive by Intent (onCreate and
 * onNewIntent) or through onActivityResult. Each is handed to a one-shot holder callback, which is
 * cleared after use.
 */
package com.community.common.login.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.ViewCompat

import app.boot.tasks.ExpManager
import app.community.ui.DismissTipTask
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.app.activity.MultiActionClickListener3
import com.brilatia.aegon.cms.activity.DispatchClickListener
import com.brilatia.aegon.cms.activity.MiscActionClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.network.server.HostUtils
import com.brilatia.aegon.pages.ViewClickHandler
import com.brilatia.aegon.person.activity.debug.DebugActionClickListener
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.DeviceInfo2
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.clean.activity.SwitchClickListener
import com.brilatia.components.guide.GuideClickListener
import com.zendedex.community.R
import com.community.common.login.DeepLinkAuthHolder
import com.community.common.login.LoginAdapter
import com.community.common.login.LoginCallback
import com.community.common.login.LoginManager
import com.community.common.login.RedirectAuthHolder
import com.community.common.login.TargetingChecker
import com.community.common.login.adapter.impl.HuaweiLoginCallbackHolder
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.j256.ormlite.logger.Logger
import com.j256.ormlite.logger.LoggerFactory
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenRsp

import tasks.Task2
import tracking.ClickTracker
import message.MessageUtils
import app.handler.MainHandler
import statusbar.StatusBarUtils
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import app.settings.SettingsManager
import app.booster.task.AppUtils
import app.config3.RainbowConfigManager
import util.MathUtils
import app.callback2.CallbackHolder
import app.callback2.CallbackHolder.TokenInfo
import app.account.LoginPlatform
import app.account.UserInfo2

import java.util.Locale

/**
 * Acts as its own LoginCallback for the platform logins it starts, and forwards success to the
 * static loginCallback before finishing.
 */
class LoginActivity : BaseActivity(), LoginCallback {
    companion object {
        /**
         * Set by the opener before launch; finish() always clears it, so each screen reports to at
         * most one listener.
         */
        @JvmField
        var loginCallback: LoginCallback? = null

        /** 实验值为 "show" 时使用弹窗布局，否则回退 legacy 布局 */
        private const val EXP_KEY_POPUP = "server.exp_projecta_login_popup"
        private const val EXP_VALUE_SHOW = "show"

        /** 协议勾选状态缓存的 SharedPreferences 名字 */
        private const val mSpNameAgreement = "login_agreement"

        /** 已有登录用户时写入；参与默认勾选判断 */
        private const val mSpLoginKey = "has_logged_in_successfully"

        /**
         * 根据投放配置与登录记录设置协议勾选框的默认状态；已提示过或页面已结束时跳过。
         */
        @JvmStatic
        fun initAgreementCheck(activity: LoginActivity, box: CheckBox, s: String, s1: String) {
            // Once the user has been warned, or the screen is closing, a late config callback must
            // not change what the user sees.
            if (activity.mHasWarned || activity.isFinishing || activity.isDestroyed) return

            // Returns false unless setupAgreementSection has recorded a logged-in user at some
            // point.
            val spKey = activity.getSharedPreferences(mSpNameAgreement, Context.MODE_PRIVATE).getBoolean(
                mSpLoginKey, false,
            )

            // Country falls back in order: the trimmed config source if non-empty, then "ru" for
            // the RU region, then the trimmed device country code. For example, a blank source
            // outside RU with device code " DE " gives "DE".
            val givenCountry = RainbowConfigManager.currentSource.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: if (HostUtils.isRuRegion()) {
                    "ru"
                } else {
                    DeviceInfo2.getCountryCode2()?.trim().orEmpty()
                }

            val currencyCode = SettingsManager.getStoreCurrency()
            val givenLanguage = SettingsManager.getAppLocale().language

            // The boolean result becomes the default tick; s and s1 are the raw targeting and
            // check-mode config strings, possibly empty.
            val bCheck = TargetingChecker.isTargeted(
                givenCountry,
                currencyCode,
                givenLanguage,
                s,
                s1,
                spKey,
            )
            box.isChecked = bCheck
        }

        /**
         * Converts dp to pixels with rounding; for example, density 2.75 and 48 dp gives
         * roundToInt(132.0) = 132.
         */
        @JvmStatic
        fun indicatedToPixel(density: Float, dp: Int): Int = MathUtils.roundToInt(dp * density)
    }

    /**
     * Only handleAuthIntent writes to this logger, and it masks the auth code.
     */
    val mLog: Logger = LoggerFactory.getLogger("LoginActivity")

    /** 登录入口：Google */
    val mGoogleButton = lazy { findViewById<View>(R.id.google_button) }

    /** 登录入口：VK */
    val mVkButton = lazy { findViewById<View>(R.id.vk_button) }

    /** 登录入口：Email */
    val mEmailButton = lazy { findViewById<View>(R.id.email_tv) }

    /** 登录入口：HMS(Huawei) */
    val mHuaweiBtn = lazy { findViewById<View>(R.id.huawei_button) }

    /** 登录入口：Discord */
    val mDiscordButton = lazy { findViewById<View>(R.id.discord_button) }

    /** 登录入口：Telegram */
    val mTelegramButton = lazy { findViewById<View>(R.id.telegram_button) }

    /** 登录入口：Twitter */
    val mTwitterButton = lazy { findViewById<View>(R.id.twitter_button) }

    /** 另一个登录入口 */
    val mExtraLoginButton = lazy { findViewById<View>(R.id.extra_login_type) }

    /** 底部协议区文字 */
    val mAgreementText = lazy { findViewById<TextView>(R.id.agreement_text) }

    /** 是否使用弹窗布局（exp 控制）。 */
    val mIsPopupLayout: Boolean =
        ExpManager.isExpEnabled(EXP_KEY_POPUP, EXP_VALUE_SHOW)

    /**
     * Only removed in this class, from the agreement text's message queue, before a new bubble and
     * on pause or destroy.
     */
    val mDismissTipTask = DismissTipTask(this@LoginActivity, 1)


    /**
     * Set before finish() in onSuccess, so finish() can tell a completed login from a dismissal.
     */
    var mLoginSuccess = false
    /** 协议文字区是否已触发红色强提示态（弹窗未勾选时激活）。 */
    var mIsEm = false
    /** 是否已提示过勾选协议；之后不再按配置改写勾选状态。 */
    var mHasWarned = false

    /** 当前的摇晃动画。 */
    var mShakeAnimator: ObjectAnimator? = null

    /** 当前显示的提示浮窗。 */
    var mTipPopup: PopupWindow? = null

    /**
     * The popup mode skips the base window style because initTheme sets its own gravity, size and
     * transparent background.
     */
    override fun initDefaultWindowStyle() {
        if (!mIsPopupLayout) {
            super.initDefaultWindowStyle()
        }
    }

    /**
     * Intentionally empty; this screen reacts only to the success and error callbacks of logins it
     * starts.
     */
    override fun onStart(platform: LoginPlatform?) {
    }

    /**
     * The layout is tied to mIsPopupLayout, which is read once at construction, so it cannot
     * switch during the instance's life.
     */
    override fun getLayoutId(): Int = if (mIsPopupLayout) R.layout.activity_login_zendedex else R.layout.activity_login_zendedex_legacy

    override fun getPageName(): String {
        return "point_reward_page_login"
    }

    override fun initReport() {
        super.initReport()
        // Uses the same scene id that getPageId returns.
        DTReportUtils.reportScene(window.decorView, 6016L)
        DatongTracker.reportClick(
            mGoogleButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "google"),
            false,
        )
        DatongTracker.reportClick(
            mVkButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "vk"),
            false,
        )
        DatongTracker.reportClick(
            mHuaweiBtn.value,
            "login_button",
            mutableMapOf("login_button_type" to "huawei"),
            false,
        )
        DatongTracker.reportClick(
            mTelegramButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "telegram"),
            false,
        )
        DatongTracker.reportClick(
            mEmailButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "email"),
            false,
        )
        DatongTracker.reportClick(
            mDiscordButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "discord"),
            false,
        )
        DatongTracker.reportClick(
            mTwitterButton.value,
            "login_button",
            mutableMapOf("login_button_type" to "twitter"),
            false,
        )
    }

    override fun getPageId(): Long {
        return 6016L
    }

    /**
     * Popup setup must run before the shared steps, because setupAgreementTracking draws text
     * whose colour and string depend on the popup mode.
     */
    override fun initView() {
        if (mIsPopupLayout) {
            setupPopupBase()
            setupAgreementSection()
        } else {
            // Only the legacy layout builds the Telegram label from a format string; the popup
            // layout uses its own text.
            findViewById<TextView>(R.id.telegram_text).text = getString(R.string.login_with_anyone, "telegram")
        }
        setupProviderButtons()
        setupAgreementTracking()
    }

    /** 弹窗模式：窗口尺寸、圆角、方向与弹出动画。 */
    private fun setupPopupBase() {
        // The window is sized to the full screen; the visible dialog is then limited to a fraction
        // of that height below.
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val attributes = window.attributes
        attributes.width = resources.displayMetrics.widthPixels
        attributes.height = screenHeight
        window.attributes = attributes
        StatusBarUtils.setStatusBarColor(this, 0)
        // Touches outside are not allowed to close the window; together with the empty
        // onBackPressed, only an explicit action leaves the screen.
        setFinishOnTouchOutside(false)
        val mask = findViewById<View>(R.id.login_dialog_mask)
        val dialogRoot = findViewById<View>(R.id.dialog_root)
        // Both the mask and the dialog get an explicit direction, so the app-locale fallback in
        // isRtlLayout applies even when the system direction is LTR.
        val direction = if (isRtlLayout()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        mask.layoutDirection = direction
        dialogRoot.layoutDirection = direction
        // RTL 时水平镜像顶部背景图
        findViewById<View>(R.id.login_header_bg).scaleX = if (direction != 0) -1.0f else 1.0f
        // For example, at density 2.0 the corner radius is 32 px; clipToOutline then clips
        // children to the rounded shape.
        val radius = resources.displayMetrics.density * 16.0f
        dialogRoot.outlineProvider = RoundOutlineProvider(radius)
        dialogRoot.clipToOutline = true
        val layoutParams = dialogRoot.layoutParams
        // The dialog takes 78% of the screen height; for example, 2000 px becomes 1560 px.
        layoutParams.height = MathUtils.roundToInt(screenHeight * 0.78f)
        dialogRoot.layoutParams = layoutParams
        ViewCompat.setOnApplyWindowInsetsListener(dialogRoot, PaddingInsetsListener())
        // Clicks on the dialog body get their own listener, so they stay separate from taps on the
        // mask behind it.
        dialogRoot.setOnClickListener(ConsumeClickListener())
        // Posted so the runnable runs after the first layout pass, when the dialog has real
        // dimensions to animate from.
        dialogRoot.post(ExpandDialogRunnable(this, dialogRoot, screenHeight, mask))
    }

    /** 弹窗模式：协议勾选框的默认状态与配置监听。 */
    private fun setupAgreementSection() {
        val box = findViewById<CheckBox>(R.id.login_agreement_checkbox)
        // The logged-in flag is written before initAgreementCheck reads it. A user who was ever
        // logged in keeps the flag, because it is never reset here.
        if (LoginManager.instance.getLoginUser() != null) {
            getSharedPreferences(mSpNameAgreement, Context.MODE_PRIVATE).edit().putBoolean(mSpLoginKey, true).apply()
        }
        // The same keys feed both the immediate read and the fetch below. Missing values become
        // empty strings.
        val configKeys = arrayOf("AgreementUncheckedTargeting", "AgreementDefaultCheckMode")
        val targeting = RainbowConfigManager.getConfig(configKeys[0]) ?: ""
        val checkMode = RainbowConfigManager.getConfig(configKeys[1]) ?: ""
        initAgreementCheck(this, box, targeting, checkMode)
        // The listener is attached after the default is set, so the initial programmatic tick does
        // not reach it.
        box.setOnCheckedChangeListener(LoginCheckedChangeListener(this))
        // Fetched configs arrive through the callback, which also gets the box.
        // initAgreementCheck's mHasWarned guard then keeps a late result from overriding a user
        // who was already warned.
        RainbowConfigManager.fetchConfigs(configKeys, true, AgreementConfigCallback(this, configKeys, box))
    }

    override fun initDefaultPageStyle() {
        if (!mIsPopupLayout) {
            super.initDefaultPageStyle()
        }
    }

    /**
     * mLoginSuccess must be set before finish(); otherwise finish() would also send onStart(null).
     */
    override fun onSuccess(userInfo: UserInfo2) {
        loginCallback?.onSuccess(userInfo)
        mLoginSuccess = true
        finish()
    }

    /**
     * The tracker sees each touch twice: before dispatch with a placeholder false, and after
     * dispatch with the real handled result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val instance = ClickTracker.Holder.instance
        instance.trackTouch(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        instance.trackTouch(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    /**
     * Every close path comes through here. Without a successful login the listener receives
     * onStart(null), and the static reference is then dropped.
     */
    override fun finish() {
        super.finish()
        if (!mLoginSuccess) {
            loginCallback?.onStart(null)
        }
        loginCallback = null
    }


    /**
     * 弹窗模式下窗口贴底、铺满并使用透明背景。
     */
    override fun initTheme() {
        ViewUtils.applyTheme(this)
        if (!mIsPopupLayout) {
            return
        }
        // Only the popup mode reaches this point: the window is anchored to the bottom, fills the
        // screen, and stays transparent so the mask and rounded dialog show.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The popup keeps a transparent navigation bar so the mask extends under it; the legacy page
     * uses the app theme.
     */
    override fun initNavigationBar() {
        if (mIsPopupLayout) {
            window.navigationBarColor = Color.TRANSPARENT
        } else {
            ThemeUtils.applyNavigationBarTheme(this)
        }
    }

    /**
     * 点击某个登录方式前的协议勾选校验。
     *
     * 返回 true 放行；返回 false 说明弹窗模式下未勾选，
     * 已进入 warning 态（红色文字 + 抖动 + 气泡）。
     */
    fun checkAgreement(): Boolean {
        // The legacy layout has no checkbox, so every login goes ahead.
        if (!mIsPopupLayout) return true
        val mCbCheckBox = findViewById<CheckBox>(R.id.login_agreement_checkbox)

        // 已勾选：直接放行。
        if (mCbCheckBox.isChecked) return true

        // 标记已提示过，之后配置回调不再改写勾选状态。
        mHasWarned = true

        // 1) 协议文字转红。
        mIsEm = true
        updateAgreementText()

        // 2) 复位上一轮可能残留的动画，再重新启动一次。
        cancelShakeAnimation()
        val target = findViewById<View>(R.id.login_agreement_row)
        // At density 3.0 the amplitude is 6 px. The six keyframes 0, -6, 6, -6, 6, 0 form five
        // linear steps of 80 ms each, over 400 ms.
        val amp = resources.displayMetrics.density * 2.0f   // 振幅 2dp
        mShakeAnimator = ObjectAnimator.ofFloat(
            target, View.TRANSLATION_X,
            0f, -amp, amp, -amp, amp, 0f,
        ).apply {
            duration = 400L
            repeatCount = 0
            interpolator = LinearInterpolator()
            start()
        }

        // Any pending dismiss task and the previous bubble are removed before a new bubble is
        // built, so an old timer cannot act on the new one.
        mAgreementText.value.removeCallbacks(mDismissTipTask)
        mTipPopup?.dismiss()

        val density = resources.displayMetrics.density
        val bubble = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = if (isRtlLayout()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
        val tipView = TextView(this).apply {
            text = getString(R.string.login_agreement_required)
            textSize = 11f
            setTextColor(Color.WHITE)
            // The text keeps a 48 dp margin from the screen width; for example, 1080 px at density
            // 3.0 gives 936 px.
            val maxWidth = resources.displayMetrics.widthPixels - indicatedToPixel(density, 48)
            this.maxWidth = maxWidth
            setPadding(
                indicatedToPixel(density, 8),
                indicatedToPixel(density, 5),
                indicatedToPixel(density, 8),
                indicatedToPixel(density, 5),
            )
            background = GradientDrawable().apply {
                setColor(Color.rgb(0x3B, 0x3B, 0x3B))
                cornerRadius = indicatedToPixel(density, 6).toFloat()
            }
        }
        bubble.addView(tipView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        bubble.addView(View(this).apply {
            setBackgroundResource(R.drawable.login_agreement_bubble_arrow)
        }, LinearLayout.LayoutParams(
            indicatedToPixel(density, 12),
            indicatedToPixel(density, 6),
        ).apply {
            marginStart = indicatedToPixel(density, 8)
        })
        // Both views are measured by hand because the bubble is not yet attached. The bubble is
        // then forced to exactly the text width, so the arrow row cannot widen it.
        tipView.measure(
            View.MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.widthPixels - indicatedToPixel(density, 48),
                View.MeasureSpec.AT_MOST,
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(tipView.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )

        val anchorHost = findViewById<View>(R.id.login_agreement_container)
        // Scrolls the agreement container into view at once, then shows the bubble on a later
        // message-loop pass, against the scrolled position.
        anchorHost.requestRectangleOnScreen(Rect(0, 0, anchorHost.width, anchorHost.height), true)
        anchorHost.post(AgreementPopupRunnable(this, anchorHost, bubble, density))
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 8899 is handled here; other results go no further than the base class.
        if (requestCode == 8899) {
            val result: Task2<AuthAccount> =
                AccountAuthManager.parseAuthResultFromIntent(data)
            if (result.isSuccessful) {
                val account: AuthAccount = result.result
                com.google.android.gms.measurement.internal.z0_2.a(
                    "serverAuthCode:" + if (account.authorizationCode != null) "***" else "null"
                )
                val req = CodeToAccessTokenReq()
                req.authToken = account.authorizationCode

                val request = EventCardFactory.createEventBuilder("acommunity_user_code_to_access_token", "command")
                request.tag = "acommunity_user_code_to_access_token"
                request.body = req

                // A successful response goes to LoginResultHandler(0) and a failure to
                // LoginErrorHandler; neither path uses the holder callback at this point.
                request.onResponse(CodeToAccessTokenRsp::class.java) { LoginResultHandler(0).invoke(it) }
                request.onFailure(LoginErrorHandler())
                request.execute()
            } else {
                val e = result.exception
                val apiException: ApiException? = if (e is ApiException) e else null

                com.google.android.gms.measurement.internal.z0_2.a("sign in failed:" + apiException?.statusCode)
                val exception: Exception = result.exception
                // Status code 2012 is routed to onException and every other failure to onError.
                // The holder is cleared in both cases, so the callback fires at most once.
                if (exception is ApiException && exception.statusCode == 2012) {
                    val callback: CallbackHolder.TokenCallback? = HuaweiLoginCallbackHolder.callback
                    callback?.onException(exception)
                } else {
                    val callback = HuaweiLoginCallbackHolder.callback
                    callback?.onError(exception)
                }
                HuaweiLoginCallbackHolder.callback = null
            }
        }
    }

    /** 屏蔽返回键。 */
    override fun onBackPressed() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val tracker = ClickTracker.Holder.instance
        tracker.trackOnConfigurationChanged(this, newConfig)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // An auth code can arrive in the launching intent or later through onNewIntent; both paths
        // share handleAuthIntent.
        handleAuthIntent(intent)
    }

    override fun onDestroy() {
        // Only the popup mode creates the shake and the bubble, so only the popup mode needs this
        // cleanup; the popup reference is dropped here.
        if (mIsPopupLayout) {
            cancelShakeAnimation()
            mAgreementText.value.removeCallbacks(mDismissTipTask)
            mTipPopup?.dismiss()
            mTipPopup = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAuthIntent(intent)
    }

    /**
     * Unlike onDestroy, mTipPopup is only dismissed here, not set to null; the next checkAgreement
     * dismisses it again before replacing it.
     */
    override fun onPause() {
        super.onPause()
        if (mIsPopupLayout) {
            // 离开页面时停止抖动并收起提示气泡。
            cancelShakeAnimation()
            mAgreementText.value.removeCallbacks(mDismissTipTask)
            mTipPopup?.dismiss()
        }
    }

    fun agreementTextView(): TextView = mAgreementText.value

    /**
     * An intent without "auth2_code" does nothing, and a missing "auth2_type" reads as -1, which
     * matches no branch.
     */
    fun handleAuthIntent(intent: Intent) {
        // 按 auth2_type 把授权码交给对应登录方式的回调；未知类型忽略。
        val authCode = intent.getStringExtra("auth2_code")
        val authType = intent.getIntExtra("auth2_type", -1)
        val s = StringBuilder().apply {
            append("auth")
            append(",")
            append("authCode : ")
            append(if (authCode != null) "***" else "null")
            append(",")
            append("authType : ")
        }
        // Only the presence of the code is logged, as "***" or "null", followed by the numeric
        // type.
        mLog.debug("${s}$authType")
        if (authCode != null) {
            // Types 5, 7 and 8 each map to one holder. Clearing the holder after delivery means a
            // repeated intent reaches no callback.
            when (authType) {
                5 -> {
                    val token = TokenInfo(authCode)
                    val callback = DeepLinkAuthHolder.callback
                    callback?.onSuccess(token)
                    DeepLinkAuthHolder.callback = null
                }

                7 -> {
                    val token = TokenInfo(authCode)
                    val callback = LoginAdapter.callback
                    callback?.onSuccess(token)
                    LoginAdapter.callback = null
                }

                8 -> {
                    val token = TokenInfo(authCode)
                    val callback = RedirectAuthHolder.callback
                    callback?.onSuccess(token)
                    RedirectAuthHolder.callback = null
                }
            }
        }
    }

    /**
     * 判定当前 Activity 布局是否应按 RTL 处理，任一条命中即返回 true：
     * 1. 系统 configuration 的布局方向为 RTL
     * 2. LocaleDirectionUtils.isRtlLocale
     * 3. App 内 SettingsManager.getAppLocale 的语言为阿拉伯/波斯/希伯来/乌尔都
     */
    fun isRtlLayout(): Boolean {
        // A system RTL direction returns at once; LTR and any other value fall through to the
        // locale checks.
        when (resources.configuration.layoutDirection) {
            View.LAYOUT_DIRECTION_RTL -> return true
            View.LAYOUT_DIRECTION_LTR -> { }
            else -> {}
        }
        if (LocaleDirectionUtils.isRtlLocale()) return true
        // App 内语言兜底。
        val tag = SettingsManager.getAppLocale().language.lowercase(Locale.ROOT)
        return (tag == "ar" || tag == "fa" || tag == "he" || tag == "ur")
    }

    /** 取消并置空当前摇晃动画；弹窗模式下同时还原 login_agreement_row 的 translationX。 */
    fun cancelShakeAnimation() {
        // Cancelling an ObjectAnimator leaves the view at its current value; the popup branch
        // below resets it to 0 so the row does not stay shifted.
        mShakeAnimator?.cancel()
        mShakeAnimator = null
        if (mIsPopupLayout) {
            findViewById<View>(R.id.login_agreement_row).translationX = 0f
        }
    }

    /**
     * 按当前 [mIsEm] 状态刷新协议文字：弹窗模式下进入 warning 态时用红色，否则用普通灰色。
     */
    fun updateAgreementText() {
        // mIsEm is only set in checkAgreement and never cleared there, so once red, the text stays
        // red.
        val color = if (mIsPopupLayout && mIsEm) {
            Color.rgb(0xFF, 0x26, 0x49)
        } else {
            resources.getColor(R.color.gray_color_alpha_85)
        }
        // Regenerates the whole text with the chosen colour; the popup uses the benefit wording
        // and the legacy page the plain wording.
        mAgreementText.value.text = AIGCManager.buildAgreementText(
            color,
            getString(
                if (mIsPopupLayout) {
                    R.string.login_benefit_agreement
                } else {
                    R.string.login_indicates_agreement
                },
            ),
            true,
        )
    }

    /** 底部协议区的文字、链接点击与埋点绑定。 */
    private fun setupAgreementTracking() {
        DatongTracker.reportClick(
            mAgreementText.value,
            "link",
            mapOf("link_type" to "privacy_policy"),
            false,
        )
        // The text is built before LinkMovementMethod is attached, so the links inside it are
        // clickable.
        updateAgreementText()
        mAgreementText.value.movementMethod = LinkMovementMethod.getInstance()
        DatongTracker.reportView(
            mAgreementText.value, mapOf("report_element" to "link", "link_type" to "privacy_policy"))
        DatongTracker.reportView(
            mAgreementText.value, mapOf("report_element" to "link", "link_type" to "terms_of_use"))
    }

    /**
     * 各登录方式按钮的点击绑定；华为按钮仅在华为/荣耀机型或装有 HMS 时显示。
     */
    private fun setupProviderButtons() {
        mGoogleButton.value.setOnClickListener(
             ViewClickHandler(this, 2)
        )
        mVkButton.value.setOnClickListener(
            DebugActionClickListener(this, 1)
        )
        mEmailButton.value.setOnClickListener(
            MiscActionClickListener(this, 3)
        )

        // Passing Long.MIN_VALUE as the minimum leaves only the install check as a real bar.
        val isHms = AppUtils.isInstalledVersionAtLeast(applicationContext, "com.huawei.hwid", Long.MIN_VALUE)
        val brand = Build.BRAND
        val supportLogin = brand.lowercase(Locale.ROOT) == "huawei" || brand.lowercase(Locale.ROOT) == "honor"
        com.google.android.gms.measurement.internal.z0_2.a(
            "huaweiButton : hms :" + isHms + " brand = " + brand + " supportLogin = " + supportLogin
        )
        // The Huawei button is shown on Huawei or Honor brands, or when the HMS check passes;
        // otherwise it keeps its layout visibility.
        if (supportLogin || isHms) {
            mHuaweiBtn.value.visibility = View.VISIBLE
            mHuaweiBtn.value.setOnClickListener(
                DispatchClickListener(this, 3)
            )
        }

        mDiscordButton.value.setOnClickListener(
            MultiActionClickListener3(this, 2)
        )
        // Telegram is handled inline: the login starts only when checkAgreement passes, with this
        // activity as the callback.
        mTelegramButton.value.setOnClickListener {
            if (checkAgreement()) LoginManager.login(this, LoginPlatform.TELEGRAM, this)
        }
        mTwitterButton.value.setOnClickListener(
            SwitchClickListener(this, 1)
        )
        mExtraLoginButton.value.setOnClickListener(
            ClickHandler(this, 0)
        )

    }

    /**
     * The error is shown 300 ms later on the main handler, with "Unknown error" when the throwable
     * has no message. The screen stays open.
     */
    override fun onError(platform: LoginPlatform?, e: Throwable) {
        val handler: Handler = MainHandler.getMainHandler()
        handler.postDelayed({
            val message = e.message ?: "Unknown error"
            MessageUtils.show(this, message, MessageUtils.MessageType.Failed)
        }, 300L)
    }
}
