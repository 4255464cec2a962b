/*
 * Resolves a value from a target object when invoked, with the branch number choosing the target's
 * cast type and the operation. Most branches return a view found by ID, branch 5 builds a card
 * model, and branch 7 runs an email login and returns Unit. No branch 4 exists, so 4 goes to the
 * fallback along with every other unlisted number, where the target must be a DocumentFileEntry. A
 * target of the wrong type throws ClassCastException.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.zendedex.community.R
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.community.common.views.CmtyCountDownTextView
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import file2.DocumentFileEntry

class LazyViewLookup(
    val target: Any,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (branch) {
            0 -> OperationToolsActivity.resolveFeedback(target as OperationToolsActivity)
            1 -> (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.batteryOptStatusNumEt)
            2 -> (target as AppCleanFileListActivity).findViewById<View>(R.id.content_root)
            3 -> (target as NotificationBlockSettingActivity).findViewById<AppDetailLoadingView>(R.id.loading_view)
            5 -> TopUpEntryCard.newModel(target as TopUpEntryCard)
            6 -> (target as CmtyCountDownTextView).findViewById<TextView>(R.id.hours)
            // The login runs with the dialog's current email and the password field's value, and
            // only the side effect matters because Unit is returned.
            7 -> (target as CmtyEmailLoginDialog).let {
                it.loginWithEmail(it.email, it.emailLoginView.password)
                Unit
            }
            8 -> (target as MalwareDialogView).findViewById<AppIconView>(R.id.app_icon)
            9 -> (target as MeFragment).rootView.findViewById<View>(R.id.web_help_entrance)
            // The fallback returns an empty string instead of null when the document has no name.
            10 -> (target as AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder).itemView.findViewById<FrameLayout>(R.id.video_play_root_view)
            else -> (target as DocumentFileEntry).documentFile.name ?: ""
        }
}
