/*
 * Binds the score and comment card on the app detail page. bind hides the card when there is no
 * app detail. Otherwise it fills the score view, shows the one comment if present, attaches the
 * same click handler to the card and to the comment, and reports tracking events on the card, the
 * score area and the comment area. The card is made visible only after all of this.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.comment.ui.CommentUtils
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel
import app.image.ImageLoader
import app.settings.SettingsManager
import app.util2.GsonUtils
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.cms.adapter.DispatchClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.v2.app.view.ReviewsScoreView
import com.brilatia.aegon.widgets.CircleImageView
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo
import text.span.HeadlineContent

class AppDetailReviewsView(
    context: Context,
    attributeSet: AttributeSet?
) : AppDetailBaseView<AppDetailModel>(
    context,
    attributeSet,
    0
) {

    private val reviewsLayout: LinearLayout
    private val scoreView: ReviewsScoreView
    private val commentLayout: RoundLinearLayout
    private val commentScoreText: TextView
    private val userIconView: CircleImageView
    private val userNameText: TextView?
    private val commentText: ExpressionTextView

    init {
        setContentView(R.layout.app_detail_reviews_view)

        reviewsLayout = findViewById(R.id.app_detail_reviews_ll)
        scoreView = findViewById(R.id.app_detail_reviews_rating_view)
        commentLayout = findViewById(R.id.app_detail_reviews_comment_layout)
        commentScoreText = findViewById(R.id.app_detail_reviews_comment_score)
        userIconView = findViewById(R.id.app_detail_reviews_comment_user_icon)
        userNameText = findViewById(R.id.app_detail_reviews_comment_user_name)
        commentText = findViewById(R.id.app_detail_reviews_comment)
    }

    /**
     * The comment is turned into another CommentInfo type by writing it to JSON and reading it
     * back, so only fields whose JSON names match carry over.
     */
    private fun setCommentText(comments: CommentInfo) {
        val commentInfo = GsonUtils.fromJson2(
            GsonUtils.toJson2(comments),
            CommentInfoProtos.CommentInfo::class.java
        ) as CommentInfoProtos.CommentInfo?

        if (commentInfo == null) {
            commentText.visibility = View.GONE
            return
        }

        val commentContent = CommentUtils.buildDescriptionText(context, commentInfo)
        // Empty built text hides the comment text, the same as a null conversion does.
        if (commentContent != null && commentContent.isNotEmpty()) {
            val content = HeadlineContent(
                commentContent,
                "reviews_comment_list",
                comments.id,
                commentInfo.aiHeadlineInfo
            )

            // The show-more flag is taken from the original comment object, not from the converted
            // one.
            commentText.setOpenLookAll(comments.textShowMore)
            commentText.visibility = View.VISIBLE
            commentText.setHtmlText(content)
        } else {
            commentText.visibility = View.GONE
        }
    }

    fun bind(
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo?,
        commentInfo: CommentInfo?
    ) {
        // With no app detail, the rest of the card is left as it was and only the root is hidden.
        if (appDetailInfo == null) {
            setVisibility(View.GONE)
            return
        }
        scoreView.bindScore(appDetailInfo)

        // A missing comment hides only the comment block. The click handler and tracking below are
        // still attached to it.
        if (commentInfo == null) {
            commentLayout.visibility = View.GONE
        } else {
            commentLayout.visibility = View.VISIBLE
            // The score is always formatted to one decimal in the app locale, so 4 becomes "4.0",
            // or "4,0" in a locale that uses a decimal comma.
            commentScoreText.text =
                String.format(SettingsManager.getAppLocale(), "%.1f", commentInfo.score)

            // userNameText is nullable, so this assignment is skipped when the layout has no such
            // view.
            userNameText?.text = commentInfo.author?.nickName ?: ""
            setCommentText(commentInfo)
            // update user icon
            val icon = commentInfo.author?.avatar ?: ""

            val defaultIcon = ThemeUtils.getDefaultImageResId(
                2,
                context
            )
            ImageLoader.loadWithOptions(
                context,
                icon,
                userIconView,
                ImageLoader.sizedRequestOptions(defaultIcon)
            )
        }
        // Both areas share one listener, so tapping the score area or the comment leads to the
        // same dispatch.
        val clickListenerAppDetailInfo =
            DispatchClickListener(this, appDetailInfo, 1)
        reviewsLayout.setOnClickListener(clickListenerAppDetailInfo)
        commentLayout.setOnClickListener(clickListenerAppDetailInfo)
        val params = hashMapOf<String, Any>()
        AigcEventReporter.putEntries(
            1219,
            "model_type",
            "module_name",
            "score_and_comment",
            params
        )
        DatongTracker.track(this@AppDetailReviewsView, "card", params, false)

        val score = appDetailInfo.commentScore
        val paramsScore = hashMapOf<String, Any>()
        paramsScore["score"] = score
        DatongTracker.track(reviewsLayout, "score", paramsScore, false)

        val packageName = appDetailInfo.packageName
        val params3 = hashMapOf<String, Any>()
        params3["related_package_name"] = packageName
        DatongTracker.track(commentLayout, "score_comment", params3, false)

        // The card is shown last, so a bind after an earlier null bind makes it visible again.
        setVisibility(View.VISIBLE)
    }
}
