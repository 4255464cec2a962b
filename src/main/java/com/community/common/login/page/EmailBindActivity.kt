/*
 * Lets the user type an email address to bind, optionally shows a reward amount passed in by
 * start, and hands the address to EmailVerificationActivity. initViews sizes the logo and reward
 * tip from the screen width and reads the point extra. It also adds a text watcher, so
 * refreshState updates the length counter and the confirm button's enabled state on every edit.
 * Confirming passes a callback that runs bindEmail in this activity's lifecycleScope once a code
 * is entered on the verification page, handing over the code and that page.
 */
package com.community.common.login.page

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import tracking.ClickTracker
import logging.Logger2
import app.image.ImageLoader
import util.SizeUtils

class EmailBindActivity : BaseActivity() {

    companion object {
        /**
         * Default for the point extra when the intent does not carry one; 0 hides the reward row.
         */
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun start(context: Context, point: Long) {
            val intent = Intent(context, EmailBindActivity::class.java).apply {
                // A context that is not an Activity has no task to join, so startActivity needs
                // NEW_TASK to succeed.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("point", point)
            }
            context.startActivity(intent)
        }
    }

    val logger = Logger2("EmailBindActivity")

    /**
     * Each view is looked up lazily on first use, so none may be touched before the content view
     * has been set.
     */
    private val logoImage by lazy { findViewById<AppCompatImageView>(R.id.logo_image) }
    val emailInput by lazy { findViewById<EditText>(R.id.email_edittext) }
    private val countText by lazy { findViewById<TextView>(R.id.count_text) }
    private val confirmButton by lazy { findViewById<View>(R.id.confirm_button) }
    private val rewardContainer by lazy { findViewById<View>(R.id.reward_container) }
    private val rewardTipText by lazy { findViewById<TextView>(R.id.reward_tip_text) }
    private val backButton by lazy { findViewById<View>(R.id.back_button) }

    private var point = 0L

    override fun getLayoutId(): Int = R.layout.activity_email_bind
    override fun getPageName(): String? = "page_email_binding "

    override fun getPageId(): Long = 6017L

    override fun reportPageView() {
        super.reportPageView()
        DTReportUtils.reportScene(window.decorView, 6017)

        // Tags the confirm button for element reporting with the current login type's name, or an
        // empty string when there is no user info or no login type.
        DatongTracker.setElementReport(
            confirmButton,
            "confirm_button",
            mutableMapOf(
                "login_source" to (LoginManager.userInfoData.value?.loginType?.name ?: "")
            ),
            false
        )
    }

    override fun initViews() {

        // rate is the screen width measured in units of 360dp: on a screen exactly 360dp wide it
        // is 1 and the tip margin below is 103dp; on one twice as wide it is 2 and the margin
        // doubles.
        val rate = resources.displayMetrics.widthPixels / AttrUtils.dpToPx(360f).toFloat()
        // The logo height follows the screen width, so a 1080 px wide screen gives 0.17777778 ×
        // 1080 = 192 px.
        val rate2 = 0.17777778f * resources.displayMetrics.widthPixels
        val layoutParams = logoImage.layoutParams
        layoutParams.height = SizeUtils.roundPx(rate2)
        logoImage.layoutParams = layoutParams
        val rewardTipLayoutParams = rewardTipText.layoutParams as ViewGroup.MarginLayoutParams
        rewardTipLayoutParams.marginEnd = SizeUtils.roundPx(AttrUtils.dpToPx(103f) * rate)
        rewardTipText.layoutParams = rewardTipLayoutParams

        ImageLoader.loadWithOptions(
            this,
            "https://static.assets.example/wupload/xy/aprojectadmin/1Esvn2YL.png",
            logoImage,
            ImageLoader.baseRequestOptions()
        )

        // A missing extra yields DEFAULT_FLAG, that is 0.
        point = (intent.getLongExtra("point", DEFAULT_FLAG.toLong())).toLong()

        // Zero or negative values hide the reward row, but the tip text is still formatted below
        // in either case.
        rewardContainer.visibility = if (point > 0) View.VISIBLE else View.GONE

        rewardTipText.text = String.format(getString(R.string.link_email_reward_tip_text), point.toString())

        backButton.setOnClickListener {
            finish()
        }

        // refreshState runs after every edit, which keeps the counter and the button state in step
        // with the text.
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshState()
            }
        })

        // The watcher fires only on changes, so this call sets the starting state: an empty field
        // shows 0/40 with confirm disabled.
        refreshState()

        confirmButton.setOnClickListener {
            // Read at click time; the watcher keeps the button enabled only while the pattern
            // matches, so the address passed on is never empty and start's empty check does not
            // stop it.
            val email = emailInput.text.toString()
            EmailVerificationActivity.start(
                this@EmailBindActivity,
                email,
                onVerifyCodeInputSuccess = { activity, verificationCode ->
                    // On success both the verification page and this page close (bindEmail); on
                    // a failure the verification page stays open with the server's message.
                    lifecycleScope.launch { bindEmail(verificationCode, activity) }
                }
            )
        }

        emailInput.requestFocus()
    }

    // Report the touch before and after the view hierarchy handles it.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val tracker = ClickTracker.instance
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.onConfigurationChanged(this, newConfig)
    }

    fun refreshState() {
        // Shows the current character count against 40, for example 12/40 after twelve characters.
        countText.text = "${emailInput.length()}/40"

        confirmButton.isEnabled = emailInput.text.toString().matches(
            "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}".toRegex()
        )
    }
}
