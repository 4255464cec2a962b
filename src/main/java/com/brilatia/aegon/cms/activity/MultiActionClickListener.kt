/*
 * Handles clicks for four actions chosen by type: reloading drafts, switching the email login
 * dialog to its forgot-password view, opening the image picker from the comment editor, and giving
 * up on a retain dialog. Each branch casts target to the class it needs and brackets its work with
 * trackStart and trackEnd. Any type other than 0 to 2 is treated as the retain dialog.
 */
package com.brilatia.aegon.cms.activity

import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.utils.ViewUtils
import com.community.common.views.dialog.CmtyEmailLoginDialog
import app.popup.RetainDialog

/**
 * Shared click listener; [type] selects which screen action runs on [target].
 */
class MultiActionClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as CommentDraftActivity
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                activity.draftController.loadComments(activity.context)
                tracker.trackEnd(view)
                return
            }
            1 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val dialog = target as CmtyEmailLoginDialog
                // Hides the email login view and shows the forgot-password view, prefilled with
                // the dialog's email and with email editing turned off.
                dialog.emailLoginView.setVisibility(View.GONE)
                dialog.forgetPasswordView.setEmail(dialog.email)
                dialog.forgetPasswordView.setEditEmailEnable(false)
                dialog.forgetPasswordView.setVisibility(View.VISIBLE)
                tracker.trackEnd(view)
                return
            }
            2 -> {
                val activity = target as SubmitCommentV2Activity
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                activity.isSubmitting = false
                // When updateDisplayImageRecycler returns true, the picker receives the currently
                // selected images and pick mode is set to 3. Otherwise the picker starts from an
                // empty list and pick mode is set to 2.
                if (activity.commentParam.updateDisplayImageRecycler()) {
                    activity.pickMode = 3
                    ViewUtils.openImagePicker(activity, activity.selectedImages, 2, false)
                } else {
                    activity.pickMode = 2
                    ViewUtils.openImagePicker(activity, ArrayList(), 2, false)
                }
                tracker.trackEnd(view)
                return
            }
            else -> {
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // The view must be non-null here, or the !! throws.
                view!!
                val dialog = target as RetainDialog
                dialog.trackElement(view, "give_up")
                // The give_up element is tracked first. The dismiss callback then runs, if one is
                // set, before the dialog is dismissed.
                val callback = dialog.onDismissCallback
                if (callback != null) {
                    callback.invoke()
                }
                dialog.dismiss()
                tracker.trackEnd(view)
                return
            }
        }
    }
}
