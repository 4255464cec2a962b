/*
 * Fills an app card's compact stats row (score, comment count, download count, file size and
 * version), showing or hiding each item from the bound app data. updateScoreAndComments walks the
 * items in a fixed order and keeps a running count of the ones shown, so size and version are
 * dropped when earlier items already fill the row. All stat text uses tagsThemeColor, which reads
 * a theme attribute in night mode and a fixed grey otherwise. showSize prefers a pending patch
 * size over the full asset size.
 */
package app.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.patchupdate.PatchUpdateManager
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters

class CommonAppBarExt(context: Context) : AppCardView2(context) {

    /**
     * Sets scoreCommentRoot visible only if at least one of the five text views ends up VISIBLE,
     * and returns whether it did.
     */
    override fun updateScoreAndComments(): Boolean {
        val tagsThemeColor = this.tagsThemeColor
        // Counts the stat items shown so far. Size is hidden once this reaches 2 with a visible
        // score, and version once it reaches 3 with a visible comment icon.
        var has = 0
        if (appInfo?.commentScore ?: 0.0 > 0) {
            scoreTv.visibility = View.VISIBLE
            scoreIcon.visibility = View.VISIBLE
            val score = appInfo?.commentScore.toString()
            scoreTv.text = score
            ViewSetters.m(scoreTv, tagsThemeColor)
            has++
        } else {
            scoreTv.visibility = View.GONE
            scoreIcon.visibility = View.GONE
        }
        if ((appInfo?.commentTotal
                ?: 0) > 0
        ) {
            commentIcon.visibility = View.VISIBLE
            // The visibility check uses appInfo.commentTotal, but the number shown comes from the
            // card's data entry at appPosition. An empty list or out-of-range position leaves the
            // count blank, so only the text hides while the icon stays visible and has still
            // counts it.
            var commentTotal: CharSequence = ""
            cardData?.data?.let {
                if (it.isNotEmpty()) {
                    commentTotal = if (appPosition >= 0 && appPosition < it.size) {
                        DownloadCountFormatter.formatCount(
                            it[appPosition].commentTotal.toString()
                        )
                    } else {
                        ""
                    }
                }
            }
            if (!commentTotal.isNullOrEmpty()) {
                commentCountTv.text = commentTotal
                ViewSetters.m(commentCountTv, tagsThemeColor)
                commentCountTv.visibility = View.VISIBLE
            } else {
                commentCountTv.visibility = View.GONE
            }
            has++
        } else {
            commentCountTv.visibility = View.GONE
            commentIcon.visibility = View.GONE
        }
        downloadCountTv?.let { tv ->
            val downloadCount = appInfo?.downloadCount ?: 0
            val text = when {
                // Counts below 1000 get a fixed label in the locale chosen by isChinese, e.g. 640
                // shows '<1k', while 12500 goes through formatCount. The text is set even for 0,
                // but a zero count then hides both the text and the icon.
                downloadCount < 1000 && DownloadCountFormatter.isChinese() -> "<1千"
                downloadCount < 1000 && !DownloadCountFormatter.isChinese() -> "<1k"
                else -> DownloadCountFormatter.formatCount(downloadCount.toString())
            }
            tv.text = text
            tv.setTextColor(tagsThemeColor)
            if (downloadCount > 0) {
                tv.visibility = View.VISIBLE
                downloadIcon?.visibility = View.VISIBLE
                has++
            } else {
                tv.visibility = View.GONE
                downloadIcon?.visibility = View.GONE
            }
            downloadIcon?.setColorFilter(tagsThemeColor)
        }
        sizeTv?.let {
            val fileSize = showSize
            val text = DownloadCountFormatter.formatFileSize(fileSize)
            it.text = text
            it.setTextColor(tagsThemeColor)
            // && binds tighter than ||, so the size hides when (score visible and has >= 2) or
            // size <= 0. For example, score plus comments gives has = 2 and the size is dropped,
            // while comments plus downloads without a score keep it.
            if (scoreTv.visibility != View.GONE && has >= 2 || fileSize <= 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                has++
            }
        }
        versionTv?.let {
            it.text = "V" + appInfo?.versionName
            it.setTextColor(tagsThemeColor)
            val showVersion =
                !(commentIcon.visibility != View.GONE && has >= 3)
            if (!appInfo?.versionName.isNullOrEmpty() && appInfo?.versionName!!.split(".").size < 4 && showVersion
            ) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }



        if (scoreTv.visibility == View.VISIBLE || commentCountTv.visibility == View.VISIBLE || versionTv?.visibility == View.VISIBLE || downloadCountTv?.visibility == View.VISIBLE || sizeTv?.visibility == View.VISIBLE) {
            scoreCommentRoot.visibility = View.VISIBLE
        } else {
            scoreCommentRoot.visibility = View.GONE
        }
        return scoreCommentRoot.visibility == View.VISIBLE
    }

    override val titleThemeColor: Int get() {
        return if (ThemeUtils.isNightMode(context)) {
            AttrUtils.getThemeColor(R.attr.title_text_color, context)
        } else {
            context.resources.getColor(R.color.black_80)
        }
    }

    override val tagsThemeColor: Int get() {
        return if (ThemeUtils.isNightMode(context)) {
            AttrUtils.getThemeColor(R.attr.subtitle_color, context)
        } else {
            context.resources.getColor(R.color.black_40)
        }
    }

    /**
     * The patch size wins only when the manager reports a valid update for this package and its
     * patchSize is non-zero. For example, a 40 MB asset with a valid 3 MB patch shows 3 MB.
     * Otherwise the asset size is used, or 0 with no asset, which hides sizeTv.
     */
    private val showSize: Long
        get() {
            var fileSize = if (TextUtils.isEmpty(appInfo?.packageName)) {
                appInfo?.asset?.size ?: 0
            } else {
                val packageName = appInfo?.packageName!!
                val patchUpdate = if (PatchUpdateManager.getInstance()
                                      .isPackageUpdateValid(packageName)
                ) PatchUpdateManager.getInstance().getUpdateResultByPackage(packageName) else null
                when {
                    patchUpdate != null && patchUpdate.patchSize != 0L -> {
                        patchUpdate.patchSize
                    }

                    else -> {
                        appInfo?.asset?.size ?: 0
                    }
                }
            }
            return fileSize

        }



    /**
     * These optional views are resolved on first access, not at construction. Callers go through
     * ?.let, so an absent view leaves that stat untouched.
     */
    val sizeTv by lazy { findViewById<TextView>(R.id.size_tv) }

    val versionTv by lazy { findViewById<TextView>(R.id.version_tv) }

    val downloadIcon by lazy { findViewById<AppCompatImageView>(R.id.download_icon) }

    val downloadCountTv by lazy { findViewById<TextView>(R.id.download_count_tv) }

    override val layout: Int get() = R.layout.app_common_app_bar_ext

}
