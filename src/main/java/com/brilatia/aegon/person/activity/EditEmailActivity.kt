/*
 * Lets the user change the account email. A hint line shows the remaining edit count in red, the
 * input is prefilled from the intent, and the change button is enabled only for a well-formed
 * address that differs from the current account's. updateSubmitState holds that rule and also
 * refreshes the length counter; initData calls it once so the screen opens in the right state.
 * Page 6114 is reported as a scene with exposures for the input and the button, and touches and
 * configuration changes go to ClickTracker.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import app.booster2.ViewLookup as HintViewLookup
import app.card.ActivityViewLazyGetter
import app.card.CallbackViewLookupAlt
import app.card.DelegatedViewLookup
import app.card.ViewLookup
import com.brilatia.aegon.cms.activity.ClickActionDispatcher
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.CmtyTitleBar
import tracking.ClickTracker

@Deprecated(message = "新增邮箱登录后废弃")
class EditEmailActivity : BaseActivity() {

    private val titleBar by lazy(DelegatedViewLookup(this, 4))
    private val countHintText by lazy(HintViewLookup(this, 1))
    private val emailInputView by lazy(ViewLookup(this, 3))
    private val lengthCounter by lazy(CallbackViewLookupAlt(this, 4))
    private val changeButton by lazy(ActivityViewLazyGetter(this, 3))

    /**
     * Every read and write of the input goes through this cast of the lazily found view.
     */
    val emailInput: EditText
        get() = emailInputView as EditText

    override fun getLayoutId(): Int = R.layout.activity_edit_email

    override fun getPageId(): Long = 6114L

    public override fun initData() {
        // A missing "count" extra gives 0. With no intent at all, times is null and its toString
        // yields the text "null", which is then formatted and searched for.
        val times = intent?.getLongExtra("count", 0L)
        val content = resources.getString(R.string.edit_email_edit_times, times.toString())
        // The first occurrence of the count in the formatted text decides the red range. For
        // example, start 13 with count 3 gives red over [13, 14) and grey from 14 to the end.
        val start = content.indexOf(times.toString())
        // Text before the count is grey, the count starting at start is red, and the text after
        // it is grey again.
        val span = SpannableStringBuilder(content).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#3A3A3A")),
                0,
                start,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#ff2846")),
                start,
                start + times.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#3A3A3A")),
                start + times.toString().length,
                content.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        (countHintText as TextView).text = span
        (titleBar as CmtyTitleBar).apply {
            setIconClickListener(
                EditEmailCloseClickListener(
                    this@EditEmailActivity
                )
            )
            setTitle(this@EditEmailActivity.resources.getString(R.string.me_info_email_label))
        }

        // The prefill is skipped for a missing or empty email and for one equal to the
        // login_head_description string.
        val emailString = intent?.getStringExtra("email")
        if (!TextUtils.isEmpty(emailString) &&
            emailString != resources.getString(R.string.login_head_description)
        ) {
            emailInput.setText(emailString)
        }
        // The watcher is added after the prefill, so the setText above does not reach it;
        // updateSubmitState is therefore called directly below.
        emailInput.addTextChangedListener(EditEmailTextWatcher(this))
        (changeButton as TextView).setOnClickListener(ClickActionDispatcher(this, 2))
        updateSubmitState()
    }

    override fun initReport() {
        super.initReport()
        // Uses the same page id that getPageId returns.
        DTReportUtils.reportScene(window.decorView, 6114L)
        DatongTracker.reportViewExposure(
            emailInput,
            "email_address_format",
            false
        )
        DatongTracker.reportViewExposure(
            changeButton as TextView,
            "change_button",
            false
        )
    }

    // Lets the event tracker see the touch before and after it is dispatched.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
    }

    fun updateSubmitState() {
        val submitButton = changeButton as TextView
        val regex = Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}")
        val isValidEmail = regex.matches(emailInput.text.toString())
        // The current account's address is only looked up for a well-formed input.
        val canSubmit = isValidEmail &&
                LoginManager.instance.getUserInfoData()?.email != emailInput.text.toString()
        // When no user info is loaded, the comparison is with null, so any valid address can be
        // submitted.
        submitButton.isEnabled = canSubmit
        (lengthCounter as TextView).text =
            "${emailInput.length()}/$CHARACTER_COUNT_DIVISOR"
    }

    companion object {
        /**
         * Used only as the denominator of the counter text, e.g. "12/40"; nothing here stops input
         * beyond 40 characters.
         */
        private const val CHARACTER_COUNT_DIVISOR = 40

        /** Read by the screen's view lookups (app.card.ActivityViewLazyGetter); no flag is set here. */
        const val DEFAULT_FLAG = 0
    }
}
