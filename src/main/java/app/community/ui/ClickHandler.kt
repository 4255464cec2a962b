package app.community.ui

import com.brilatia.aegon.exploration.page.ExplorationQueueView
import com.brilatia.aegon.main.mainfragment.CommunityFragment
import com.brilatia.aegon.main.mainfragment.CommunityMenuDismissListener
import com.brilatia.aegon.main.mainfragment.CommunityMenuItemClickListener
import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.CmtyRedeemCodeDialog
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.main.me.MeFragment
import comment.CommentHeaderInfo
import comment.MenuPopupWindow
import compat.ContextResources
import tracking.ClickTracker

/**
 * Runs one of several click actions chosen by kind. Each branch casts target to its own type, so a
 * target of the wrong type throws ClassCastException. Any kind outside 0 to 4, negatives included,
 * goes to the checkbox branch.
 */
class ClickHandler(
    val target: Any,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                val tracker = ClickTracker.instance
                // onClickStart and onClickEnd bracket every branch except kind 1.
                tracker.onClickStart(view)
                (target as CmtySettingPasswordView).clickListener?.onClick()
                tracker.onClickEnd(view)
            }
            1 -> ExplorationQueueView.onInstallClick(target as ExplorationQueueView, view)
            2 -> {
                val fragment = target as CommunityFragment
                val tracker = ClickTracker.instance
                tracker.onClickStart(view)
                // Dims the menu label and swaps in the up arrow while the popup is open.
                fragment.menuTv.setAlpha(0.9f)
                val drawable = ContextResources.Api21.getDrawable(fragment.activity, R.drawable.ic_community_menu_up)
                fragment.menuTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                val allTab = CommentHeaderInfo(3, 0, fragment.context.getString(R.string.menu_follow_all_tab))
                val userTab = CommentHeaderInfo(1, 0, fragment.context.getString(R.string.menu_follow_user_tab))
                val groupTab = CommentHeaderInfo(2, 0, fragment.context.getString(R.string.menu_follow_group_tab))
                // The item listener gets this same list, so a clicked position maps to these tabs
                // in this order.
                val tabs = ArrayList(listOf(allTab, userTab, groupTab))
                // Follow-tab menu anchored to the clicked view
                fragment.menuPopupWindow = MenuPopupWindow(fragment.context, tabs, view)
                fragment.menuPopupWindow.setOnItemClickListener(CommunityMenuItemClickListener(fragment, tabs))
                fragment.menuPopupWindow.setOnDismissListener(CommunityMenuDismissListener(fragment))
                fragment.menuPopupWindow.show()
                tracker.onClickEnd(view)
            }
            3 -> {
                val tracker = ClickTracker.instance
                tracker.onClickStart(view)
                val dialog = target as CmtyEmailLoginDialog
                // Returns the dialog to its first step: 0 shows step one and 8 hides step two
                // (VISIBLE and GONE).
                dialog.stepOneView.setVisibility(0)
                dialog.stepTwoView.setVisibility(8)
                tracker.onClickEnd(view)
            }
            4 -> {
                val tracker = ClickTracker.instance
                tracker.onClickStart(view)
                // A signed-out user is sent to login, and target is never cast on that path.
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.startLogin()
                } else {
                    val activity = (target as MeFragment).requireActivity()
                    CmtyRedeemCodeDialog(activity).show()
                }
                tracker.onClickEnd(view)
            }
            else -> {
                val tracker = ClickTracker.instance
                tracker.onClickStart(view)
                (target as IndeterminateCheckBox).performClick()
                tracker.onClickEnd(view)
            }
        }
    }
}
