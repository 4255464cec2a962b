/*
 * Builds an app card bar on AppCardView with its own layout, theme colors and TagDotListAdapter
 * for tags. bindCommentInfo sets the visibility of the score, download, size and version stats in
 * that fixed order. It counts the stats it shows, so later ones hide once the row holds enough,
 * and then shows or hides the row root to match. getShowSize prefers a pending patch size over the
 * full asset size. downloadReceiver stays registered only while the view is attached.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.TagDotListAdapter
import app.patchupdate.PatchUpdateManager
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.newcard.omt.OMTHolderView
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters

open class OmtAppBarView(context: Context) : AppCardView(context) {
    /**
     * Each view is found on first access and then cached; the nullable calls in bindCommentInfo
     * allow for a layout without that id.
     */
    val sizeTv by lazy {
        findViewById<TextView>(R.id.community_card_size_cccc)
    }
    val versionTv by lazy {
        findViewById<TextView>(R.id.community_card_arn_cccc)
    }
    val downloadIcon by lazy { findViewById<AppCompatImageView>(R.id.iv_download_count) }
    val downloadCountTv by lazy { findViewById<TextView>(R.id.community_card_download_count) }
    val omtHolderView by lazy { findViewById<OMTHolderView>(R.id.omt_holder_view) }

    override val layout: Int get() {
        return R.layout.community_app_common_app_bar_omt
    }

    override val tagsThemeColor: Int get() {
        return AttrUtils.getAttrColor(R.attr.subtitle_color, context)
    }

    override val titleThemeColor: Int get() {
        return if (ThemeUtils.isNightMode(context)) {
            AttrUtils.getAttrColor(R.attr.title_text_color, context)
        } else {
            context.resources.getColor(R.color.black_80)
        }
    }

    override fun createTagAdapter(tags: ArrayList<TagDetailInfoProtos.TagDetailInfo?>): RecyclerView.Adapter<*> {
        // Null tags are dropped, so the adapter only ever sees non-null entries.
        val adapter = TagDotListAdapter(context, tags.filterNotNull().toTypedArray(), tagsThemeColor)
        // Adds the card's appPosition to the three values the adapter reports, then calls the
        // four-argument listener.
        adapter.itemClickListener = { view, tagInfo, position ->
            onTagClickListener?.invoke(view, tagInfo, position, appPosition)
        }
        return adapter
    }

    final override fun bindCommentInfo(): Boolean {
        val isNight = ThemeUtils.isNightMode(context)
        val tagsThemeColor = this.tagsThemeColor
        // Counts the stats made visible so far; the size and version checks below read it to keep
        // the row short.
        var validNum = 0
        // 评分
        val score = appInfo?.commentScore ?: 0.0
        // A null appInfo or a score of zero or less hides both score views.
        if (score <= 0.0) {
            scoreTv.visibility = View.GONE
            scoreIcon.visibility = View.GONE
        } else {
            validNum++
            scoreTv.visibility = View.VISIBLE
            scoreIcon.visibility = View.VISIBLE
            scoreTv.text = score.toString()
            ViewSetters.m(scoreTv, tagsThemeColor)
        }
        // 评论
        commentCountTv.visibility = View.GONE
        commentIcon.visibility = View.GONE

        // 下载
        downloadCountTv?.let {
            val totalDownloads = appInfo?.downloadCount ?: 0L
            // Below 1000 a fixed label is used for each language, e.g. 500 gives "<1k" outside
            // Chinese; 25000 goes through formatCount as a string.
            it.text = if (totalDownloads < 1000L && DownloadCountFormatter.isChinese()) {
                // 中文语言且小于千次下载数
                "<1千"
            } else if (totalDownloads < 1000L && !DownloadCountFormatter.isChinese()) {
                // 其他语言且小于千次下载数
                "<1k"
            } else {
                DownloadCountFormatter.formatCount(totalDownloads.toString())
            }
            it.setTextColor(tagsThemeColor)
            // A count of zero still gets a label above, but here it is hidden and validNum stays
            // unchanged.
            if (totalDownloads <= 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                validNum++
            }
            downloadIcon?.visibility = it.visibility
            if (isNight) {
                downloadIcon?.setColorFilter(tagsIconColor)
            }
        }

        // 大小
        sizeTv?.let {
            val size = getShowSize()
            it.text = DownloadCountFormatter.formatFileSize(size)
            it.setTextColor(tagsThemeColor)
            // Reads as (score shown and validNum >= 2) or size <= 0. With score and downloads
            // shown, validNum is 2 and size hides; with score hidden, any positive size shows.
            if (scoreTv.visibility != View.GONE && validNum >= 2 || size <= 0L) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                validNum++
            }
        }

        // 版本
        versionTv?.let {
            // A null versionName makes the text "Vnull", but the check below then hides the view.
            it.text = "V" + (appInfo?.versionName)
            it.setTextColor(tagsThemeColor)

            val validNumOK = !(commentIcon.visibility != View.GONE && validNum >= 3)

            if (appInfo?.versionName.isNullOrEmpty()
                || appInfo?.versionName!!.split(".").size >= VERSION_SPLIT_SIZE || !validNumOK
            ) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }

        if (scoreTv.visibility == View.VISIBLE ||
            commentCountTv.visibility == View.VISIBLE ||
            versionTv?.visibility == View.VISIBLE ||
            downloadCountTv?.visibility == View.VISIBLE ||
            sizeTv?.visibility == View.VISIBLE
        ) {
            scoreCommentRoot.visibility = View.VISIBLE
        } else {
            scoreCommentRoot.visibility = View.GONE
        }

        return scoreCommentRoot.visibility == View.VISIBLE
    }

    fun getShowSize(): Long {
        val packageName = appInfo?.packageName
        val updateResult = if (packageName.isNullOrEmpty()) {
            null
        } else {
            val packageName = appInfo?.packageName!!
            // Comparing to true treats a null answer as no valid update.
            if (PatchUpdateManager.getInstance().isPackageUpdateValid(packageName) == true) {
                PatchUpdateManager.getInstance().getUpdateResultByPackage(packageName)
            } else {
                null
            }
        }
        // A patch size of 0 falls back to the asset size. With no appInfo or asset the result is
        // 0, which hides sizeTv.
        return if (updateResult != null && updateResult.patchSize != 0L) {
            updateResult.patchSize
        } else {
            appInfo?.asset?.size ?: 0L
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister() in onDetachedFromWindow, so it runs once per attach.
        downloadReceiver?.register()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadReceiver?.unregister()
    }

    var downloadReceiver: DownloadEvent.Receiver? = null

    companion object {
        const val VERSION_SPLIT_SIZE = 4
    }
}
