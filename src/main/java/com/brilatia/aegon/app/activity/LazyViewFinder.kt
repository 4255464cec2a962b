/*
 * Produces one value from a target object when invoked, with the branch number fixing the target's
 * expected type and what is returned. Branches 1 to 10 look up a view by ID on an activity, view,
 * dialog or fragment root view. Branch 0 delegates to OperationToolsActivity, and the fallback
 * returns a Boolean write flag instead of a view. Nothing is cached, and a mismatched target type
 * fails with ClassCastException.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.garbage.GarbageCleanResultVLView
import com.brilatia.aegon.person.activity.debug.PopTipsDebugActivity
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyInstallRemindView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.GameBoostDialog
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import file2.DocumentFileEntry

class LazyViewFinder(
    val target: Any,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (branch) {
            0 -> OperationToolsActivity.resolveTitleTxtTest(target as OperationToolsActivity)
            1 -> (target as PopTipsDebugActivity).findViewById<View>(R.id.tips_debug_anchor2)
            2 -> (target as AppCleanFileListActivity).findViewById<TextView>(R.id.app_clean_file_clean_tip)
            3 -> (target as PictureCleanActivity).findViewById<AppCompatImageView>(R.id.activity_bg_iv)
            4 -> (target as NotificationCleanActivity).findViewById<TextView>(R.id.notification_num_tv)
            // This ID comes from the ucrop library's R class, not the app's.
            5 -> (target as CmtyInstallRemindView).findViewById<TextView>(com.yalantis.ucrop.R.id.content)
            6 -> (target as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.my_point_num)
            7 -> (target as GameBoostDialog).findViewById<TextView>(R.id.game_boost_game_name)
            8 -> (target as MalwareDialogView).findViewById<TextView>(R.id.unsafe_verify_tv)
            // The lookup goes through the fragment's rootView, so that view must already exist
            // when invoked.
            9 -> (target as MeFragment).rootView.findViewById<TextView>(R.id.help_icon_bubble)
            // Any branch other than 0 to 10 falls through to the write check on a
            // DocumentFileEntry.
            10 -> (target as GarbageCleanResultVLView).findViewById<TextView>(R.id.go_tips)
            else -> (target as DocumentFileEntry).documentFile.canWrite()
        }
}
