/*
 * Renders an app card row that shows a small budgeted set of metrics (score, size, download count,
 * comment count) and a one-row tag flow, all tinted from the theme. It overrides
 * DownloadButtonCard's layout, color properties and update methods, reading appInfo, cardData and
 * appPosition from the base. tagsThemeColor is recomputed on every read from the night-mode state,
 * and the metrics, tags and ad tag all share it. The nested holder builds the view in code with
 * fixed paddings and a caller-supplied view pool for the tag list, then delegates binding.
 */
package app.card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import app.card.adapter.TagDotListAdapter
import app.card.grid.TopAppPagerAdapter
import app.card5.BaseAppCard
import app.patchupdate.PatchUpdateManager
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.ViewSetters
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult

/**
 * The constructor needs backgroundColorRes in addition to Context, so the view is built in code,
 * as the holder below does, rather than inflated. The annotation silences the lint check for the
 * standard view constructors.
 */
@SuppressLint("ViewConstructor")
class AppCardTagView(context: Context, val backgroundColorRes: Int) :
    DownloadButtonCard(context) {
    override val layout: Int get() {
        return R.layout.app_common_app_bar_round_btn_ext
    }

    /**
     * Each optional child is nullable so that the card tolerates layouts without that id. The
     * lookup runs once, on first access, and its result is cached even when it is null.
     */
    private val sizeTv: TextView? by lazy {
        findViewById(R.id.size_tv)
    }
    private val versionTv: TextView? by lazy {
        findViewById(R.id.version_tv)
    }
    private val downloadIcon: AppCompatImageView? by lazy {
        findViewById(R.id.download_icon)
    }
    private val downloadCountTv: TextView? by lazy {
        findViewById(R.id.download_count_tv)
    }
    private val adTagDotIcon: AppCompatImageView? by lazy {
        findViewById(R.id.ad_tag_dot_icon)
    }

    /**
     * Resolved through AttrUtils.getThemeColor, the same call used below with a theme attribute,
     * so backgroundColorRes is expected to be an attribute id. It is re-resolved on every read.
     */
    override val backgroundColor: Int get() {
        return AttrUtils.getThemeColor(backgroundColorRes, context)
    }

    /**
     * Night mode takes the theme's subtitle color attribute. Day mode uses a fixed color resource
     * whatever the theme.
     */
    override val tagsThemeColor: Int get() {
        return if (ThemeUtils.isNightMode(context)) {
            AttrUtils.getThemeColor(R.attr.subtitle_color, context)
        } else {
            context.resources.getColor(R.color.black_40)
        }
    }

    /**
     * index counts the metrics already shown and acts as a budget. Score shows whenever it is
     * positive, size only while fewer than 3 are shown, and download count and comments only while
     * fewer than 2 are shown. Example: score 4.5 and size 20 MB make index 2, so downloads and
     * comments stay hidden even if they qualify. Returns true when at least one metric is visible.
     */
    override fun updateScoreAndComments(): Boolean {
        val isNightMode = ThemeUtils.isNightMode(context)
        val tagsThemeColor = tagsThemeColor
        // A missing appInfo reads as score 0.0, which hides the score and its icon.
        val commentScore = appInfo?.commentScore ?: 0.0

        var index = 0
        if (commentScore > 0) {
            scoreTv.visibility = View.VISIBLE
            scoreIcon.visibility = View.VISIBLE
            scoreTv.text = commentScore.toString()
            ViewSetters.m(scoreTv, tagsThemeColor)
            index++
        } else {
            scoreTv.visibility = View.GONE
            scoreIcon.visibility = View.GONE
        }

        // A null sizeTv skips this block entirely, leaving index unchanged for the later checks.
        sizeTv?.let {
            // Read once into a local because the showSize getter queries PatchUpdateManager on
            // every access.
            val showSize = showSize
            it.text = DownloadCountFormatter.formatFileSize(showSize)
            it.setTextColor(tagsThemeColor)
            it.visibility = if (index < 3 && showSize > 0) {
                index++
                View.VISIBLE
            } else View.GONE
        }

        downloadCountTv?.let {
            // The formatted count has "+" stripped. The view shows only for at least 1000
            // downloads and a non-empty formatted text, so 999 downloads stays hidden whatever the
            // budget.
            val downloadCount = appInfo?.downloadCount ?: 0L
            it.text = DownloadCountFormatter.formatCount(downloadCount.toString())
                ?.replace("+", "")
            it.setTextColor(tagsThemeColor)
            it.visibility =
                if (downloadCount >= 1000 && index < 2 && !TextUtils.isEmpty(it.text)) {
                    index++
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The icon copies the text's visibility, so it shows and hides together with its
            // count.
            downloadIcon?.visibility = it.visibility
            if (isNightMode) {
                downloadIcon?.setColorFilter(tagsThemeColor)
            }
        }

        // The gate uses appInfo.commentTotal, but the displayed count comes from cardData.data at
        // appPosition. A null list or an out-of-range position gives null or "", which hides only
        // the count text and keeps the icon.
        if ((appInfo?.commentTotal ?: 0L) >= 10 && index < 2) {
            commentIcon.visibility = View.VISIBLE
            if (isNightMode) {
                commentIcon.setColorFilter(tagsThemeColor)
            }
            commentIcon.alpha = 1f
            val commentCount = cardData?.`data`?.let {
                if (appPosition >= 0 && appPosition < it.size) {
                    DownloadCountFormatter.formatCount(it[appPosition].commentTotal.toString())
                        .replace("+", "")
                } else {
                    ""
                }
            }

            if (TextUtils.isEmpty(commentCount)) {
                commentCountTv.visibility = View.GONE
            } else {
                commentCountTv.text = commentCount
                ViewSetters.m(commentCountTv, tagsThemeColor)
                commentCountTv.visibility = View.VISIBLE
            }
            // Counted even when the count text is hidden, because the icon alone still occupies a
            // slot.
            index++
        } else {
            commentCountTv.visibility = View.GONE
            commentIcon.visibility = View.GONE
        }

        // The root hides when no metric was counted. The return value mirrors this, so callers
        // learn whether the row is showing.
        if (index > 0) {
            scoreCommentRoot.visibility = View.VISIBLE
        } else {
            scoreCommentRoot.visibility = View.GONE
        }
        return scoreCommentRoot.visibility == View.VISIBLE
    }

    /**
     * The click lambda reads appPosition when the click happens, not when the adapter is built. It
     * passes that card position before the tag's own index in the list. Nothing happens while
     * onTagClickListener is null.
     */
    fun getTagsAdapter(tags: ArrayList<TagDetailInfoProtos.TagDetailInfo>): RecyclerView.Adapter<*> {
        return TagDotListAdapter(context, tags.toTypedArray(), tagsThemeColor).apply {
            itemClickListener = { v, tag, position -> onTagClickListener?.invoke(v, tag, appPosition, position) }
        }
    }

    /**
     * Corner tags come first, then app tags capped at two for apkType 2 and one otherwise.
     * Example: three corner tags and four app tags on apkType 2 give two corner tags plus two app
     * tags, four in total.
     */
    override fun updateTagFlow() {
        val tagInfoList = ArrayList<TagDetailInfoProtos.TagDetailInfo>()

        appInfo?.cornerTag?.let {
            var i = 0
            for (item in it) {
                // At most two corner tags are shown
                if (++i > 2) {
                    break
                }
                // Corner tags arrive as plain names, so each is wrapped in a new TagDetailInfo
                // marked with type "cornerTag" and both flags false.
                val tagInfo = TagDetailInfoProtos.TagDetailInfo().apply {
                    name = item
                    isAppTag = false
                    isUserUse = false
                    type = "cornerTag"
                }
                tagInfoList.add(tagInfo)
            }
        }
        (appInfo?.tags ?: emptyArray()).let {
            if (it.isNotEmpty()) {
                var tagCount = it.size
                val maxLine = if (appInfo?.apkType == 2) 2 else 1
                if (tagCount > maxLine) {
                    tagCount = maxLine
                }
                for (index in 0 until tagCount) {
                    val tagInfo = it[index]
                    tagInfoList.add(tagInfo)
                }
            }
            // A null appInfo.tags counts as empty, so the corner tags alone still set the
            // visibility and adapter.
            if (tagInfoList.isEmpty()) {
                tagFlowLayout.visibility = View.GONE
            } else {
                tagFlowLayout.visibility = View.VISIBLE
                tagFlowLayout.adapter =
                    getTagsAdapter(tagInfoList)
                // A fresh layout manager is set on every update, alongside the new adapter.
                tagFlowLayout.layoutManager = createLayoutManager()
            }
        }
    }

    override fun createLayoutManager(): TagFlowLayoutManager {
        return TagFlowLayoutManager(1, 0, 12)
    }

    /**
     * Runs the base update first. The ad tag is recolored only if the base left adTagRoot visible,
     * and its dot icon is tinted only in night mode.
     */
    override fun updateBottomInfo() {
        super.updateBottomInfo()
        if (adTagRoot.visibility == View.VISIBLE) {
            val tagsThemeColor = tagsThemeColor
            adTagTv.setTextColor(tagsThemeColor)
            if (ThemeUtils.isNightMode(context)) {
                adTagDotIcon?.setColorFilter(tagsThemeColor)
            }
        }
    }

    // Prefers the patch size of a pending incremental update over the full asset size
    private val showSize: Long
        get() {
            // Falls back to the full asset size when the package name is blank, the update is not
            // valid, or patchSize is 0. Example: a valid update with a 3 MB patch and a 50 MB
            // asset returns 3 MB. A missing appInfo or asset gives 0, which hides sizeTv.
            var size: Long = 0
            if (TextUtils.isEmpty(appInfo?.packageName)) {
                size = appInfo?.asset?.size ?: 0L
            } else {
                var updateResult: UpdateResult? = null
                // The non-null assertion relies on the isEmpty check above having excluded a null
                // package name.
                val packageName = appInfo?.packageName!!
                val manager = PatchUpdateManager.getInstance()
                if (manager.isPackageUpdateValid(packageName)) {
                    updateResult = manager.getUpdateResultByPackage(packageName)
                }

                if (updateResult != null && updateResult.patchSize != 0L) {
                    return updateResult.patchSize
                }
                size = appInfo?.asset?.size ?: 0L
            }
            return size
        }

    /**
     * Each holder constructs its own AppCardTagView, hands the given pool (possibly null) to its
     * tag list, and sets 16 dp left padding and 8 dp top and bottom padding.
     */
    class AppCardTagViewHolder(
        context: Context,
        recycledViewPool: RecycledViewPool?,
        backgroundColorRes: Int
    ) :
        TopAppPagerAdapter.BaseCardHolder(
            AppCardTagView(
                context,
                backgroundColorRes
            ).apply {
                tagFlowLayout.setRecycledViewPool(recycledViewPool)
                val padding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, context)
                val paddingLeft = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context)
                setCardPadding(paddingLeft, padding, 0, padding)
            }
        ) {
        // Binding happens only when itemView is an AppCardView2; any other view is left untouched.
        // For data with reportScene 6114, the padding becomes 12 dp left and 8 dp vertical and the
        // item background becomes transparent before the bind.
        override fun bindCard(appCardData: BaseAppCard, itemPosition: Int, pageNum: Int) {
            val view = itemView
            if (view is AppCardView2) {
                val data = appCardData.data
                if (data != null && data.reportScene == 6114L) {
                    val dimen8 = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, view.context)
                    val dimen12 =
                        DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, view.context)
                    view.setCardPadding(dimen12, dimen8, 0, dimen8)
                    view.itemRoot.setBackgroundColor(Color.TRANSPARENT)
                }
                view.bindCard(appCardData, itemPosition, pageNum)
            }
        }
    }
}
