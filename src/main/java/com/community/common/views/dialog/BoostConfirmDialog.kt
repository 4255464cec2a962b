/*
 * Confirmation dialog whose two buttons pass the current state of its agreement check box to a
 * listener. It never starts the inherited countdown and cannot be closed by touching outside it.
 * The buttons themselves do not dismiss it, so closing is left to the listener. Changes to the
 * check box are only reported to the click tracker.
 */
package com.community.common.views.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.booster2.BoostDialogListener
import com.zendedex.community.R
import tracking.ClickTracker

class BoostConfirmDialog(activity: AppCompatActivity, mListener: BoostDialogListener): BaseCountDownDialog(activity) {
    /**
     * The BoostDialogListener parameter is assigned to this BoostConfirmListener type, so it must
     * implement that interface.
     */
    val listener: BoostConfirmListener = mListener
    /**
     * These lazy lookups are valid only after onCreate has set the layout, and the two button ids
     * must be TextViews for the casts in initView.
     */
    private val confirmButton: View by lazy { findViewById(R.id.tv_positive) }
    private val cancelButton: View by lazy { findViewById(R.id.tv_cancel) }
    val agreeCheckBox: CheckBox by lazy { findViewById(R.id.check_box) }

    /**
     * The box is reset to unchecked before the change callback is attached, so that reset is not
     * reported to the tracker.
     */
    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        (confirmButton as TextView).setOnClickListener { listener.onConfirm(agreeCheckBox.isChecked) }
        (cancelButton as TextView).setOnClickListener { listener.onCancel(agreeCheckBox.isChecked) }
        (agreeCheckBox).setChecked(false)
        (agreeCheckBox).setOnCheckedChangeListener(CheckBoxAgreeChangeCallback())
    }

    override fun getLayoutResId(): Int =
        R.layout.dialog_cmty_boost_confirm
    interface BoostConfirmListener {
        fun onConfirm(isChecked: Boolean)
        fun onCancel(isChecked: Boolean)
    }

    // Only reports the check change to the click tracker.
    class CheckBoxAgreeChangeCallback : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Each change is reported as a before and after pair with the same view and state.
            val tracker = ClickTracker.Holder.instance
            tracker.beforeCheckedChanged(buttonView, isChecked)
            tracker.afterCheckedChanged(buttonView, isChecked)
        }
    }
}
