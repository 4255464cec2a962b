/*
 * Shows a full-screen dimmed login chooser, reports its exposure and button clicks, and turns a
 * finished login into a result for the shared static pendingCallback. initListener wires each
 * button and decides whether the Huawei-account button is shown. Results arrive through the
 * LoginCallback methods or through onActivityResult for request code 8899, where an HMS
 * authorization code is exchanged for an access token over the network. A success sets
 * resultDelivered before finishing. Otherwise whichever of finish or onDestroy runs first sends
 * onStart(null) to pendingCallback and then clears it, so that no-result signal goes out at most
 * once per stored callback. Every touch is logged to ClickTracker before and after dispatch.
 */
package com.community.common.login.page

import app.account.LoginPlatform
import app.account.UserInfo2
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.booster.task.AppUtils
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.cms.activity.ViewActionClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.LoginActionClickListener
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.community.common.login.LoginCallback
import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder
import com.google.android.gms.measurement.internal.FirebaseLog
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.CodeToAccessTokenRsp
import message.MessageUtils
import com.community.common.login.LoginManager
import components.NetResponse
import app.handler.MainHandler
import tracking.ClickTracker
import java.util.Locale
import kotlin.math.roundToInt

class LoginBindWalletDialogActivity : BaseActivity(), LoginCallback {

    /**
     * Each view is looked up on first use and then cached by lazy, so these should be read only
     * once the layout is in place; a lookup made earlier would cache a null and fail on later use.
     */
    private val backButton by lazy { findViewById<View>(R.id.back_button) }
    private val googleButton by lazy { findViewById<View>(R.id.loginGoogleButton) }
    private val vkButton by lazy { findViewById<View>(R.id.loginVkButton) }
    private val huaweiButton by lazy { findViewById<View>(R.id.loginHuaweiButton) }
    private val walletButton by lazy { findViewById<View>(R.id.loginWalletButton) }
    private val agreementText by lazy { findViewById<TextView>(R.id.agreementText) }

    /**
     * Set only in onSuccess; finish and onDestroy check it to decide whether the waiting callback
     * must be told, via onStart(null), that the page closed without a login.
     */
    var resultDelivered = false

    companion object {
        /**
         * Static, so it outlives any single instance and is shared by all of them; every exit path
         * sets it back to null, and onSuccess forwards to whatever value it holds at that moment.
         */
        var pendingCallback: LoginCallback? = null
    }

    override fun getLayoutId(): Int = R.layout.activity_login_bind_wallet_dialog

    /**
     * Styles the window as a full-screen translucent layer first, then picks the entry transition,
     * so the dim background is in place before the page fades in.
     */
    override fun initDefaultWindowStyle() {
        setupWindow()
        applyStartAnimation()
    }

    fun applyStartAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            FadeInTransition.applyOpenTransition(this)
        } else {
            // Below API 34 the same fade pair is used for both opening and closing.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    override fun initReport() {
        super.initReport()
        // 曝光上报
        DTReportUtils.reportScene(window.decorView, 6016L)
        // Each login button is bound under the same element name, with login_button_type telling
        // the three apart in the reports.
        DatongTracker.reportClick(googleButton, "login_button", mutableMapOf("login_button_type" to "google"), false)
        DatongTracker.reportClick(vkButton, "login_button", mutableMapOf("login_button_type" to "vk"), false)
        DatongTracker.reportClick(huaweiButton, "login_button", mutableMapOf("login_button_type" to "huawei"), false)
    }

    override fun getPageId(): Long = 6016

    override fun getPageName(): String = "point_reward_page_login"

    override fun initListener() {
        googleButton.setOnClickListener(LoginActionClickListener(this, 2))
        vkButton.setOnClickListener { LoginManager.login(this, LoginPlatform.VK, this) }
        // The Huawei button is kept when either check passes: the device brand matches one of the
        // two listed strings, or this installed-package check returns true.
        val isHuaweiAvailable = AppUtils.isInstalledVersionAtLeast(applicationContext, "com.huawei.hwid", Long.MIN_VALUE)
        val brand = Build.BRAND
        // Lowercasing with Locale.ROOT keeps the comparison independent of the user's language; in
        // a Turkish locale, for example, a default-locale lowercase of "HUAWEI" would give a
        // dotless ı and fail to match.
        val supportLoginManufacturer =
            brand.lowercase(Locale.ROOT) == "huawei" || brand.lowercase(Locale.ROOT) == "honor"
        FirebaseLog.log("LoginBindWalletDialogActivity", "huaweiButton : hms :" + isHuaweiAvailable + " brand = " + brand + " supportLogin = " + supportLoginManufacturer)
        // The button is hidden only when both checks fail; a click listener is attached only in
        // the visible branch.
        if (!supportLoginManufacturer && !isHuaweiAvailable) {
            //不显示
            huaweiButton.visibility = View.GONE
        } else {
            //显示
            huaweiButton.visibility = View.VISIBLE
            huaweiButton.setOnClickListener(ViewActionClickListener(this, 2))
        }
        walletButton.setOnClickListener(MultiActionClickListener2(this, 5))
        val agreementString = getString(R.string.login_indicates_agreement)
        agreementText.text = AIGCManager.buildAgreementText(resources.getColor(R.color.gray_color_alpha_85), agreementString, true)
        agreementText.movementMethod = LinkMovementMethod.getInstance()
    }


    fun applyFinishAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            FadeOutTransition.applyCloseTransition(this)
        } else {
            // Called after super.finish() in finish, because overridePendingTransition affects
            // only a transition that has just been started or finished.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    fun setupWindow() {
        // 应用主题
        ViewUtils.applyTheme(this)

        // 设置窗口属性
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // 设置半透明背景（alpha = 60%）
            val alpha = 153.0.roundToInt()
            // 153 out of a maximum alpha of 255 is 60% opacity over black, matching the note
            // above.
            setBackgroundDrawable(ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, alpha)))
        }
    }

    override fun onStart(platform: LoginPlatform?) {

    }

    override fun onSuccess(userInfo: UserInfo2) {
        // The static callback is read at success time, so a value stored after this page opened is
        // still used; resultDelivered is then set before finish so no onStart(null) follows.
        val c = pendingCallback
        c?.onSuccess(userInfo)
        resultDelivered = true
        finish()
    }

    override fun onError(platform: LoginPlatform?, e: Throwable) {
        // The failure message is shown 300 ms later on the main thread rather than at once; the
        // page stays open so another option can be tried.
        MainHandler.getMainHandler().postDelayed({
            MessageUtils.show(
                this, e.message ?: "Unknown error", MessageUtils.MessageType.Failed
            )
        }, 300)
    }

    fun openLoginPage() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 8899 is handled here; every other result is left to the superclass
        // call above.
        if (requestCode == 8899) {
            // Handle sign-in result by constructing a Task object based on the signing Intent.
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) {
                // The sign-in is successful. You can obtain the authorization code.
                val authAccount = authAccountTask.result as AuthAccount
                FirebaseLog.log("LoginBindWalletDialogActivity", "serverAuthCode:<redacted>")
                // Convert authorization code to access token.
                val codeToAccessTokenReq = CodeToAccessTokenReq()
                // The authorization code from the HMS account goes out as the request's authToken;
                // the response is handled by AccessTokenCallback and failures by
                // AccessTokenErrorHandler.
                codeToAccessTokenReq.authToken = authAccount.authorizationCode
                val callHandler = EventCardFactory.createEventBuilder(
                    "acommunity_user_code_to_access_token",
                    "command"
                ).apply {
                    tag = "acommunity_user_code_to_access_token"
                    body = codeToAccessTokenReq
                    onResponse(
                        CodeToAccessTokenRsp::class.java
                    ) { AccessTokenCallback()(it as NetResponse<CodeToAccessTokenRsp>) }
                    onFailure(AccessTokenErrorHandler())
                }
                callHandler.execute()
            } else {
                // The sign-in failed.
                FirebaseLog.log("LoginBindWalletDialogActivity", "sign in failed:${(authAccountTask.exception as? ApiException)?.statusCode.toString()}")
                // Failures are split three ways: an ApiException with status code 2012 goes to
                // onException, any other ApiException goes to onError, and any other exception
                // goes to onError unchanged.
                if (authAccountTask.exception is ApiException) {
                    val ex = authAccountTask.exception as ApiException
                    if (ex.statusCode == 2012) {
                        GoogleLoginCallbackHolder.callback?.onException(ex)
                    } else {
                        GoogleLoginCallbackHolder.callback?.onError(ex)
                    }
                } else {
                    GoogleLoginCallbackHolder.callback?.onError(authAccountTask.exception)
                }
                // Cleared after reporting, so a later result cannot be sent to a callback that has
                // already answered.
                GoogleLoginCallbackHolder.callback = null
            }
        }
    }

    override fun finish() {
        super.finish()
        applyFinishAnimation()
        // Runs before onDestroy when the page closes itself. Clearing pendingCallback right after
        // means the same check in onDestroy then finds null and sends nothing twice.
        if (!resultDelivered) {
            pendingCallback?.onStart(null)
        }
        pendingCallback = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.get()
            .onConfigChanged(this@LoginBindWalletDialogActivity, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers destruction without a prior finish call; if finish already ran, pendingCallback
        // is null here and nothing is sent.
        if (!resultDelivered) {
            pendingCallback?.onStart(null)
        }
        pendingCallback = null
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 每次触摸都记录
        ClickTracker.TRACE_TAG
        // Each event is logged twice: before dispatch with handled forced to false, and after
        // dispatch with the real result. This lets the tracker tell touches that no view consumed
        // from ones that were consumed.
        val tracker = ClickTracker.get()
        // 1、在“真正分发前”记录：handled=false
        tracker.track(
            /* activity = */ this, /* window = */ window, /* event = */ event, /* handled = */
            false, /* before = */ true
        )
        // 2、真正分发
        val handled = super.dispatchTouchEvent(event)
        // 3、在“分发后”记录：handled=会反映是否有 View 消费了事件
        tracker.track(
            /* activity = */ this, /* window = */ window, /* event = */ event, /* handled = */
            handled, /* before = */ false
        )
        // The superclass result is returned unchanged, so tracking never alters how touches are
        // handled.
        return handled
    }
}
