/*
 * Handles five kinds of click, chosen by caseId, and casts target to the screen or view that each
 * kind acts on. Case 0 builds a CommentParamV2 for a topic and opens the comment editor from
 * SpecialCommentActivity. Case 1 reloads a SubjectListFragment. Case 2 makes a LoginReadyActivity
 * report the login outcome according to its two agreement checkboxes. Case 3 refetches a
 * DiscoverFragment, and any other id reloads the hot words of a MessageTextHotWordItemView.
 * ClickTracker.beforeClick and afterClick wrap every branch.
 */
package com.brilatia.aegon.cms.activity

import android.view.View
import com.brilatia.aegon.pages.SubjectListFragment
import com.brilatia.aegon.person.activity.BaseLoginActivity
import com.brilatia.aegon.person.activity.LoginReadyActivity
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.post.model.CommentParamV2Extra
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.TopicInfoProtos
import com.community.main.discover.DiscoverFragment
import com.google.protobuf.nano.MessageNano
import app.model2.LoginPlatform
import exposure.ExposureTracker
import app.chat.message3.MessageTextHotWordItemView
import commentmodel.CommentType
import tracking.ClickTracker
import trackevent.TrackEvent

class CommentActionClickListener(
    val target: Any,
    val caseId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 4 and above, and negative ids, reach the else branch, so target must then be a
        // MessageTextHotWordItemView.
        when (caseId) {
            0 -> {
                val activity = target as SpecialCommentActivity
                ClickTracker.instance.beforeClick(view)
                val commentParamV2Extra = CommentParamV2Extra()
                val topicInfo = TopicInfoProtos.TopicInfo()
                // The topic id and name both come from specialInfo, and the same name becomes the
                // editor's toolbar title.
                topicInfo.topicId = activity.specialInfo.getTopicId()
                topicInfo.name = activity.specialInfo.getName()
                val context = activity.context
                val commentParamV2 = CommentParamV2()
                CommentParamV2.setToolBarTitle(commentParamV2, topicInfo.name)
                // Draft type 2 for the topic story. The score is off, but the subject and the
                // text-image buttons are on.
                CommentParamV2.setDraftType(commentParamV2, 2)
                CommentParamV2.setEnabledScoreBt(commentParamV2, false)
                CommentParamV2.setSubjectEnableBt(commentParamV2, true)
                CommentParamV2.setEnabledTextImageBt(commentParamV2, true)
                CommentParamV2.setCommentParamSourceType(commentParamV2, CommentType.TOPIC)
                // The extra object is newly built, and no field of it is set here.
                CommentParamV2.setCommentParamV2Extra(commentParamV2, commentParamV2Extra)
                // The topic is handed over as the serialized bytes of the TopicInfo message, not
                // as the object itself.
                CommentParamV2.setTopicInfoBytes(commentParamV2, MessageNano.toByteArray(topicInfo))
                AppNavigator.openSubmitComment(context, commentParamV2)
                // The floating menu closes only after the comment screen has been started.
                activity.floatingActionsMenu.collapse()
                ClickTracker.instance.afterClick(view)
            }
            1 -> {
                val fragment = target as SubjectListFragment
                ClickTracker.instance.beforeClick(view)
                fragment.loadData(true)
                ClickTracker.instance.afterClick(view)
            }
            2 -> {
                ClickTracker.instance.beforeClick(view)
                val activity = target as LoginReadyActivity
                // loginView is assigned before the agreement check, so it holds this view in both
                // outcomes.
                activity.loginView = activity.loginWithFacebookView
                // When both the terms and privacy checkboxes pass the check, a login success is
                // reported; otherwise a privacy disagreement is reported. Both calls get the same
                // view and the same platform value.
                if (BaseLoginActivity.areAgreementsChecked(activity.termsOfServiceCheckBoxView, activity.privacyPolicyCheckBoxView)) {
                    BaseLoginActivity.reportLoginSuccess(activity, activity.loginWithFacebookView, LoginPlatform.FACEBOOK.getValue())
                } else {
                    BaseLoginActivity.reportPrivacyDisagree(activity, activity.loginWithFacebookView, LoginPlatform.FACEBOOK.getValue())
                }
                // The exposure is recorded with METHOND_AFTER in both branches.
                ExposureTracker.Holder.instance.trackExposure(activity.loginWithFacebookView, TrackEvent.METHOND_AFTER)
                ClickTracker.instance.afterClick(view)
            }
            3 -> {
                ClickTracker.instance.beforeClick(view)
                (target as DiscoverFragment).fetchData(DiscoverFragment.FetchSource.REFRESH_ERROR)
                ClickTracker.instance.afterClick(view)
            }
            else -> {
                ClickTracker.instance.beforeClick(view)
                // The hot-word refresh icon: the next batch of hot words is drawn and bound.
                val itemView = target as MessageTextHotWordItemView
                // onBindData runs right after loadHotWords returns, in the same click.
                itemView.viewModel.loadHotWords()
                itemView.onBindData()
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
