/*
 * Routes clicks from several screens through one View.OnClickListener, choosing a branch by
 * actionId and casting target to the type that branch expects, so a mismatched pair throws
 * ClassCastException on click. Every branch wraps its work in trackStart and trackEnd for the
 * clicked view. Values 0 to 10 have their own branches, and any other actionId falls to the else
 * branch, which expects a MyTagsFragment.
 */
package com.brilatia.aegon.app.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.brilatia.aegon.app.event.SettingEvent
import com.brilatia.aegon.pages.PreRegisterFragment
import com.brilatia.aegon.pages.PreRegisterMenuItemClickListener
import com.brilatia.aegon.pendant.PendantFloatingView
import com.brilatia.aegon.person.activity.LoginActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CommonPopupDialog
import com.community.main.CommunityMainActivity
import app.message.MyTagsFragment
import app.searchresult.ComprehensiveSortController
import app.shell.ShellSettings
import tracking.ClickTracker.ClickTrackerHolder

class MultiActionClickListener2(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTrackerHolder.instance
        when (actionId) {
            0 -> {
                tracker.trackStart(view)
                val self = this.target as CommonSingleActivity
                self.onBackPressed()
                tracker.trackEnd(view)
            }

            1 -> {
                val self = this.target as PreRegisterFragment
                val tracker = ClickTrackerHolder.instance
                tracker.trackStart(view)
                // The menu is built and shown only while the fragment is added; when it is
                // detached the click is only tracked.
                if (self.isAdded) {
                    val popupMenu = PopupMenu(self.hostContext, view)
                    popupMenu.menuInflater.inflate(R.menu.menu_act_pre_register, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(
                        PreRegisterMenuItemClickListener(
                            self
                        )
                    )
                    // A failing show() is logged instead of propagating out of onClick, so
                    // trackEnd still runs afterwards.
                    try {
                        popupMenu.show()
                    } catch (e: Exception) {
                        PreRegisterFragment.logger.error("popupMenu.show exception {}", e.message, e)
                    }
                }
                tracker.trackEnd(view)
            }

            2 -> {
                val tracker = ClickTrackerHolder.instance
                tracker.trackStart(view)
                val self = this.target as LoginActivity
                // loginFlagTwo true means the confirm password is currently shown in plain text:
                // this branch masks it and clears the eye icon's selection, then the flag flips to
                // false; from false it unmasks, selects the eye and flips to true.
                if (self.loginFlagTwo) {
                    self.confirmPwdEditView.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    self.confirmPwdEyeView.isSelected = false
                } else {
                    self.confirmPwdEditView.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    self.confirmPwdEyeView.isSelected = true
                }

                self.loginFlagTwo = !self.loginFlagTwo
                // The cursor is placed at the end of the text after the transformation change; the
                // !! throws if the text is null.
                self.confirmPwdEditView.setSelection(self.confirmPwdEditView.text!!.length)
                self.confirmPwdEditView.postInvalidate()
                tracker.trackEnd(view)
            }

            3 -> {
                val tracker = ClickTrackerHolder.instance
                tracker.trackStart(view)
                val self = this.target as XInstallerActivity
                self.finish()
                tracker.trackEnd(view)
            }

            4 -> {
                val tracker = ClickTrackerHolder.instance
                tracker.trackStart(view)
                val self = this.target as BindBattleCardView
                self.showChangeTagDialog()
                tracker.trackEnd(view)
            }

            5 -> {
                tracker.trackStart(view)
                val self = target as LoginBindWalletDialogActivity
                // The pending callback is told first, with null, and is skipped when absent;
                // resultDelivered is set before finish(), so it is already true while the activity
                // closes.
                LoginBindWalletDialogActivity.pendingCallback?.onStart(null)
                self.resultDelivered = true
                self.finish()
                tracker.trackEnd(view)
            }

            6 -> {
                tracker.trackStart(view)
                val self = target as CmtyUserLoginInfoView
                self.openProfile()
                tracker.trackEnd(view)
            }

            7 -> {
                tracker.trackStart(view)
                val self = target as CommonPopupDialog
                self.dismiss()
                tracker.trackEnd(view)
            }

            8 -> {
                tracker.trackStart(view)
                val self = target as CommunityMainActivity
                // selectMeFragment receives null here, and the countdown view is hidden right
                // after the switch.
                self.selectMeFragment(null)
                // The countdown view is hidden after switching to the Me page.
                self.countDownTaskView.visibility = View.GONE
                tracker.trackEnd(view)
            }

            9 -> {
                tracker.trackStart(view)
                var self = target as ComprehensiveSortController
                // sortPopupListener is a function value stored on the controller and is invoked
                // with no arguments.
                self.sortPopupListener.invoke()
                tracker.trackEnd(view)
            }

            10 -> {
                tracker.trackStart(view)
                var self = target as PendantFloatingView
                // The close time is written under closeTimeKey before the change event for that
                // same key is sent.
                ShellSettings.putData(
                    self.context,
                    self.closeTimeKey,
                    System.currentTimeMillis()
                )
                SettingEvent.sendSettingChanged(
                    self.context,
                    self.closeTimeKey
                )
                // With currentPage cleared and the view set to GONE, the pendant is tied to no
                // page.
                self.currentPage = ""
                self.visibility = View.GONE
                tracker.trackEnd(view)
            }

            else -> {
                tracker.trackStart(view)
                var self = target as MyTagsFragment
                // Reading initUrlLazy.value produces the URL to load, and the cast throws if that
                // value is not a String.
                var url: String = self.initUrlLazy.value as String
                self.loadTags(url, true, true)
                tracker.trackEnd(view)
            }
        }
    }
}
