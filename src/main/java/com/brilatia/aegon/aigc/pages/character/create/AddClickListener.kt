package com.brilatia.aegon.aigc.pages.character.create

import android.app.Activity
import android.view.View
import app.ads3.RewardAdRetainDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.pages.AppDetailFFragment
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.community.card.BindBattleCard.UnBindToolsCard
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import kotlinx.coroutines.launch
import tracking.ClickTracker
import validation.EmailValidator

/**
 * One listener shared by several screens. clickType picks the branch, and target must have the
 * type that branch casts to, or onClick throws ClassCastException. Unlisted types need an
 * Activity.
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

            // This branch makes no tracker calls.
            4 -> {
                (target as UnBindToolsCard).onInputClick(v)
            }
            5 -> {
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                val dialog = target as CmtyEditBindEmailDialog
                // An invalid email only shows an error. A valid one is submitted in the activity's
                // lifecycleScope, so the dialog's activity must be a LifecycleOwner, and the
                // submit is cancelled when that activity is destroyed.
                if (!EmailValidator.isValid(dialog.bindInfo().email)) {
                    dialog.showError(dialog.context.getString(R.string.email_illegal))
                } else {
                    (dialog.activity as LifecycleOwner).lifecycleScope.launch {
                        dialog.submitEmail()
                    }
                }
                // Runs right after launch, before submitEmail completes.
                tracker.onClickAfter(v)
            }

            6 -> {
                val activity = target as SubmitChildCommentActivity
                val tracker = ClickTracker.instance
                tracker.onClickBefore(v)
                ViewUtils.open(activity, null, 1, false)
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

                adapter.onUploadImage(localMedias)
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
