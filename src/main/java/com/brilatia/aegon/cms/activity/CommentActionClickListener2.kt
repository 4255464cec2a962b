/*
 * Runs one of six click actions chosen by the integer type given at construction, casting the
 * single target to the class that action needs: opening the topic comment editor, recording a
 * Google login attempt, starting a Google login, refetching discover data, forwarding a hot-word
 * tap, or confirming cancellation of pre-registrations. Each branch brackets its work between
 * trackStart and trackEnd on the shared ClickTracker instance, passing the clicked view. The
 * creator must pair type and target correctly, because a mismatch throws ClassCastException at the
 * cast when clicked. Any type other than 0 to 4 falls into the pre-registration branch.
 */
package com.brilatia.aegon.cms.activity

import app.account.LoginPlatform
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.BaseLoginActivity
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.post.model.CommentParamV2Extra
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.proto.nano.TopicInfoProtos
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginDialogActivity
import com.community.main.discover.DiscoverFragment
import com.google.protobuf.nano.MessageNano
import commentmodel.CommentType
import exposure.ExposureTracker
import app.chat.message3.MessageTextHotWordItemView
import app.message.PackageDeleteClickListener
import app.message.UserPreRegisterFragment
import trackevent.TrackEvent

/**
 * Shared click listener; [type] selects which screen action runs on [target].
 */
class CommentActionClickListener2(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as SpecialCommentActivity
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // Builds a topic comment request. The topic id and name from the activity's
                // special info go into a TopicInfo message, which is serialized to bytes and
                // attached. The name also becomes the toolbar title.
                val extra = CommentParamV2Extra()
                val info = TopicInfoProtos.TopicInfo()
                info.topicId = activity.specialInfo.getTopicId()
                info.name = activity.specialInfo.getName()
                val context = activity.context
                val param = CommentParamV2()
                CommentParamV2.setToolBarTitle(param, info.name)
                // Draft type 1 is set. The score, text-image, title and video buttons are turned
                // off, and at most 9 pictures are allowed. The extra object is attached empty.
                CommentParamV2.setDraftType(param, 1)
                CommentParamV2.setEnabledScoreBt(param, false)
                CommentParamV2.setEnabledTextImageBt(param, false)
                CommentParamV2.setEnabledTitleBt(param, false)
                CommentParamV2.setVideoEnabledBt(param, false)
                CommentParamV2.setSingleChoiceMaxPictures(param, 9)
                CommentParamV2.setCommentParamSourceType(param, CommentType.TOPIC)
                CommentParamV2.setCommentParamV2Extra(param, extra)
                CommentParamV2.setTopicInfoBytes(param, MessageNano.toByteArray(info))
                AppNavigator.openSubmitComment(context, param)
                // The floating actions menu is collapsed only after the editor has been requested.
                activity.floatingActionsMenu.collapse()
                tracker.trackEnd(view)
                return
            }
            1 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val activity = target as LoginReadyActivity
                // Records the Google button as the activity's current login view before anything
                // is reported.
                activity.loginView = activity.loginWithGoogleView
                val termsBox = activity.termsOfServiceCheckBoxView
                val privacyBox = activity.privacyPolicyCheckBoxView
                // The terms and privacy check boxes are checked together. The result decides
                // whether a success event or a privacy-disagree event is reported with the Google
                // platform value. In either case an after-click exposure is then tracked on the
                // Google view.
                if (BaseLoginActivity.areAgreementsChecked(termsBox, privacyBox)) {
                    BaseLoginActivity.reportLoginSuccess(activity, activity.loginWithGoogleView, app.model2.LoginPlatform.GOOGLE.getValue())
                } else {
                    BaseLoginActivity.reportPrivacyDisagree(activity, activity.loginWithGoogleView, app.model2.LoginPlatform.GOOGLE.getValue())
                }
                val exposureTracker = ExposureTracker.ExposureTrackerHolder.instance
                exposureTracker.trackExposure(activity.loginWithGoogleView, TrackEvent.METHOND_AFTER)
                tracker.trackEnd(view)
                return
            }
            2 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val platform = LoginPlatform.Google
                val activity = target as LoginDialogActivity
                // The login dialog activity is passed twice: once as the context and again as the
                // third argument LoginManager.login takes.
                LoginManager.login(activity, platform, activity)
                tracker.trackEnd(view)
                return
            }
            3 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                // Asks the fragment to fetch again, using the REFRESH_NO_DATA source.
                val source = DiscoverFragment.FetchSource.REFRESH_NO_DATA
                (target as DiscoverFragment).fetchData(source)
                tracker.trackEnd(view)
                return
            }
            4 -> {
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val itemView = target as MessageTextHotWordItemView
                // The tag stored on hotWordRoot1 is passed with index 1 to the item view's
                // hot-word handler. Because tag is declared non-null, a null tag fails at this
                // assignment.
                val tag: Any = itemView.hotWordRoot1.tag
                itemView.onHotWordClick(1, tag)
                tracker.trackEnd(view)
                return
            }
            else -> {
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.trackStart(view)
                val fragment = target as UserPreRegisterFragment
                // The confirmation dialog is built and shown only when the adapter has data. With
                // an empty list the click does nothing beyond tracking.
                if (!fragment.getAdapter().getData().isEmpty()) {
                    val builder = HtmlAlertDialogBuilder(fragment.appContext, true)
                    val title = fragment.getString(R.string.pre_register_tips)
                    builder.setTitle(title)
                    builder.setMessage(fragment.getString(R.string.dialog_cancel_register_message))
                    // Cancel only closes the dialog; only OK runs PackageDeleteClickListener.
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.setPositiveButton(android.R.string.ok, PackageDeleteClickListener(fragment))
                    builder.show()
                }
                tracker.trackEnd(view)
                return
            }
        }
    }
}
