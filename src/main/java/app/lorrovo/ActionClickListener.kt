/*
 * Routes one View.OnClickListener class to six click actions: onClick switches on kind, casts
 * target to the class that kind expects, and runs that screen's action between ClickTracker
 * trackBegin and trackEnd on the clicked view. Kinds 0 to 4 have their own branches, and every
 * other value, negative ones included, goes to the else branch. A kind paired with a target of the
 * wrong class throws ClassCastException at the cast. Apart from the two constructor values the
 * class holds no state, so one instance can serve repeated clicks.
 */
package app.lorrovo

import android.view.View
import com.brilatia.aegon.cms.activity.SpecialCommentActivity
import com.brilatia.aegon.person.activity.BaseLoginActivity
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginDialogActivity
import exposure.ExposureTracker
import app.chat.message3.MessageTextHotWordItemView
import app.model2.LoginPlatform
import app.ui.download2.DialogPriorityManager
import app.message.UserPreRegisterFragment
import trackevent.TrackEvent
import app.account.LoginPlatform as SocialPlatform
import tracking.ClickTracker

// Click handlers shared by several screens; [kind] selects the handler, [target] is the screen it acts on.
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The cast sits outside the try, so a wrong target class is not caught by the
                // logging below.
                val dialog = target as LorroVoDialog
                ClickTracker.Holder.instance.trackBegin(v)
                // The try covers only the close steps: if one throws an Exception, the remaining
                // steps are skipped, the failure is logged, and trackEnd below still runs.
                try {
                    // Dismissal comes first, so the dialog is gone even if releasing the slot,
                    // clearing the badge, the callback or the report fails.
                    dialog.dismiss()
                    // Releases the "LorroVo" slot with the same key the Go handler in
                    // NavigationClickListener uses.
                    DialogPriorityManager.dismiss("LorroVo")
                    dialog.hideThirdTabBadge()
                    // The callback is optional; when none is set, invoke is skipped and the close
                    // click is still reported.
                    dialog.onDismissCallback?.invoke()
                    dialog.reportCloseClick()
                } catch (e: Exception) {
                    LorroVoDialog.LOG.error("LorroVo: 处理关闭事件失败", e)
                }
                ClickTracker.Holder.instance.trackEnd(v)
            }
            1 -> {
                val activity = target as SpecialCommentActivity
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                activity.loadComments(true)
                clickTracker.trackEnd(v)
            }
            2 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val activity = target as LoginReadyActivity
                // loginView is pointed at logInView before the check. NavigationClickListener's
                // kind 2 makes the same assignment on its sign-up path.
                activity.loginView = activity.logInView
                // This check picks the report: reportLoginSuccess when areAgreementsChecked
                // returns true, and reportPrivacyDisagree otherwise. Both carry the APKPURE
                // platform value.
                if (BaseLoginActivity.areAgreementsChecked(
                        activity.termsOfServiceCheckBoxView,
                        activity.privacyPolicyCheckBoxView,
                    )
                ) {
                    BaseLoginActivity.reportLoginSuccess(
                        activity,
                        activity.logInView,
                        LoginPlatform.APKPURE.getValue(),
                    )
                } else {
                    BaseLoginActivity.reportPrivacyDisagree(
                        activity,
                        activity.logInView,
                        LoginPlatform.APKPURE.getValue(),
                    )
                }
                // Exposure of logInView is tracked on both paths, after the report.
                ExposureTracker.Holder.instance
                    .trackExposure(activity.logInView, TrackEvent.METHOND_AFTER)
                // The same check runs again, and the activity finishes only when it passes, so
                // with a box unchecked the screen stays open.
                if (BaseLoginActivity.areAgreementsChecked(
                        activity.termsOfServiceCheckBoxView,
                        activity.privacyPolicyCheckBoxView,
                    )
                ) {
                    activity.finish()
                }
                clickTracker.trackEnd(v)
            }
            3 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val activity = target as LoginDialogActivity
                // The activity is passed twice, as the first and the third argument, with the
                // HUAWEI platform.
                LoginManager.login(activity, SocialPlatform.HUAWEI, activity)
                clickTracker.trackEnd(v)
            }
            4 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                val itemView = target as MessageTextHotWordItemView
                // Handles hot word slot 3 and passes the tag stored on hotWordRoot3.
                // NavigationClickListener's default branch handles slot 4 the same way.
                itemView.onHotWordClick(
                    3,
                    itemView.hotWordRoot3.tag,
                )
                clickTracker.trackEnd(v)
            }
            else -> {
                // Any kind other than 0 to 4 lands here: target is treated as
                // UserPreRegisterFragment, and its data is reloaded with true.
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.trackBegin(v)
                (target as UserPreRegisterFragment).loadData(true)
                clickTracker.trackEnd(v)
            }
        }
    }
}
