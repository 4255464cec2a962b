/*
 * Dispatches a view click to one of seven actions chosen by type, casting target to the class that
 * action needs: reloading hashtag comments, opening download history, a VIP info debug request,
 * email login, forwarding a comment row tap, dismissing a reward-ad retain dialog, or copying the
 * user id on the login test screen. Branches 0 to 5 wrap their action in trackStart and trackEnd
 * on the shared ClickTracker, while the last branch is not tracked. A wrong pairing of type and
 * target throws ClassCastException at the cast.
 */
package com.brilatia.aegon.cms.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.pages.DownloadManagementFragment
import com.brilatia.aegon.person.activity.debug.RefreshVipInfoSuspend
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.proto.nano.CommentInfoProtos
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.page.DismissFinishListener
import com.community.common.login.page.LoginActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.dialog.CmtyEmailLoginDialog
import app.comment.ui2.SecondCommentBinder
import app.coroutine.CoroutineScopeFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads3.RewardAdRetainDialog

/**
 * Shared click listener; [type] selects which screen action runs on [target].
 */
class MiscActionClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 to 5 runs the clipboard copy branch.
     */
    @JvmField
    val type: Int

    /**
     * The object that the chosen branch casts and acts on.
     */
    @JvmField
    val target: Any?

    constructor(listener: View.OnCreateContextMenuListener?, type: Int) {
        this.type = type
        target = listener
    }

    // The comment info is accepted but not kept
    constructor(binder: SecondCommentBinder?, info: CommentInfoProtos.CommentInfo?) {
        // Type is fixed to 4, so an instance built this way always forwards the click to the
        // binder's item view.
        type = 4
        target = binder
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as HashtagDetailActivity
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                activity.loadComments(true)
                tracker.trackEnd(view)
                return
            }
            1 -> {
                val fragment = target as DownloadManagementFragment
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                AppNavigator.openDownloadHistory(fragment.appContext)
                tracker.trackEnd(view)
                return
            }
            2 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // Login is checked before the cast. When logged out, only a toast is shown.
                val loggedIn = LoginManager.isLoggedIn()
                val activity = target as VipGiftDebugActivity
                if (!loggedIn) {
                    ToastUtils.showToast(activity, 0, "请先登录")
                } else {
                    // The status text is set first. RefreshVipInfoSuspend then runs in a new
                    // coroutine on the main dispatcher, so onClick returns and trackEnd fires
                    // before the request finishes.
                    activity.jumpUrlStatusTv.setText("getUserVipInfo 请求中...")
                    CoroutineScopeFactory.create(Dispatchers.Main).launch {
                        RefreshVipInfoSuspend(activity).run()
                    }
                }
                tracker.trackEnd(view)
                return
            }
            3 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val activity = target as LoginActivity
                // Nothing happens unless checkAgreement returns true. In the popup layout,
                // dialog_root is hidden and a DismissFinishListener is attached to the email
                // dialog before it is shown.
                if (activity.checkAgreement()) {
                    val dialog = CmtyEmailLoginDialog(activity)
                    if (activity.mIsPopupLayout) {
                        val root: View = activity.findViewById(R.id.dialog_root)
                        root.setVisibility(View.GONE)
                        dialog.setOnDismissListener(DismissFinishListener(activity))
                    }
                    dialog.show()
                }
                tracker.trackEnd(view)
                return
            }
            4 -> {
                val binder = target as SecondCommentBinder
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // Forwards the tap by performing a click on the binder's item view, so the row's
                // own click handling takes over.
                binder.itemView.performClick()
                tracker.trackEnd(view)
                return
            }
            5 -> {
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                (target as RewardAdRetainDialog).dismiss()
                tracker.trackEnd(view)
                return
            }
            else -> {
                val activity = target as LoginTestActivity
                // If the clipboard service is missing, nothing is copied but the toast still
                // shows. If there is no current user, the method returns before the toast.
                val manager = activity.getSystemService(ClipboardManager::class.java)
                if (manager != null) {
                    val user = LoginManager.session.currentUser() ?: return
                    val userId = user.id.toString()
                    // The clip's label is empty and its text is the user id converted to a string.
                    manager.setPrimaryClip(ClipData.newPlainText("", userId))
                }
                ToastUtils.showToast(activity, 0, "copied")
                return
            }
        }
    }
}
