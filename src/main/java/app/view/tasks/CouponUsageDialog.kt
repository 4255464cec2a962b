/*
 * Shows a bottom sheet with a fixed title, the coupon usage instructions passed in the fragment
 * arguments, and close and confirm controls.
 */
package app.view.tasks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.dialog.BottomSheetDialogFragment
import com.brilatia.aegon.pages.LoginActionClickListener
import com.zendedex.community.R

class CouponUsageDialog : BottomSheetDialogFragment() {
    /**
     * Filled from the arguments in onViewInflated; bindViews reads whatever value it holds when it
     * runs.
     */
    var instructions: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_coupon_usage_instructions
    }

    override fun onViewInflated() {
        instructions = arguments?.getString(ARG_INSTRUCTIONS)
    }

    override fun bindViews(view: View) {
        val titleView: TextView = view.findViewById(R.id.dialog_title)
        val contentView: TextView = view.findViewById(R.id.dialog_content)
        val closeButton: ImageView = view.findViewById(R.id.dialog_close_btn)
        val confirmButton: Button = view.findViewById(R.id.dialog_confirm_btn)

        titleView.setText(R.string.redeem_dialog_rule_title)
        confirmButton.setText(R.string.got_it_but)
        // Text falls back from the passed instructions to the default instructions resource, and
        // to an empty string only when no context is attached.
        val text = instructions ?: (context?.getString(R.string.default_coupon_usage_instructions) ?: "")
        contentView.setText(text)

        // Close and "got it" both close the dialog.
        closeButton.setOnClickListener(LoginActionClickListener(this, 5))
        confirmButton.setOnClickListener(LoginActionClickListener(this, 5))
    }

    companion object {
        private const val ARG_INSTRUCTIONS = "instructions"
    }
}
