/*
 * Routes a click to one of three actions, chosen by caseId, and casts target to the type that
 * action needs. Every branch runs its work between ClickTracker.beforeClick and afterClick. Case 0
 * opens the hot-hashtag CMS page from a SearchActivity, case 3 confirms and closes a
 * CouponPopDialog, and any other id closes a SortMethodDialog.
 */
package com.brilatia.aegon.cms.activity

import android.view.View
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import app.view.tasks.CouponPopDialog
import sortmethod.SortMethodDialog
import tracking.ClickTracker

class CmsActionClickListener(
    val target: Any,
    val caseId: Int,
) : View.OnClickListener {
    // The mini-games reload, install-remind e-mail and points-balance kinds that R8 had merged in
    // had no caller and are dropped.
    override fun onClick(view: View) {
        // Only 0 and 3 have their own branches, so ids 1, 2 and any other value reach the else
        // branch. If caseId does not match the type of target, the cast throws ClassCastException.
        when (caseId) {
            0 -> {
                val activity = target as SearchActivity
                ClickTracker.instance.beforeClick(view)
                val openConfig = OpenConfigProtos.OpenConfig()
                // The two null arguments leave the cms/hot_hashtags path without extras. The page
                // opens as type CMS, titled with the choice_hashtag string.
                openConfig.url = NetworkApi.buildUrl("cms/hot_hashtags", null, null)
                openConfig.type = "CMS"
                openConfig.title = activity.context.getString(R.string.choice_hashtag)
                AppNavigator.openWithOpenConfig(activity.context, openConfig, null)
                ClickTracker.instance.afterClick(view)
            }
            3 -> {
                ClickTracker.instance.beforeClick(view)
                val dialog = target as CouponPopDialog
                // The dialog closes even when no onConfirm callback is set.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
                ClickTracker.instance.afterClick(view)
            }
            else -> {
                ClickTracker.instance.beforeClick(view)
                val dialog = target as SortMethodDialog
                z0_2.b("SortMethodChooseBottomDialogLog", "close dialog")
                dialog.dismiss()
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
