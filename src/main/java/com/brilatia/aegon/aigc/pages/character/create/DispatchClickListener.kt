/*
 * Turns one click listener class into a handler for several unrelated screens by switching on the
 * action number given at construction. Each action casts target to the type it expects, so the
 * action and target must be paired; a mismatch throws ClassCastException on click. Every branch
 * brackets its work between beginClick and endClick on the shared click tracker. The branches
 * cover role creation, reloading comments, a Twitter login report, opening a download manager, a
 * VK login, a hot word tap, reloading pre-registration data and hiding content.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.view.View
import com.brilatia.aegon.cms.activity.SpecialCommentActivity
import com.brilatia.aegon.person.activity.BaseLoginActivity
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginDialogActivity
import tracking.ClickTracker
import app.chat.message3.MessageTextHotWordItemView
import app.message.UserPreRegisterFragment
import app.card.banner.ContentHolder
import sv.TrackEvent
import tw.ExposureTracker
import app.account.LoginPlatform
class DispatchClickListener(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Starts createRole with the view model's cached uploads. CreateRoleResultCallback
                // then handles the outcome on this fragment.
                val fragment = target as CharacterCreateFragment
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val viewModel = fragment.viewModel
                viewModel.createRole(fragment.viewModel.cache, CreateRoleResultCallback(fragment))
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            1 -> {
                val activity = target as SpecialCommentActivity
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                activity.loadComments(true)
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            // The Twitter view is stored as loginView before any report runs. Login success is
            // reported only when both the terms and the privacy box are checked, and a privacy
            // disagreement otherwise. The exposure is tracked in either case.
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val activity = target as LoginReadyActivity
                activity.loginView = activity.loginWithTwitterView
                if (BaseLoginActivity.areAgreementsChecked(
                        activity.termsOfServiceCheckBoxView, activity.privacyPolicyCheckBoxView
                    )
                ) {
                    BaseLoginActivity.reportLoginSuccess(
                        activity, activity.loginWithTwitterView, app.model2.LoginPlatform.TWITTER.getValue()
                    )
                } else {
                    BaseLoginActivity.reportPrivacyDisagree(
                        activity, activity.loginWithTwitterView, app.model2.LoginPlatform.TWITTER.getValue()
                    )
                }
                ExposureTracker.ExposureTrackerHolder.instance.trackExposure(
                    activity.loginWithTwitterView,
                    TrackEvent.METHOND_AFTER
                )
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            3 -> {
                val downloadEntryView = target as DownloadEntryView
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                downloadEntryView.openManager()
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            4 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val activity = target as LoginDialogActivity
                LoginManager.login(activity, LoginPlatform.VK, activity)
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            5 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val holder = target as MessageTextHotWordItemView
                // The tag stored on the second hot word root is passed together with index 2.
                holder.onHotWordClick(2, holder.hotWordRoot2.tag)
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            6 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val fragment = target as UserPreRegisterFragment
                fragment.loadData(false)
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }

            else -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(view)
                val holder2 = target as ContentHolder
                holder2.content?.visibility = View.GONE
                ClickTracker.ClickTrackerHolder.instance.endClick(view)
            }
        }
    }
}
