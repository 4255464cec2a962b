/*
 * Serves as the base for login screens. It reads a LoginParamBean from the launching intent,
 * substitutes an empty one when none is present, and leaves listener binding to subclasses through
 * bindListeners. Its companion offers static helpers that check the two agreement boxes and send
 * click reports to DatongTracker, each carrying the login type, a return code and, when known, a
 * user id. Touch dispatch and configuration changes are also forwarded to ClickTracker.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.model.LoginParamBean
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker
import app.model2.LoginResult
import app.model2.PrivacyAgreement

abstract class BaseLoginActivity : BaseActivity() {
    @JvmField
    var loginParam: LoginParamBean? = null

    @JvmField
    var loginView: View? = null

    override fun initParams() {
        intent?.apply {
            loginParam = getParcelableExtra<LoginParamBean>("param_login")
            intent?.getIntExtra("pre_register_login", -3)
        }
        // After this check loginParam is never null, whether the intent was missing or simply had
        // no "param_login" extra.
        if (loginParam == null) {
            loginParam = LoginParamBean()
        }
    }

    /**
     * Hook for subclasses; the base version binds nothing.
     */
    open fun bindListeners() {
    }

    /** The login parameters are read before the views are set up, the listeners bound after. */
    override fun initView() = initParams()

    override fun initData() = bindListeners()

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
        ClickTracker.Holder.INSTANCE.trackOnConfigurationChanged(this, configuration)
    }

    companion object {
        /**
         * True only when both boxes are ticked; a single unchecked box is enough to return false.
         */
        @JvmStatic
        fun areAgreementsChecked(
            termsOfServiceCheckBoxView: CheckBox,
            privacyPolicyCheckBoxView: CheckBox
        ): Boolean = termsOfServiceCheckBoxView.isChecked && privacyPolicyCheckBoxView.isChecked

        /**
         * Sends the login_button event with the SUCCESS code and no user id.
         */
        @JvmStatic
        fun reportLoginSuccess(activity: BaseLoginActivity, view: View, type: String) =
            reportLoginClick(view, type, null, LoginResult.SUCCESS.getValue())

        @JvmStatic
        fun reportPrivacyDisagree(activity: BaseLoginActivity, view: View, type: String) =
            reportLoginClick(
                view,
                type,
                null,
                LoginResult.DISAGREE_PRIVACY_POLICY.getValue()
            )

        /**
         * The "userid" key is added only for a non-empty uid. TextUtils.isEmpty treats null as
         * empty, so the non-null assertion is reached only with a real string. For example, type
         * "phone" with uid null yields a map holding just login_type and return_code.
         */
        @JvmStatic
        fun reportLoginClick(
            view: View,
            type: String,
            uid: String?,
            returnCode: String
        ) {
            val extra = mutableMapOf<String, Any>().apply {
                put("login_type", type)
                put("return_code", returnCode)
                if (!TextUtils.isEmpty(uid)) put("userid", uid!!)
            }
            DatongTracker.reportButtonClick(
                view,
                "login_button",
                extra,
                false
            )
        }

        /**
         * Unlike reportLoginClick, this always sends the SUCCESS code and never a user id, under
         * the login_type_button event.
         */
        @JvmStatic
        fun reportLoginTypeClick(view: View, type: String) {
            val returnCode = LoginResult.SUCCESS.getValue()
            val extra = mutableMapOf<String, Any>().apply {
                put("login_type", type)
                put("return_code", returnCode)
            }
            DatongTracker.reportButtonClick(
                view,
                "login_type_button",
                extra,
                false
            )
        }

        @JvmStatic
        fun reportPrivacyToggle(privacyPolicyCheckBoxView: CheckBox) {
            // The reported value follows the box's state at the moment of the call: AGREE when
            // ticked, DISAGREE otherwise.
            val agree = if (privacyPolicyCheckBoxView.isChecked) PrivacyAgreement.AGREE.getValue()
            else PrivacyAgreement.DISAGREE.getValue()
            val extra = mutableMapOf<String, Any>().apply {
                put("is_agree_privacy_policy", agree)
            }
            DatongTracker.reportButtonClick(
                privacyPolicyCheckBoxView,
                "is_agree_privacy_policy_button",
                extra,
                false
            )
        }

    }
}
