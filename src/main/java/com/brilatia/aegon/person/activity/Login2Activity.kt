/*
 * Drives a user-name and password login screen. initViews binds every view from activity_login2,
 * and bindListeners sends the clear, eye and forgot-password clicks to onClick here, while the
 * other buttons get separate listener objects built with this activity and an int. onCreate tags
 * the views with DatongTracker ids and attaches touch listeners, and it reads the lateinit views,
 * so initViews must already have run. validateInput runs when the captcha is confirmed: it checks
 * only the user name and reports the outcome on the sign-in button. isPasswordVisible is shared
 * between the eye toggle and both clear actions.
 */
package com.brilatia.aegon.person.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.community.ui.SwitchClickListener
import com.brilatia.aegon.aigc.BackClickListener
import com.brilatia.aegon.app.newcard.impl.ActionClickListener
import com.brilatia.aegon.main.activity.CaptchaDialogFragment
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.pages.GenericClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils2
import com.zendedex.community.R
import tracking.ClickTracker
import exposure.ExposureTracker
import app.model2.LoginPlatform
import app.model2.LoginResult
import trackevent.TrackEvent

open class Login2Activity : BaseLoginActivity(), View.OnClickListener, CaptchaDialogFragment.CaptchaDialogListener {

    /**
     * These lateinit views are assigned in initViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userEditText: AppCompatEditText
    lateinit var passwordEditText: AppCompatEditText
    lateinit var registerButton: TextView
    private lateinit var signInButton: Button
    private lateinit var forgetPasswordTextView: TextView
    lateinit var googleTextView: TextView
    lateinit var facebookTextView: TextView
    lateinit var twitterTextView: TextView
    lateinit var passwordEyeIcon: ImageView
    private lateinit var userNameAddButton: ImageButton
    private lateinit var userNameClearIcon: ImageView
    private lateinit var passwordClearIcon: ImageView
    private lateinit var errorHintTextView: TextView
    /**
     * Assigned in onCreate after super.onCreate, and used as the context for the forgot-password
     * frame.
     */
    lateinit var activityInstance: Login2Activity

    /**
     * false means the password is masked.
     */
    private var isPasswordVisible = false // 记录密码显示/隐藏状态
    @JvmField var isEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.activity_login2
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The action bar must be installed before supportActionBar can enable the up arrow; a tap
        // on that arrow is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setTitle(R.string.login_title)
        ThemeUtils2.applyToolbarTheme(toolbar, this)


        // 初始化控件
        findViewById<LinearLayout>(R.id.login_form)
        userEditText = findViewById(R.id.user_edit_text)
        passwordEditText = findViewById(R.id.login_password_edit_text)
        passwordEyeIcon = findViewById(R.id.user_password_eye_iv)
        signInButton = findViewById(R.id.sign_in_button)
        registerButton = findViewById(R.id.register_button)
        googleTextView = findViewById(R.id.login_google_tv)
        facebookTextView = findViewById(R.id.login_facebook_tv)
        twitterTextView = findViewById(R.id.login_twitter_tv)
        userNameClearIcon = findViewById(R.id.login_user_name_clear)
        userNameAddButton = findViewById(R.id.login_user_name_add)
        passwordClearIcon = findViewById(R.id.login_user_password_clear)
        errorHintTextView = findViewById(R.id.error_hint_tv)
        forgetPasswordTextView = findViewById(R.id.forget_password_tv)

    }

    override fun bindListeners() {
        // 绑定点击事件
        userNameClearIcon.setOnClickListener(this)
        passwordClearIcon.setOnClickListener(this)
        passwordEyeIcon.setOnClickListener(this)


        forgetPasswordTextView.setOnClickListener(this)

        // These buttons do not use this class as their listener, so onClick below has no branch
        // for their ids.
        registerButton.setOnClickListener(GenericClickListener(this, 1))
        googleTextView.setOnClickListener(SwitchClickListener(this, 3))
        facebookTextView.setOnClickListener(BackClickListener(this, 1))
        twitterTextView.setOnClickListener(LoginClickListener(this))
        signInButton.setOnClickListener(ActivityClickListener(this, 0))
        userNameAddButton.setOnClickListener(ActionClickListener(this, 2))

    }

    override fun getPageId(): Long {
        // The same number is used as the "scene" tag in onCreate, so the two values should change
        // together.
        return 6082L
    }

    override fun getPageName(): String {
        return "page_login"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry data for request code 71 are examined.
        if (data != null && requestCode == 71) {
            val loginType = data.getStringExtra("param_login_type")
            data.getBooleanExtra("param_login_status", false)
            TextUtils.isEmpty(loginType)
        }
    }

    override fun onCaptchaCancelled(captchaFailureHandler: DialogFragment) {
    }

    override fun onCaptchaConfirmed(captchaFailureHandler: DialogFragment) {
        // A confirmed captcha leads straight to input validation.
        validateInput()
    }

    override fun onClick(v: View) {
        // The start and end calls wrap the whole when, so the tracker sees every click, including
        // ids that fall to else.
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onViewClickStart(v)
        when (v.id) {
            // Clearing the user name also clears the password and resets the password field's
            // input type to a text password type. Masking is then set again from isPasswordVisible.
            R.id.login_user_name_clear -> {
                userEditText.setText("")
                userEditText.isSelected = false;
                passwordEditText.setText("")
                passwordEditText.isFocusable = true
                passwordEditText.isFocusableInTouchMode = true
                passwordEditText.isLongClickable = true
                // The input type is reset before the transformation method so that the current
                // visibility choice is applied last.
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordEditText.transformationMethod = if (isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            }

            // Unlike clearing the user name, this marks the password field selected and re-enables
            // the eye icon.
            R.id.login_user_password_clear -> {
                passwordEditText.setText("")
                passwordEditText.isSelected = true;
                passwordEyeIcon.isEnabled = true
                passwordEditText.isFocusable = true
                passwordEditText.isFocusableInTouchMode = true
                passwordEditText.isLongClickable = true
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordEditText.transformationMethod = if (isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            }

            R.id.user_password_eye_iv -> {
                if (!isPasswordVisible) {
                    passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    passwordEyeIcon.isSelected = true
                } else {
                    passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordEyeIcon.isSelected = false;
                }
                isPasswordVisible = !isPasswordVisible
                // Moves the caret to the end of the text after the display changes.
                passwordEditText.setSelection(passwordEditText.text!!.length)
                passwordEditText.postInvalidate()
            }

            R.id.forget_password_tv -> {
                // The title, page and argument are set on the builder, and commitPage runs before
                // frameConfig is read for navigation.
                val builder = FrameConfig.FrameConfigBuilder(activityInstance)
                builder.setTitleFromRes(R.string.recover_password_title)
                builder.addPageFromTitleRes(
                    R.string.update_pwd,
                    getString(R.string.update_pwd)
                )
                builder.putArgument(
                    getString(R.string.key_recover_password),
                    getString(R.string.values_recover_password)
                )
                builder.commitPage()

                AppNavigator.startFrameActivity(activityInstance, builder.frameConfig)
            }

            else -> {

            }
        }
        tracker.onViewClickEnd(v)
    }

    fun validateInput() {
        var cancel = false
        var focusView: View? = null

        // TextUtils.isEmpty(null) is true, so password always holds the field's text.
        val password = if (TextUtils.isEmpty(null)) passwordEditText.text.toString() else null
        val userName = userEditText.text.toString()

        // Reset errors.
        userEditText.error = null
        passwordEditText.error = null

        val trackerParams = hashMapOf<String, Any>()

        // Check for a valid user name.
        if (TextUtils.isEmpty(userName)) {
            errorHintTextView.text = getString(R.string.user_name_null);
            focusView = userEditText
            cancel = true
            trackerParams["return_code"] = LoginResult.USER_NAME_INVALID.getValue()
        }

        if (cancel) {
            focusView?.requestFocus()
        }

        trackerParams["login_type"] = LoginPlatform.APKPURE.getValue()
        // The parameters go onto the sign-in button, and an exposure report for that button
        // follows.
        DatongTracker.setElementIdWithParams(
            signInButton,
            "login_button",
            trackerParams,
            false
        )
        ExposureTracker.Holder.INSTANCE.report(signInButton, TrackEvent.METHOND_AFTER)
    }

    // The tracker sees every touch before and after it is dispatched.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        // The return value is both passed to the post-dispatch tracker call and returned, so
        // consumption is unchanged.
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set here, after super.onCreate, so any code that runs before this point sees it
        // uninitialized.
        this.activityInstance = this;
        AnalyticsUtils.logScreenView(this, "login", null)

        val dataTag = hashMapOf<String, Any>()
        dataTag["scene"] = 6082L
        // Tags the root content view with scene 6082, matching getPageId.
        DatongTracker.setElementIdWithParams(
            findViewById<View>(android.R.id.content),
            "scene",
            dataTag,
            false
        )


        DatongTracker.setElementId(userEditText, "user_box", false)
        DatongTracker.setElementId(passwordEditText, "password_box", false)
        DatongTracker.setElementId(registerButton, "register_button", false)
        DatongTracker.setElementId(forgetPasswordTextView, "forgot_password_button", false)

        // The three third-party login links and the sign-in button are each reported with their
        // LoginPlatform value.
        reportLoginTypeClick(googleTextView, LoginPlatform.GOOGLE.getValue())
        reportLoginTypeClick(facebookTextView, LoginPlatform.FACEBOOK.getValue())
        reportLoginTypeClick(twitterTextView, LoginPlatform.TWITTER.getValue())
        reportLoginSuccess(this, signInButton, LoginPlatform.APKPURE.getValue())
        // Each field gets its own touch listener built with this activity.
        userEditText.setOnTouchListener(LoginTouchListener(this))
        passwordEditText.setOnTouchListener(Login2TouchListener(this))
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in initViews; returning true marks the
        // selection as handled.
        if (menuItem.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs the event again.
        AnalyticsUtils.logActivityEvent(this, "login", "Login2Activity")
    }
}
