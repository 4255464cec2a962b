/*
 * Routes a click to one of seven handlers picked by action, each casting target to the screen,
 * dialog or controller it serves, so a mismatched pair throws ClassCastException. Every branch
 * except 4 wraps its work in trackStart and trackEnd from the shared ClickTracker. Branch 4 hands
 * the dialog and the view to VipMilestoneNoticeDialog.onActionButtonClick. No state is kept
 * between clicks.
 */
package com.brilatia.aegon.cms.activity

import android.text.InputType
import android.text.TextUtils
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.pages.other.SortOption
import com.brilatia.aegon.person.activity.LoginActivity
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipMilestoneNoticeDialog
import app.account.LoginPlatform
import app.message.MyTagsFragment
import app.searchresult.ComprehensiveSortController

/**
 * Click listener shared by several screens; [action] selects the handler that runs for [target].
 */
class ViewActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                (target as SearchHashtagActivity).let {
                    tracker.trackStart(v)
                    // Trimming with ch <= ' ' removes spaces and control characters, so a query of
                    // only whitespace is not sent.
                    val keyword = it.searchEditText.getText().toString().trim { ch -> ch <= ' ' }
                    if (!TextUtils.isEmpty(keyword)) {
                        it.presenter?.loadComments(it.context, keyword, true)
                    }
                    tracker.trackEnd(v)
                }
            }
            1 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as LoginActivity).let {
                    // Clears the password field, re-enables its eye icon and unlocks focus, touch
                    // and long-press, then sets the input type to plain text without the password
                    // variation.
                    it.passwordEditText.setText("")
                    it.passwordEditText.setSelected(true)
                    it.passwordEyeIcon.setEnabled(true)
                    it.passwordEditText.setFocusable(true)
                    it.passwordEditText.setFocusableInTouchMode(true)
                    it.passwordEditText.setLongClickable(true)
                    it.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT)
                    tracker.trackEnd(v)
                }
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as LoginBindWalletDialogActivity).let {
                    // Unlike the Huawei login handler in DispatchClickListener, this one runs no
                    // agreement check before login.
                    LoginManager.login(it, LoginPlatform.HUAWEI, it)
                    tracker.trackEnd(v)
                }
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as CommunityMainActivity).let {
                    it.selectMeFragment(null)
                    // GONE: the countdown view is taken out of layout, not just made invisible.
                    it.countDownTaskView.setVisibility(View.GONE)
                    tracker.trackEnd(v)
                }
            }
            4 -> {
                // This branch makes no tracker calls of its own.
                VipMilestoneNoticeDialog.onActionButtonClick(target as VipMilestoneNoticeDialog, v)
            }
            5 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as ComprehensiveSortController).let {
                    // Applies the size-descending sort, with a label read through the view pager's
                    // context.
                    it.applySortType(
                        SortOption.PACKAGE_SIZE_DOWN,
                        it.state.viewPager.context.getString(R.string.search_tab_name_sort_size)
                    )
                }
                tracker.trackEnd(v)
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as MyTagsFragment).let {
                    // This is the same call as SearchRefreshListener's non-zero mode, so a tap
                    // here and a pull-to-refresh there trigger the same tag load.
                    it.loadTags(it.initUrlLazy.value as String, true, true)
                    tracker.trackEnd(v)
                }
            }
        }
    }
}
