/*
 * Shows an app's review rating as a large average score, a review-count label and five bars for
 * the 5- to 1-star counts. The first init block inflates the layout before the property
 * initializers call findViewById; Kotlin runs initializers in declaration order, so the view
 * fields depend on that placement. The second init block gives every bar a progress drawable
 * picked by night mode. After that, bindScore fills the score, the count and all five bars from
 * one AppDetailInfo.
 */
package com.brilatia.aegon.v2.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.brilatia.aegon.oneopti.optimize.OptimizeListener
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import compat.ColorResolver
import app.settings.SettingsManager

class ReviewsScoreView constructor (
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), OptimizeListener {
    init {
        // This must stay above the findViewById properties below, or they would run before
        // inflation and get null.
        LayoutInflater.from(context).inflate(R.layout.reviews_rating_view, this)
    }

    val scoreText = findViewById<TextView>(R.id.app_detail_reviews_score)
    val countText = findViewById<TextView>(R.id.app_detail_reviews_count)
    val progress5Bar = findViewById<ProgressBar>(R.id.reviews_rating_progress5)
    val progress4Bar = findViewById<ProgressBar>(R.id.reviews_rating_progress4)
    val progress3Bar = findViewById<ProgressBar>(R.id.reviews_rating_progress3)
    val progress2Bar = findViewById<ProgressBar>(R.id.reviews_rating_progress2)
    val progress1Bar = findViewById<ProgressBar>(R.id.reviews_rating_progress1)

    init {
        // The night-mode background is chosen once, at construction, so a theme change needs a new
        // view.
        val bgRes = if (ThemeUtils.isNightMode(context)){
            R.drawable.reviews_rating_progress_bg_night
        } else{
            R.drawable.reviews_rating_progress_bg
        }
        // getDrawable is called once for each bar rather than sharing one variable between them.
        progress5Bar.progressDrawable = ColorResolver.Compat.getDrawable(context,bgRes)
        progress4Bar.progressDrawable = ColorResolver.Compat.getDrawable(context,bgRes)
        progress3Bar.progressDrawable = ColorResolver.Compat.getDrawable(context,bgRes)
        progress2Bar.progressDrawable = ColorResolver.Compat.getDrawable(context,bgRes)
        progress1Bar.progressDrawable = ColorResolver.Compat.getDrawable(context,bgRes)
    }
    fun bindScore(appDetailInfo: AppDetailInfo?) {
        // A null info returns at once and leaves whatever was bound before.
        appDetailInfo ?: return
        // A shown score is formatted to one decimal in the app locale at 36sp, e.g. 4.26 gives
        // "4.3", or "4,3" in a comma-decimal locale; otherwise the placeholder string is shown at
        // a smaller 22sp.
        if (appDetailInfo.isShowCommentScore) {
            scoreText.textSize = 36f
            scoreText.text =
                String.format(
                    SettingsManager.getAppLocale(),
                    "%.1f", appDetailInfo.commentScore
                )
        } else {
            scoreText.textSize = 22f
            scoreText.text = context.getString(R.string.app_detail_reviews_none)
        }
        // Below 5 reviews gives "<5", and below 1000 gives "<1k" or its Chinese form when
        // DownloadCountFormatter.isChinese() is true. At 1000 and above the count is passed
        // through formatCount as a string. The comments word is then appended after a space, e.g.
        // 3 reviews gives "<5 " followed by that word.
        val text = when {
            appDetailInfo.commentScoreTotal < 5 -> {
                "<5"
            }
            appDetailInfo.commentScoreTotal < 1000 && DownloadCountFormatter.isChinese() -> {
                "<1\u5343"
            }
            appDetailInfo.commentScoreTotal < 1000 && !DownloadCountFormatter.isChinese() -> {
                "<1k"
            }
            else -> {
                DownloadCountFormatter.formatCount(appDetailInfo.commentScoreTotal.toString())
            }
        } + " " + context.getString(R.string.comments)
        countText.text = text

        // Every bar uses the same total as its max, so each bar fills by its share. For example,
        // 50 five-star reviews out of 200 fill the top bar a quarter. ProgressBar clamps progress
        // to max, so a total of 0 leaves every bar empty.
        progress5Bar.max = appDetailInfo.commentScoreTotal.toInt()
        progress4Bar.max = appDetailInfo.commentScoreTotal.toInt()
        progress3Bar.max = appDetailInfo.commentScoreTotal.toInt()
        progress2Bar.max = appDetailInfo.commentScoreTotal.toInt()
        progress1Bar.max = appDetailInfo.commentScoreTotal.toInt()

        progress5Bar.progress = appDetailInfo.commentScore5.toInt()
        progress4Bar.progress = appDetailInfo.commentScore4.toInt()
        progress3Bar.progress = appDetailInfo.commentScore3.toInt()
        progress2Bar.progress = appDetailInfo.commentScore2.toInt()
        progress1Bar.progress = appDetailInfo.commentScore1.toInt()
    }

    /**
     * The three OptimizeListener callbacks have empty bodies in this view.
     */
    override fun onScoreUpdated(score: Int) {
    }

    override fun onScanStarted() {
    }

    override fun onOptimizationFound(process: Int) {
    }


}
