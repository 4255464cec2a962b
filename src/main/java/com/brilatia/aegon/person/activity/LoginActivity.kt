package com.brilatia.aegon.person.activity

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.cms.activity.ButtonActionClickListener
import com.zendedex.community.R

/**
 * The username and password login screen with a second password field that repeats the first.
 * Everything of [Login2Activity] stays; the confirm row adds its own clear button and eye icon,
 * whose clicks go through the shared click listeners (clear: ButtonActionClickListener kind 1,
 * eye: MultiActionClickListener2 kind 2, which flips [loginFlagTwo]).
 */
class LoginActivity : Login2Activity() {

    lateinit var confirmPwdEditView: AppCompatEditText
    lateinit var confirmPwdEyeView: ImageView
    private lateinit var confirmPwdClearView: ImageView

    // True while the confirm password is shown as plain text.
    var loginFlagTwo = false

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews() {
        super.initViews()
        confirmPwdEditView = findViewById(R.id.login_confirm_password_edit_text)
        confirmPwdClearView = findViewById(R.id.login_confirm_password_clear)
        confirmPwdEyeView = findViewById(R.id.confirm_password_eye_iv)
    }

    override fun bindListeners() {
        super.bindListeners()
        confirmPwdClearView.setOnClickListener(ButtonActionClickListener(this, 1))
        confirmPwdEyeView.setOnClickListener(MultiActionClickListener2(this, 2))
    }
}
