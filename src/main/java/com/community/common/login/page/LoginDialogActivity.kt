/*
 * Presents the login choices as a full-screen, dialog-styled activity that animates in and out. It
 * passes the login outcome to a callback copied from the static pendingCallback at creation.
 * onCreate sizes the window to the whole display, sizes the banner and title relative to screen
 * width, binds the buttons and posts the entry animation. finish plays a 200 ms reverse animation
 * before the real finish takes effect. HMS sign-in results arrive in onActivityResult as an
 * authorization code handed to GoogleLoginCallbackHolder's callback. onDestroy sends onStart(null)
 * when no success was delivered and clears both callback references.
 */
package com.community.common.login.page

import app.account.LoginPlatform
import app.account.UserInfo2
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.callback2.CallbackHolder
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener
import com.brilatia.aegon.cms.activity.CommentActionClickListener2
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.common.login.LoginCallback
import com.community.common.login.adapter.impl.GoogleLoginCallbackHolder
import com.google.android.gms.measurement.internal.FirebaseLog
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import app.image.ImageLoader
import app.lorrovo.ActionClickListener
import app.lorrovo.NavigationClickListener
import tracking.ClickTracker
import kotlin.math.roundToInt

class LoginDialogActivity: Activity(), LoginCallback {

    /**
     * Cached on first access by lazy; onCreate reads these only after setContentView, since a
     * lookup made earlier would cache a null.
     */
    val rootView by lazy { findViewById<View>(R.id.rootView) }
    private val closeButton by lazy { findViewById<View>(R.id.closeButton) }
    private val loginGoogleButton by lazy { findViewById<View>(R.id.loginGoogleButton) }
    private val loginVkButton by lazy { findViewById<View>(R.id.loginVkButton) }
    private val loginHuaweiButton by lazy { findViewById<View>(R.id.loginHuaweiButton) }
    private val bannerImage by lazy { findViewById<ImageView>(R.id.bannerImage) }
    private val titleText by lazy { findViewById<TextView>(R.id.titleText) }
    private val agreementText by lazy { findViewById<TextView>(R.id.agreementText) }

    /**
     * Taken from pendingCallback in onCreate, so only a value present when this page is created
     * receives the outcome; later changes to the static are not seen.
     */
    var callback: LoginCallback? = null
    /**
     * Set only by onSuccess; onDestroy reads it to decide whether to send the no-result
     * onStart(null).
     */
    var resultDelivered = false

    companion object {
        /**
         * Static handoff slot, read once in onCreate and set to null in onDestroy.
         */
        var pendingCallback: LoginCallback? = null
    }

    override fun onStart(platform: LoginPlatform?) {

    }

    override fun onSuccess(userInfo: UserInfo2) {
        // Forwards first, then marks the result as delivered so onDestroy stays silent, then
        // starts the closing animation.
        callback?.onSuccess(userInfo)
        resultDelivered = true
        finish()
    }

    override fun onError(platform: LoginPlatform?, e: Throwable) {
        // Errors only show a toast; the page stays open and the callback is not told.
        ToastUtils.showToast(this@LoginDialogActivity, e.message)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 每次触摸都记录
        ClickTracker.TRACE_TAG
        // Logs before dispatch with handled false and after with the real value, then returns the
        // superclass result unchanged.
        val tracker = ClickTracker.get()
        // 1、在“真正分发前”记录：handled=false
        tracker.track(
            /* activity = */ this@LoginDialogActivity, /* window = */ window, /* event = */ event, /* handled = */
            false, /* before = */ true
        )
        // 2、真正分发
        val handled = super.dispatchTouchEvent(event)
        // 3、在“分发后”记录：handled=会反映是否有 View 消费了事件
        tracker.track(
            /* activity = */ this@LoginDialogActivity, /* window = */ window, /* event = */ event, /* handled = */
            handled, /* before = */ false
        )
        return handled
    }

    override fun finish() {
        // Animates from 1 to 0 over 200 ms with an accelerating curve. DialogAnimationListener
        // receives every frame, and the real finish is deferred to the listener below.
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            interpolator = AccelerateInterpolator()
            addUpdateListener(DialogAnimationListener(this@LoginDialogActivity, 0))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // The activity actually finishes only when the animation is cancelled or ends,
                    // so the page stays on screen until the fade is over.
                    super@LoginDialogActivity.finish()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super@LoginDialogActivity.finish()
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8899) {
            // Handle sign-in result by constructing a Task object based on the signing Intent.
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            // Only request code 8899 is read, parsed from the returned Intent by HMS.
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful. You can obtain the authorization code.
                val authAccount = authAccountTask.result as AuthAccount
                FirebaseLog.log("LoginDialogActivity", "serverAuthCode:<redacted>")
                // Unlike the network exchange used in the wallet dialog, the authorization code is
                // wrapped as TokenInfo and handed straight to the waiting callback.
                val token = authAccount.authorizationCode
                val tokenInfo = CallbackHolder.TokenInfo(token)
                GoogleLoginCallbackHolder.callback?.onSuccess(tokenInfo)
                // Cleared after one delivery so the same callback cannot answer twice.
                GoogleLoginCallbackHolder.callback = null
            } else {
                // The sign-in failed.
                FirebaseLog.log("LoginDialogActivity", "sign in failed:${(authAccountTask.exception as? ApiException)?.statusCode.toString()}")
                if (authAccountTask.exception is ApiException) {
                    val ex = authAccountTask.exception as ApiException
                    // Status code 2012 is routed to onException; every other ApiException and any
                    // non-ApiException failure go to onError.
                    if (ex.statusCode == 2012) {
                        GoogleLoginCallbackHolder.callback?.onException(ex)
                    } else {
                        GoogleLoginCallbackHolder.callback?.onError(ex)
                    }
                } else {
                    GoogleLoginCallbackHolder.callback?.onError(authAccountTask.exception)
                }
                GoogleLoginCallbackHolder.callback = null
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.TRACE_TAG
        ClickTracker.get()
            .onConfigChanged(this@LoginDialogActivity, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the handoff slot so the outcome still reaches this callback later on.
        callback = pendingCallback
        val window = window
        val params = window.attributes
        // The window is sized to the full display width and ScreenUtils' real screen height before
        // setContentView, with a transparent status bar, so the layout fills the whole screen.
        params.width = resources.displayMetrics.widthPixels
        params.height = ScreenUtils.getRealScreenHeight(this)
        window.attributes = params
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.activity_login_dialog)
        val w = resources.displayMetrics.widthPixels.toFloat()
        // scale is the screen width in pixels divided by AttrUtils.dpToPx(360f). When the two are
        // equal, scale is 1 and the title's marginEnd below is exactly dpToPx(103f); a screen
        // twice as wide doubles that margin.
        val scale = w / AttrUtils.dpToPx(360f)
        // The banner height follows the screen width: on a 1080 px wide screen, 1080 × 0.17777778
        // ≈ 192.0, which rounds to 192 px.
        val bannerHeight = resources.displayMetrics.widthPixels * 0.17777778f
        bannerImage.updateLayoutParams {
            height = bannerHeight.roundToInt()
        }
        titleText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginEnd = (AttrUtils.dpToPx(103f) * scale).roundToInt()
        }
        ImageLoader.loadWithOptions(
            this@LoginDialogActivity, "https://static.example/images/login_banner.png", bannerImage,
            ImageLoader.baseRequestOptions()
        )
        closeButton.setOnClickListener(CommentActionClickListener2(this, 2))
        loginGoogleButton.setOnClickListener(DispatchClickListener(this, 4))
        loginVkButton.setOnClickListener(ActionClickListener(this, 3))
        loginHuaweiButton.setOnClickListener(NavigationClickListener(this, 3))
        // Posted rather than run directly, so the entry animation starts only after onCreate
        // returns and the root view is attached.
        rootView.post(AnimateRunnable(this, 0))
        val agreementString = getString(R.string.login_indicates_agreement)
        agreementText.text = AIGCManager.buildAgreementText(resources.getColor(R.color.gray_color_alpha_85), agreementString, false)
        agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no success arrived, the callback hears onStart(null) as the signal that the page
        // closed without a login. Both references are then cleared so nothing is held after
        // destruction.
        if (!resultDelivered) {
            callback?.onStart(null)
        }
        callback = null
        pendingCallback = null
    }

}
