/*
 * One click listener for three screens, chosen by the action code, with every click wrapped in
 * tracker before and after calls. Action 0 opens the profile, 1 validates the email and sends a
 * bind code, and any other value shows the empty-content toast.
 */
package com.community.common.views

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.zendedex.community.R
import com.community.common.views.dialog.CmtyEmailBindDialog
import kotlinx.coroutines.launch
import tracking.ClickTracker
import validation.EmailValidator

class CommunityClickListener(private val target: KeyEvent.Callback, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.onClickBefore(view)
        when (action) {
            // Each target cast is unchecked, so the target must be the type its action expects.
            0 -> (target as CmtyUserLoginInfoView).openProfile()
            1 -> (target as CmtyEmailBindDialog).apply {
                if (!EmailValidator.isValidEmail(emailBindView.getEmail())) {
                    showToast(context.getString(R.string.email_illegal))
                } else {
                    (activity as LifecycleOwner).lifecycleScope.launch {
                        sendEmailCode(emailBindView.getEmail())
                    }
                }
            }
            else -> (target as SubmitChildCommentActivity).showEmptyContentToast()
        }
        tracker.onClickAfter(view)
    }
}
