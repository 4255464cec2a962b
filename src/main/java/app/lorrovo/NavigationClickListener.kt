/*
 * Dispatches clicks for six screen actions through one View.OnClickListener: onClick switches on
 * kind, casts target to that kind's class, and runs the action between ClickTracker trackBegin and
 * trackEnd on the clicked view. Kinds 0 to 4 have their own branches, and all other values use the
 * hot word branch. Several kinds are counterparts of ActionClickListener's branch with the same
 * number on the same screen. Examples are the go and close buttons of LorroVoDialog and the
 * sign-up and sign-in paths of LoginReadyActivity.
 */
package app.lorrovo

import android.view.View
import com.brilatia.aegon.main.activity.FrameActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.pages.AppDetailCommentFragment
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import exposure.ExposureTracker
import app.chat.message3.MessageTextHotWordItemView
import app.ui.download2.DialogPriorityManager
import trackevent.TrackEvent
import tracking.ClickTracker

// Click handlers shared by several screens; [kind] selects the handler, [target] is the screen it acts on.
class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as LorroVoDialog
                ClickTracker.Holder.instance.trackBegin(v)
                // Only Exceptions thrown by the steps inside are caught and logged; the cast above
                // and trackEnd below stay outside the try.
                try {
                    dialog.dismiss()
                    // pushData is read after dismiss and before the callback runs, and the jump
                    // below depends on it.
                    val pushData = dialog.pushData
                    DialogPriorityManager.dismiss("LorroVo")
                    dialog.hideThirdTabBadge()
                    dialog.onDismissCallback?.invoke()
                    val jumpUrl = pushData.jumpUrl
                    // When jumpUrl is null or empty there is no navigation, but the go click is
                    // still reported.
                    if (!jumpUrl.isNullOrEmpty()) {
                        DeepLinkHandler.jumpToPage(
                            dialog.context,
                            DeepLinkHandler.LinkRequest(pushData.jumpUrl),
                            false,
                        )
                    }
                    // Reporting comes last, so an exception from the jump skips it.
                    dialog.reportGoButtonClick()
                } catch (e: Exception) {
                    LorroVoDialog.LOG.error("LorroVo: 处理点击事件失败", e)
                }
                ClickTracker.Holder.instance.trackEnd(v)
            }
            1 -> {
                val fragment = target as AppDetailCommentFragment
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                // Reloads the comment list with -1 for the first two arguments, passing the
                // fragment's current review mode.
                fragment.commentLoader.loadComments(
                    -1,
                    -1,
                    fragment.appContext,
                    fragment.appDetailInfo,
                    false,
                    fragment.isReviewMode,
                    true,
                )
                clickTracker.trackEnd(v)
            }
            2 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val activity = target as LoginReadyActivity
                activity.loginView = activity.logInView
                // Unlike the sign-in branch, sign-up tracks exposure of logUpView and checks no
                // agreement boxes.
                ExposureTracker.Holder.instance
                    .trackExposure(activity.logUpView, TrackEvent.METHOND_AFTER)
                // The builder gets one Register page and the sign-up title. commitPage runs before
                // frameConfig is read into the intent.
                val builder = FrameConfig.FrameConfigBuilder(activity)
                builder.addPage("Register", "Register")
                builder.setTitleFromRes(R.string.user_sign_up)
                builder.commitPage()
                val frameIntent = AppNavigator.createFrameIntent(
                    activity,
                    FrameActivity::class.java,
                    builder.frameConfig,
                )!!
                // The intent is started through loginLauncher. This branch never calls finish, so
                // the activity stays open.
                activity.loginLauncher.launch(frameIntent)
                clickTracker.trackEnd(v)
            }
            3 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val activity = target as LoginDialogActivity
                val callback = activity.callback
                // A null callback is skipped; otherwise its onStart is called with null.
                if (callback != null) {
                    callback.onStart(null)
                }
                // The flag is set whether or not a callback exists, and before finish is called.
                activity.resultDelivered = true
                activity.finish()
                clickTracker.trackEnd(v)
            }
            // Kind 4 only closes the bind-email dialog. The email steps for the same dialog are
            // ViewLookup kind 4 and ContainerViewLookup kind 7.
            4 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                (target as CmtyEditBindEmailDialog).dismiss()
                clickTracker.trackEnd(v)
            }
            else -> {
                // All kinds other than 0 to 4 reach this branch, which sends hot word slot 4 with
                // the tag stored on hotWordRoot4.
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val itemView = target as MessageTextHotWordItemView
                itemView.onHotWordClick(
                    4,
                    itemView.hotWordRoot4.tag,
                )
                clickTracker.trackEnd(v)
            }
        }
    }
}
