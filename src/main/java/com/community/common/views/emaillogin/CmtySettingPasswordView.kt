/*
 * Builds a vertical password-setting form from an inflated layout: an email line, password and
 * repeat fields, an error line, a rule list and a confirm button. The rule list gets each row's
 * icon from createRuleIcon, which reads the per-rule flags in ruleResults, and
 * ruleResultByPosition hands out that same map. Callers read password and passwordRepeat, report
 * errors through showError or showRepeatError, and receive confirm and back clicks through
 * setOnConfirmListener and setBackClickListener.
 */
package com.community.common.views.emaillogin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.community.common.views.IconViewHolder
import com.community.common.views.RedeemRuleAdapter
import com.google.android.gms.measurement.internal.ViewSetters
import androidx.core.content.res.ResourcesCompat
import passwordrules.PasswordRules
import app.community.ui.ClickBinder
import app.community.ui.PasswordRuleTextWatcher
import app.community.ui.PasswordWatcher
import app.community.ui.RuleItemDecoration
import java.util.LinkedHashMap

class CmtySettingPasswordView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, DEFAULT_FLAG) {

    /**
     * These lookups are lazy because findViewById only finds the children once init has inflated
     * the layout, and init inflates before initView touches any of them.
     */
    private val mBackView by lazy { findViewById<View>(R.id.cmty_setting_global_back) }

    private val emailTv by lazy { findViewById<TextView>(R.id.cmty_setting_password_email_tip) }
    private val passwordTipTv by lazy {
        findViewById<TextView>(
            R.id.cmty_setting_password_similar_tip
        )
    }
    val passwordEt by lazy {
        findViewById<EditText>(R.id.cmty_setting_password_input)
    }
    val eyeIv by lazy { findViewById<View>(R.id.cmty_setting_password_input_eye) }
    val clearIv by lazy { findViewById<View>(R.id.cmty_setting_password_input_clear) }
    val passwordEtRepeat by lazy {
        findViewById<EditText>(R.id.cmty_setting_password_input2)
    }
    val repeatEyeIv by lazy { findViewById<View>(R.id.cmty_setting_password_input2_eye) }
    val repeatClearIv by lazy { findViewById<View>(R.id.cmty_setting_password_input2_clear) }

    private val errTv by lazy { findViewById<TextView>(R.id.cmty_setting_password_input_error_tip) }
    private val ruleRv by lazy { findViewById<RecyclerView>(R.id.cmty_setting_password_requirements) }
    private val mConfirmBtn by lazy { findViewById<View>(R.id.cmty_setting_password_confirm) }

    val confirmBtn: View
        get() = mConfirmBtn

    val password: String
        get() = passwordEt.text.toString()
    val passwordRepeat: String
        get() = passwordEtRepeat.text.toString()

    private val confirmHolder = ClickBinder()
    val resultLiveData = MutableLiveData<Boolean>()

    /**
     * Passes the gray drawable and the repeat field to ViewSetters.k, the counterpart of the
     * red-stroke drawable in showRepeatError, then hides the error line by passing null.
     */
    fun resetPasswordState() {
        ViewSetters.k(R.drawable.bg_gray_round_4, passwordEtRepeat)
        showError(null)
    }

    /**
     * Null or empty hides the error line and leaves its old text in place. Any other string is
     * shown: for example, "Too short" sets the text and makes the line visible.
     */
    fun showError(error: String?) {
        if (!error.isNullOrEmpty() && error.isNotEmpty()) {
            errTv.text = error
            errTv.visibility = View.VISIBLE
        } else {
            errTv.visibility = View.GONE
        }
    }

    fun showRepeatError(error: String?) {
        ViewSetters.k(R.drawable.bg_gray_round_4_red_stroke, passwordEtRepeat)
        showError(error)
    }

    fun setPasswordTipVisibility(visible: Boolean) {
    }

    /**
     * An empty email leaves the previously shown text unchanged.
     */
    fun setEmail(email: String) {
        if (email.isNotEmpty()) {
            emailTv.text = email
        }
    }

    /** Whether the shown email can be changed here (it is locked when the email is already known). */
    fun setEmailEditEnable(enable: Boolean) {
        emailTv.isEnabled = enable
    }

    fun hideBackView() {
        mBackView.visibility = View.GONE
    }

    fun setOnConfirmListener(listener: (() -> Unit)?) {
        confirmHolder.callback = listener
    }

    /**
     * Holds a pass flag for each rule index, in insertion order. initView seeds every index of
     * ruleTexts with false, and createRuleIcon treats a missing entry the same as a false one.
     */
    private val ruleResults: LinkedHashMap<Int, Boolean> = LinkedHashMap()
    /**
     * Declared before init, so both lists exist when initView runs. Position 0 is the length rule
     * and position 1 is the content rule.
     */
    private val ruleTexts = listOf(
        context.getString(R.string.setting_password_rule_length),
        context.getString(R.string.setting_password_rule_content)
    )

    var adapter: RedeemRuleAdapter? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cmty_setting_password_view, this, true)
        initView(context)
        confirmHolder.bind(mConfirmBtn)
        resultLiveData.observeForever { }
    }

    private fun initView(context: Context) {
        // the confirm button starts enabled only when every password rule passes
        mConfirmBtn.isEnabled = PasswordRules.check(passwordEt.text.toString()).values.all { it }

        // 密码输入监听
        passwordEt.addTextChangedListener(PasswordRuleTextWatcher(this))

        // 确认密码输入监听
        passwordEtRepeat.addTextChangedListener(PasswordWatcher(this))

        // 返回按钮
        mBackView.setOnClickListener {
            backClickListener?.onBackClick()
        }

        // RecycleView
        ruleRv.layoutManager = LinearLayoutManager(context)
        // 密码输入规则
        for (i in ruleTexts.indices) {
            // All rules start failed, but while the password is empty createRuleIcon shows no icon
            // rather than a red one.
            ruleResults[i] = false
        }

        adapter = RedeemRuleAdapter(context, ruleTexts)
        // The adapter calls this lambda with a row position to get that row's icon from
        // createRuleIcon.
        adapter?.itemStateProvider = { position -> createRuleIcon(context, position) }
        ruleRv.addItemDecoration(RuleItemDecoration(context))
        ruleRv.adapter = adapter
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** The icon of password rule [position] (the rule list's item state). */
        @JvmStatic
        fun createStatusIcon(view: CmtySettingPasswordView, context: Context, position: Int): IconViewHolder.IconConfig? =
            view.createRuleIcon(context, position)
    }

    /**
     * Returns the map that createRuleIcon reads, not a copy, so writes through it change what
     * createRuleIcon returns.
     */
    val ruleResultByPosition: MutableMap<Int, Boolean>
        get() = ruleResults

    val list: List<String>
        get() = ruleTexts

    /**
     * Declared after init, so its null initializer runs after init. That is harmless because init
     * only stores a click lambda that reads this field later.
     */
    private var backClickListener: BackClickListener? = null

    interface BackClickListener {
        fun onBackClick()
    }

    // 方法来设置监听器
    fun setBackClickListener(listener: BackClickListener) {
        backClickListener = listener
    }

    /**
     * Resolves three states. A rule marked true gets the success icon; otherwise a non-empty
     * password gets the fail icon; an empty password gets null. For example, ruleResults {0=true,
     * 1=false} with text "abc" gives success at 0 and fail at 1.
     */
    private fun createRuleIcon(context: Context, position: Int): IconViewHolder.IconConfig? {
        //正确规则: 绿色 √
        if (ruleResults[position] == true) {
            return IconViewHolder.IconConfig(ResourcesCompat.getDrawable(context.resources, R.drawable.icon_rule_succ, null))
        }

        //错误规则: 红色 ×
        if (!passwordEt.text.isNullOrEmpty()) {
            return IconViewHolder.IconConfig(ResourcesCompat.getDrawable(context.resources, R.drawable.icon_rule_fail, null))
        }

        //初始状态: 没有ICON
        return null
    }
}
