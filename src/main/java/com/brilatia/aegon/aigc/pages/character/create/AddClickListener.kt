package com.brilatia.aegon.aigc.pages.character.create

import android.app.Activity
import android.view.View
import app.ads3.RewardAdRetainDialog
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.pages.AppDetailFFragment
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import tracking.ClickTracker

/**
 * One listener shared by several screens. clickType picks the branch, and target must have the
 * type that branch casts to, or onClick throws ClassCastException. Unlisted types need an
 * Activity. (Types 4 and 5, the bind card's input tap and the edit-email dialog's submit that R8
 * had merged in, have no caller in the app and are dropped: both handle those clicks themselves.)
 */
class AddClickListener(private val target: Any, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            2 -> {
                val fragment = target as AppDetailFFragment
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                AppNavigator.openAddTag(fragment.hostActivity, fragment.appDetailInfo)
                fragment.logClickEvent(R.string.prv_screen_add_tag_class)
                tracker.onClickAfter(v)
            }
            3 -> { // LoginReadyActivity
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                (target as LoginReadyActivity).privacyPolicyCheckBoxView.performClick()
                tracker.onClickAfter(v)
            }

            6 -> {
                val activity = target as SubmitChildCommentActivity
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                ViewUtils.openImagePicker(activity, null, 1, false)
                tracker.onClickAfter(v)
            }

            0 -> { // CreateRoleAdapter
                ClickTracker.instance.onClickBefore(v)
                val adapter = target as CreateRoleAdapter
                // EMPTY slots are dropped, so only picked images are uploaded.
                val localMedias = adapter.items
                    .filter { it.type != ImageItemType.EMPTY }
                    .map { it.localMedia }
                    .toCollection(ArrayList())

                adapter.clickUploadImage(localMedias)
                ClickTracker.instance.onClickAfter(v)
            }

            1 -> { // ExplorationActivity
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                (target as ExplorationActivity).onBackPressed()
                tracker.onClickAfter(v)
            }

            else -> {
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                val activity = target as Activity
                val onConfirmClose: () -> Unit = activity::finish
                // The activity finishes only when the retain dialog calls back, not on the click
                // itself.
                RewardAdRetainDialog(activity) { onConfirmClose() }.show()
                tracker.onClickAfter(v)
            }
        }
    }
}
