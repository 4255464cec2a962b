/*
 * Dispatches one click handler over four screens, chosen by mode. Every branch casts target to the
 * type its mode expects and wraps its work in the ClickTracker before and after calls.
 */
package com.brilatia.clean.activity

import app.account.LoginPlatform
import app.bigfile.clean.BigFileRepository
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.utils.AppUtils
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import app.comment.TordaNixListener
import app.tordanix.ClickHolder
import tracking.ClickTracker

// mode 0: toggles the selection of all big files, 1: logs in with X, 2: navigates the fragment back, other: notifies the picture browse listener
class SwitchClickListener(
    private val target: Any,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // A target of the wrong type for the mode throws at the cast, before any tracking runs.
        when (mode) {
            0 -> {
                val activity = target as BigFileCleanActivity
                ClickTracker.instance.beforeClick(v)
                // The new state inverts isAllSelect: if every file is selected, all are cleared;
                // otherwise all are selected. For example, 2 of 5 selected gives all 5 selected.
                val newState = !BigFileRepository.isAllSelect()
                for (info in BigFileRepository.files) {
                    info.isSelect = newState
                }
                // The adapter is redrawn before updateSelectionUi runs.
                activity.getBigFileAdapter().notifyDataSetChanged()
                activity.updateSelectionUi()
                ClickTracker.instance.afterClick(v)
            }
            1 -> {
                val activity = target as LoginActivity
                ClickTracker.instance.beforeClick(v)
                // Login starts only when checkAgreement returns true; the activity is passed as
                // both the first and the third argument.
                if (activity.checkAgreement()) {
                    LoginManager.login(activity, LoginPlatform.X, activity)
                }
                ClickTracker.instance.afterClick(v)
            }
            2 -> {
                val fragment = target as AigcCharacterEditFragment
                ClickTracker.instance.beforeClick(v)
                val controller = AppUtils.findNavController(fragment)
                controller.popBackStack()
                ClickTracker.instance.afterClick(v)
            }
            else -> {
                val holder = target as ClickHolder
                ClickTracker.instance.beforeClick(v)
                // The holder's listener must be a TordaNixListener, and toggleBrowseMode is called
                // on it.
                val listener = holder.listener as TordaNixListener
                listener.toggleBrowseMode()
                ClickTracker.instance.afterClick(v)
            }
        }
    }
}
