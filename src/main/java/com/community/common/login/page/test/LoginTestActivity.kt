/*
 * Shows the current login state from LoginManager and wires buttons for password, debug and
 * email-related login flows, plus a debug panel. Views are found by id on first access.
 * initListener sets the click handlers, fills the debug inputs from ShellSettings and draws the
 * status once. onLoginStateChanged redraws the status whenever the manager reports a change. The
 * activity joins LoginManager.loginListeners in onCreate and leaves in onDestroy, so callbacks
 * arrive only between those two calls.
 */
package com.community.common.login.page.test

import android.content.Intent
import app.account.UserInfo2
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import com.community.common.login.LoginListener
import com.community.common.login.LoginManager
import com.community.common.login.page.EmailBindActivity
import com.community.common.login.page.EmailVerificationActivity
import app.shell.ShellSettings

/**
 * 登录测试页面：展示当前登录状态，并提供登录、登出及调试登录等入口。
 *
 * - 登录状态文本：未登录显示 `not login`，已登录显示用户 id / name。
 *
 * 登录态变化通过 [LoginListener] 回调刷新。
 */
class LoginTestActivity : BaseActivity(), LoginListener {

    /**
     * Each view here is looked up by id only on first access, not when the activity is built, so
     * it must not be read before the activity's content view exists.
     */
    private val statusView by lazy { findViewById<TextView>(R.id.tv_login_status) }
    private val loginBtn by lazy { findViewById<Button>(R.id.btn_login) }
    private val logoutBtn by lazy { findViewById<Button>(R.id.btn_logout) }
    private val registerBtn by lazy { findViewById<Button>(R.id.btn_register) }

    override fun getLayoutId(): Int = R.layout.activity_login_test

    override fun initListener() {
        loginBtn.setOnClickListener {
            LoginManager.loginUDB(this, username = "demo_user", pwd = "PASSWORD_PLACEHOLDER")
        }
        logoutBtn.setOnClickListener { LoginManager.logout(this) }
        // Sends the trimmed UID and token fields, and both the success and failure branches of
        // then redraw the status, so the text shows whatever state the attempt left.
        debugLoginBtn.setOnClickListener {
            LoginManager.loginDebug(
                this,
                sid = uidInput.text.toString().trim(),
                token = tokenInput.text.toString().trim()
            ).then({ updateStatus() }, { updateStatus() })
        }
        // Registering starts on the login page (its email entrance).
        registerBtn.setOnClickListener { LoginManager.startLogin(this) }
        bindEmailBtn.setOnClickListener { startActivity(Intent(this, EmailBindActivity::class.java)) }
        verifyEmailBtn.setOnClickListener { startActivity(Intent(this, EmailVerificationActivity::class.java)) }

        // Draws the status once at setup, and later changes arrive through onLoginStateChanged.
        updateStatus()

        // Passing the negation of the current visibility flips the panel: VISIBLE becomes GONE,
        // while GONE or INVISIBLE becomes VISIBLE.
        debugToggleView.setOnClickListener {
            toggleDebugVisibility(debugContentView.visibility != View.VISIBLE, 0)
        }
        debugSectionView.setOnClickListener {
            toggleDebugVisibility(debugContentView.visibility != View.VISIBLE, 1)
        }
        // Prefills the debug fields from stored settings, and a missing key (null) gives an empty
        // field.
        uidInput.setText(ShellSettings.getDataString(LoginManager.getApplication(), "debugUID") ?: "")
        tokenInput.setText(ShellSettings.getDataString(LoginManager.getApplication(), "debugToken") ?: "")
        copyTokenView.setOnClickListener {
            // Copies the field text as typed, without trimming, under the clip label token.
            val token = tokenInput.text.toString()
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("token", token))
            Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show()
        }
        // Deletes both stored debug keys and logs out, then redraws the status directly instead of
        // relying only on the listener callback.
        clearCacheBtn.setOnClickListener {
            ShellSettings.removeDataString(LoginManager.getApplication(), "debugUID")
            ShellSettings.removeDataString(LoginManager.getApplication(), "debugToken")
            LoginManager.logout(this)
            Toast.makeText(this, "缓存已清", Toast.LENGTH_SHORT).show()
            updateStatus()
        }
    }

    /**
     * Picks the text from isLoggedIn alone, so when logged in while userInfoData holds no value,
     * the ?. calls print id=null and name=null.
     */
    private fun updateStatus() {
        statusView.text = if (LoginManager.isLoggedIn()) {
            val info = LoginManager.userInfoData.value
            "[logged in]\nid=${info?.id}\nname=${info?.name}\n"
        } else {
            "not login"
        }
    }

    /**
     * Ignores both arguments and re-reads LoginManager, so the text follows the manager's current
     * state.
     */
    override fun onLoginStateChanged(isLogin: Boolean, userInfo: UserInfo2?) {
        updateStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the removal in onDestroy, and without that removal the
        // listener list would keep referencing this finished activity.
        LoginManager.loginListeners.add(this)
        // 调试相关的视图默认隐藏
        arrayOf(debugSectionView, debugToggleView, tokenInput, uidInput, clearCacheBtn, copyTokenView)
            .forEach { it.visibility = View.GONE }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.loginListeners.remove(this)
    }

    private val debugLoginBtn by lazy { findViewById<Button>(R.id.btn_debug_login) }
    private val bindEmailBtn by lazy { findViewById<Button>(R.id.btn_bind_email) }
    private val verifyEmailBtn by lazy { findViewById<Button>(R.id.btn_verify_email) }
    private val debugSectionView by lazy { findViewById<View>(R.id.ll_debug_section) }
    private val debugToggleView by lazy { findViewById<View>(R.id.ll_debug_toggle) }
    private val debugContentView by lazy { findViewById<View>(R.id.ll_debug_content) }
    private val tokenInput by lazy { findViewById<EditText>(R.id.et_debug_token) }
    val uidInput by lazy { findViewById<EditText>(R.id.et_debug_uid) }
    /** Whether the login-test request is sent as a test (read when the test button is clicked). */
    val testSwitch = lazy { findViewById<Switch>(R.id.switch_login_test) }
    private val clearCacheBtn by lazy { findViewById<View>(R.id.btn_clear_debug_cache) }
    private val copyTokenView by lazy { findViewById<View>(R.id.tv_copy_debug_token) }

    /**
     * A true value shows the content view, and false uses GONE, so the hidden panel takes no
     * layout space; only debugContentView changes here.
     */
    private fun toggleDebugVisibility(visible: Boolean, type: Int) {
        debugContentView.visibility = if (visible) View.VISIBLE else View.GONE
    }
    companion object {
        const val INITIAL_STATE = 0

    }
}
