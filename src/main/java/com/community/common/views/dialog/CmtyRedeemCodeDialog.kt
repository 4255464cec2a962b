/*
 * Shows a centered redeem-code dialog whose views are looked up lazily. initView wires the close,
 * confirm and help actions and prefills initialCode, and confirming starts a ClickRedeemCoroutine
 * in the activity's lifecycle scope.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import kotlinx.coroutines.launch

class CmtyRedeemCodeDialog(activity: Activity) : BaseCountDownDialog(activity) {
    /**
     * Each view is found by findViewById on its first access, not when the dialog is constructed.
     */
    private val closeButton by lazy {
        findViewById<View>(R.id.cmty_me_redeem_code_dialog_close_button)
    }

    val codeInput by lazy {
        findViewById<EditText>(R.id.cmty_me_redeem_code_dialog_code_input)
    }

    val tipText by lazy {
        findViewById<TextView>(R.id.cmty_me_redeem_code_tip_text)
    }

    val inputHint by lazy {
        findViewById<View>(R.id.cmty_me_redeem_code_dialog_tip_area)
    }

    private val helpLink by lazy {
        findViewById<TextView>(R.id.cmty_me_redeem_code_dialog_help_link)
    }

    private val confirmButton by lazy {
        findViewById<View>(R.id.cmty_me_redeem_code_dialog_confirm_button)
    }

    /**
     * Read only once, in initView, so it reaches the input only if set before initView runs; null
     * skips the prefill.
     */
    var initialCode: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_cmty_me_redeem_code
    }

    override fun initView() {
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(null)
        setCanceledOnTouchOutside(false)

        setCountDown(false)

        closeButton.setOnClickListener {
            dismiss()
        }

        // The watcher is attached before the prefill below, so the setText for initialCode also
        // passes through it.
        codeInput.addTextChangedListener(RedeemCodeTextWatcher(this))
        confirmButton.setOnClickListener {
            launchRedeem()
        }

        helpLink.setOnClickListener {
            AppNavigator.openPrivacyPolicy(context)
        }

        initialCode?.let {
            codeInput.setText(it)
        }
    }

    fun launchRedeem() {
        val act = activity
        // lifecycleScope ties the coroutine to the activity's lifecycle. Without a LifecycleOwner
        // the tap only logs an error and nothing is redeemed.
        if (act is LifecycleOwner) {
            act.lifecycleScope.launch { ClickRedeemCoroutine(this@CmtyRedeemCodeDialog).run() }
        } else {
            AppLogger.e("CmtyRedeemCodeDialog, activity not lifecycleOwner")
        }
    }
}
