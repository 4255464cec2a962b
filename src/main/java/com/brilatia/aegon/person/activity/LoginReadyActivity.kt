/*
 * Builds a login entry screen with three third-party sign-in views, a log-in view, a sign-up view
 * and two agreement check boxes. initViews looks up every view, sets up the toolbar and registers
 * tracking. bindListeners then attaches click handlers, each built from this activity and an
 * integer, so initViews must run before it. Touch events and configuration changes are also sent
 * to a shared click tracker.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import app.model2.LoginPlatform
import tracking.ClickTracker

class LoginReadyActivity : BaseLoginActivity() {
    private lateinit var toolbarView: androidx.appcompat.widget.Toolbar
    lateinit var loginWithFacebookView: View
    lateinit var loginWithGoogleView: View
    lateinit var loginWithTwitterView: View
    lateinit var logInView: View
    lateinit var logUpView: View

    lateinit var termsOfServiceCheckBoxView: CheckBox
    lateinit var privacyPolicyCheckBoxView: CheckBox
    private lateinit var termsOfServiceView: TextView
    private lateinit var privacyPolicyView: TextView
    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it reaches the started state that the Activity Result API requires.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {

        }
    )

    override fun getLayoutId(): Int = R.layout.activity_login_ready

    override fun getPageName(): String {
        return "page_login_new"
    }

    /**
     * Every view used here is a lateinit field assigned in initViews; calling this first throws
     * UninitializedPropertyAccessException.
     */
    override fun bindListeners() {
        loginWithFacebookView.setOnClickListener(com.brilatia.aegon.cms.activity.CommentActionClickListener(this, 2))
        loginWithGoogleView.setOnClickListener(com.brilatia.aegon.cms.activity.CommentActionClickListener2(this, 1))
        loginWithTwitterView.setOnClickListener(com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener(this, 2))
        logInView.setOnClickListener(app.lorrovo.ActionClickListener(this, 2))
        logUpView.setOnClickListener(app.lorrovo.NavigationClickListener(this, 2))
        termsOfServiceView.setOnClickListener(
            com.brilatia.aegon.exploration.ActionClickListener(this, com.brilatia.aegon.exploration.ActionClickListener.LOGIN_READY_ACTION)
        )
        privacyPolicyView.setOnClickListener(com.brilatia.aegon.aigc.pages.character.create.AddClickListener(this, 3))
        privacyPolicyCheckBoxView.setOnCheckedChangeListener { _, isChecked ->
        }
    }

    /**
     * This is the same scene number that initViews puts into the exposure parameters, so change
     * both together.
     */
    override fun getSceneId(): Long = 6083L

    override fun initViews() {
        toolbarView = findViewById(R.id.tool_bar)
        loginWithFacebookView = findViewById(R.id.login_with_facebook)
        loginWithGoogleView = findViewById(R.id.login_with_google)
        loginWithTwitterView = findViewById(R.id.login_with_twitter)
        logInView = findViewById(R.id.log_in)
        logUpView = findViewById(R.id.sign_up_tv)

        termsOfServiceCheckBoxView = findViewById(R.id.terms_of_service_check_box)
        privacyPolicyCheckBoxView = findViewById(R.id.privacy_policy_check_box)

        termsOfServiceView = findViewById(R.id.terms_of_service)
        privacyPolicyView = findViewById(R.id.privacy_policy)

        setSupportActionBar(toolbarView)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        toolbarView.setTitle(R.string.login_log_in)
        toolbarView.navigationIcon =
            ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, this)
        ThemeUtils2.applyToolbarTheme(toolbarView, this)


        // Hands the log-in view to the loginView field inherited from BaseLoginActivity.
        loginView = logInView

        // Exposure is tracked on the window's content root with a map whose only entry is scene
        // 6083.
        DatongTracker.trackExposure(
            findViewById(android.R.id.content), "scene", HashMap<String, Any>().apply {
                put("scene", 6083L)
            }, false
        )
        DatongTracker.trackClick(logUpView, "register_button", false)
        // Each sign-in view is paired with its matching LoginPlatform value, and the plain log-in
        // view is paired with APKPURE.
        reportLoginSuccess(this, loginWithGoogleView, LoginPlatform.GOOGLE.getValue())
        reportLoginSuccess(this, loginWithFacebookView, LoginPlatform.FACEBOOK.getValue())
        reportLoginSuccess(this, loginWithTwitterView, LoginPlatform.TWITTER.getValue())
        reportLoginSuccess(this, logInView, LoginPlatform.APKPURE.getValue())
        reportPrivacyToggle(privacyPolicyCheckBoxView)
    }

    /**
     * Each touch is reported twice. The first report goes before dispatch, with result false and
     * the last flag true. The second goes after dispatch, with the real handled result and the
     * last flag false. The super result is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ClickTracker.getInstance().trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        ClickTracker.getInstance().trackTouch(this, window, ev, result, false)
        return result
    }

    /**
     * super runs first, and then the new configuration is passed to the tracker.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.getInstance().trackConfiguration(this, newConfig)
    }
}
