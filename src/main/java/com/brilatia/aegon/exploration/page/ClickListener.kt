package com.brilatia.aegon.exploration.page

import android.view.View
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import tracking.ClickTracker

/**
 * Shared click listener; targetType selects how the click is handled for target. (Types 1 and 2,
 * a booster debug screen's test run and the login info view's login, which R8 had merged in, have
 * no caller in the app: the debug screen stands nowhere and the login info view handles its own
 * clicks.)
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
            3 -> {
                val activity = target as SubmitChildCommentActivity
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                // With the panel showing, only the soft input is raised; otherwise the switcher
                // moves to the keyboard.
                if (activity.smoothInputLayout.isShowingInput()) {
                    ViewUtils.showKeyboard(activity.richEditor)
                } else {
                    activity.smoothInputLayout.hideInput()
                }
                // Focus is requested on the view and through the editor's script, and only when
                // not already focused.
                if (!activity.richEditor.isFocused) {
                    val editor = activity.richEditor
                    editor.requestFocus()
                    editor.exec("javascript:RE.focus();")
                }
                clickTracker.onClickEnd(view)
            }
            else -> {
                // Every targetType besides 0 and 3, negatives included, is treated as the app-detail
                // case.
                val clickTracker = ClickTracker.Holder.INSTANCE
                clickTracker.onClickStart(view)
                val extraInfoView = target as AppDetailHorizontalExtraInfoView
                val appDetailInfo = extraInfoView.model.protoAppDetailInfo
                // Navigation needs both detail info and an activity; without them the click is
                // only tracked.
                if (appDetailInfo != null && extraInfoView.activity != null) {
                    AppNavigator.openAppReviews(
                        extraInfoView.activity!!,
                        appDetailInfo,
                        extraInfoView.activity?.hasDataLoaded == true
                    )
                }
                clickTracker.onClickEnd(view)
            }
        }
    }
}
