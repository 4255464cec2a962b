package com.brilatia.aegon.exploration.page

import android.view.View
import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import com.community.common.views.CmtyUserLoginInfoView
import tracking.ClickTracker

/**
 * Shared click listener; targetType selects how the click is handled for target.
 */
class ClickListener(
    val target: Any,
    val targetType: Int
) : View.OnClickListener {

    /**
     * Each branch casts target to the type its targetType expects, so a mismatched pair throws
     * ClassCastException. Every branch brackets its work with onClickStart/onClickEnd on the same
     * view.
     */
    override fun onClick(view: View) {
        when (targetType) {
            0 -> {
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                val dialog = target as ExitExplorationDialog
                // The dialog is closed before its host activity is finished.
                dialog.dismissAllowingStateLoss()
                dialog.requireActivity().finish()
                clickTracker.onClickEnd(view)
            }
            1 -> {
                val activity = target as BoosterDebugActivity
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                activity.resultText.setText("")
                activity.runTest()
                clickTracker.onClickEnd(view)
            }
            2 -> {
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                (target as CmtyUserLoginInfoView).performLogin()
                clickTracker.onClickEnd(view)
            }
            3 -> {
                val activity = target as SubmitChildCommentActivity
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                // With the panel showing, only the soft input is raised; otherwise the switcher
                // moves to the keyboard.
                if (activity.panelSwitcher.isPanelShowing()) {
                    ViewUtils.showSoftInput(activity.editor)
                } else {
                    activity.panelSwitcher.switchToKeyboard()
                }
                // Focus is requested on the view and through the editor's script, and only when
                // not already focused.
                if (!activity.editor.isFocused) {
                    val editor = activity.editor
                    editor.requestFocus()
                    editor.exec("javascript:RE.focus();")
                }
                clickTracker.onClickEnd(view)
            }
            else -> {
                // Every targetType besides 0–3, negatives included, is treated as the app-detail
                // case.
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                val extraInfoView = target as AppDetailHorizontalExtraInfoView
                val appDetailInfo = extraInfoView.model.appDetailInfo
                // Navigation needs both detail info and an activity; without them the click is
                // only tracked.
                if (appDetailInfo != null && extraInfoView.activity != null) {
                    AppNavigator.openAppInfo(
                        extraInfoView.activity,
                        appDetailInfo,
                        extraInfoView.activity?.extraInfoEnabled == true
                    )
                }
                clickTracker.onClickEnd(view)
            }
        }
    }
}
