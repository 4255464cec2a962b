/*
 * Dispatches clicks from login, account and search-sort screens by actionType. Each case casts
 * target to its own type and runs between the click tracker's trackStart and trackEnd. Cases 0 to
 * 4 reload a NativeWebPageFragment, reset LoginActivity's username and password fields, start a
 * Google login from the wallet-binding dialog, open the user's profile and apply a sort; any other
 * value dismisses a CouponUsageDialog.
 */
package com.brilatia.aegon.pages

import android.text.InputType
import android.view.View
import com.brilatia.aegon.person.activity.LoginActivity
import com.brilatia.aegon.pages.other.SortOption
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import app.searchresult.ComprehensiveSortController
import tracking.ClickTracker
import app.view.tasks.CouponUsageDialog
import app.account.LoginPlatform

class LoginActionClickListener(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {

    /**
     * 处理点击事件
     * @param view 被点击的视图
     */
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // The cast throws ClassCastException when target does not match actionType, before
                // any tracking is recorded.
                val fragment = target as NativeWebPageFragment
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                fragment.loadPage()
                agent.trackEnd(view)
                return
            }
            1 -> {
                val activity = target as LoginActivity
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                val userEditView = activity.userEditText
                // Both fields are cleared to reset the form. The password field is then made
                // editable again and switched to hidden password input.
                userEditView.setText("")
                // setSelected(false) drops any selected state on the username field along with its
                // text.
                activity.userEditText.setSelected(false)
                activity.passwordEditText.setText("")
                val pwdEditView = activity.passwordEditText
                pwdEditView.setFocusable(true)
                pwdEditView.setFocusableInTouchMode(true)
                pwdEditView.setLongClickable(true)
                pwdEditView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                agent.trackEnd(view)
                return
            }
            2 -> {
                val activity = target as LoginBindWalletDialogActivity
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                // Google is the fixed platform here, and the dialog activity is passed as both the
                // first and the third argument of LoginManager.login.
                LoginManager.login(activity, LoginPlatform.Google, activity)
                agent.trackEnd(view)
                return
            }
            3 -> {
                val userLoginInfoView = target as CmtyUserLoginInfoView
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                userLoginInfoView.openProfile()
                agent.trackEnd(view)
                return
            }
            4 -> {
                val controller = target as ComprehensiveSortController
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                // The sort is fixed to SortOption.UPDATE_DOWN, and its tab label is taken from
                // search_tab_name_sort_update through the controller, so the label and the applied
                // order are set together in one applySortType call.
                val sortType = SortOption.UPDATE_DOWN
                val title = controller.getTabLayoutString(R.string.search_tab_name_sort_update)
                controller.applySortType(sortType, title)
                agent.trackEnd(view)
                return
            }
            else -> {
                val usageDialog = target as CouponUsageDialog
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                // Dismissing the dialog is the whole action; the click is still tracked around it.
                usageDialog.dismiss()
                agent.trackEnd(view)
                return
            }
        }
    }
}
