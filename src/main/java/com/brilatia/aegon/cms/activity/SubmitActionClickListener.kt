/*
 * Handles clicks for three actions chosen by type: reloading drafts, opening the user-mention
 * picker from the comment editor, and confirming a retain dialog. Each branch casts target to its
 * class and wraps the action in trackStart and trackEnd. Any type other than 0 or 1 is treated as
 * the retain dialog.
 */
package com.brilatia.aegon.cms.activity

import android.content.Intent
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.AtUserActivity
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import app.popup.RetainDialog

/**
 * Shared click listener; [type] selects which screen action runs on [target].
 */
class SubmitActionClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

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
                val activity = target as SubmitCommentV2Activity
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // The picked user comes back to the editor's onActivityResult under request code
                // 6.
                activity.startActivityForResult(Intent(activity.context, AtUserActivity::class.java), 6)
                tracker.trackEnd(view)
                return
            }
            else -> {
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // The view must be non-null, or the !! throws. After that, the main_media element
                // is tracked, and onConfirm runs, if set, before the dialog is dismissed.
                view!!
                val dialog = target as RetainDialog
                dialog.trackElement(view, "main_media")
                val callback = dialog.onConfirm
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
