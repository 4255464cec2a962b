package com.brilatia.aegon.cms.activity

import app.analytics.AnalyticsLogger
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CommentInfoProtos
import com.zendedex.community.R
import com.community.card.PointChallengeCard.AdapterPointChallenge
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import commentmodel.CommentType
import tracking.ClickTracker

/**
 * dataOne and dataTwo depend on caseId. For 0 they are the comment source type and a CommentInfo. For
 * any other id they are an AdapterPointChallenge and a TextView, with target a TaskInfo.
 */
class WebCommentTaskClickListener(
        val target: Any,
        val dataOne: Any,
        val dataTwo: Any,
        val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(caseId) {
            0 -> {
                val activity = target as CommonWebViewActivity
                ClickTracker.instance.beforeClick(view)
                // The comment list opens with its highlighted reviews; the click is then logged and
                // the activity finishes.
                AppNavigator.openCommentDetail(activity.context, activity.webConfigBean!!.cmsItemList, dataOne as CommentType?, "", "", true, "")
                AnalyticsLogger.logClickValue(activity.context, activity.context.getString(R.string.click_act_article_web_comment),
                        (dataTwo as CommentInfoProtos.CommentInfo).id)
                activity.finish()
                ClickTracker.instance.afterClick(view)
            }
            else -> {
                ClickTracker.instance.beforeClick(view)
                if (!LoginManager.isLoggedIn()) {
                    // Logged-out users only get the login flow. The task is not opened afterwards
                    // by this click.
                    LoginManager.startLogin(null, false, 3)
                } else {
                    val taskInfo = target as TaskInfo
                    val url = taskInfo.url
                    // Only a non-empty URL opens the task. Null or empty is logged and ignored.
                    if (url != null && url.length != 0) {
                        val context = (dataTwo as TextView).context
                        (dataOne as AdapterPointChallenge).openUrl(context, taskInfo.url, taskInfo.id)
                    } else {
                        AdapterPointChallenge.logger.info("jump url is null or empty")
                    }
                }
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
