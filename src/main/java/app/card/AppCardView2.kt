/*
 * Shows one app from a card's data list as an inflated card with a title, icon, download button,
 * rank icon, a middle row and an optional bottom bar of tags and an ad flag. bindCard is the entry
 * point. It stores cardData, appPosition, rank and appInfo in fields, and updateDownloadButton,
 * updateScoreAndComments, updateBottomInfo, updateTagFlow, shouldShowAdFlag and the tag click
 * listener all read those fields. So those helpers only reflect the current app after bindCard has
 * set them. Child views are looked up lazily from the layout inflated in init, and the padding
 * accessors report itemRoot's padding rather than the frame's own.
 */
package app.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ad.nativecard.AppCardView
import app.card.adapter.TagListAdapter2
import app.card.grid.TopAppPagerAdapter
import app.card5.BaseAppCard
import app.detail.AppCardHelper
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.download.RoundDownloadButton
import com.brilatia.aegon.download.RoundHollowDownloadButton
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil
import kotlin.math.roundToInt

open class AppCardView2 @JvmOverloads constructor(
    context: Context
) : FrameLayout(context), AppCardView {

    class AppCardHolder(view: View
    ) : TopAppPagerAdapter.BaseCardHolder(view) {
        /**
         * Binds only when the holder's itemView is an AppCardView2; any other view is left
         * untouched.
         */
        override fun bindCard(appCard: BaseAppCard, i: Int, rank: Int) {
            val view = itemView
            if (view is AppCardView2) {
                view.bindCard(appCard, i, rank)
            }
        }
    }

    class EmptyCardHolder(
        view: View
    ) : TopAppPagerAdapter.BaseCardHolder(view) {
        /**
         * Intentionally binds nothing, so the holder keeps whatever its view already shows.
         */
        override fun bindCard(appCard: BaseAppCard, i: Int, rank: Int) {

        }
    }

    var appInfo: AppDetailInfoProtos.AppDetailInfo? = null

    var cardData: AppCardData? = null

    var appPosition = 0

    var rank = -1

    /**
     * Invoked from the tag adapter's click callback with the card's appPosition and the tapped
     * tag's position.
     */
    override var onTagClickListener: ((view: View, tag: TagDetailInfoProtos.TagDetailInfo, appPosition: Int, position: Int) -> Unit)? = null

    /**
     * init reads this to inflate, so an override is evaluated during the superclass constructor,
     * before the subclass's own properties are initialized.
     */
    open val layout: Int
        get() = R.layout.app_common_app_bar

    /**
     * Each lazy lookup runs on first access after inflation and is cached. Because the types are
     * non-null, a layout returned by an override must contain these ids.
     */
    open val appIcon: AppIconView by lazy {
        findViewById(R.id.app_icon)
    }

    open val titleTv: TextView by lazy {
        findViewById(R.id.title_tv)
    }

    val scoreTv: TextView by lazy {
        findViewById(R.id.score_tv)
    }

    val scoreIcon: AppCompatImageView by lazy {
        findViewById(R.id.score_iv)
    }

    val commentCountTv: TextView by lazy {
        findViewById(R.id.comment_count_tv)
    }

    val commentIcon: AppCompatImageView by lazy {
        findViewById(R.id.comment_iv)
    }

    override val tagFlowLayout: RecyclerView by lazy {
        findViewById(R.id.tag_flowLayout)
    }

    val scoreCommentRoot: View by lazy {
        findViewById(R.id.score_comment_root)
    }

    val rankIv: AppCompatImageView by lazy {
        findViewById(R.id.app_center_info_rank_iv)
    }

    override val itemRoot: ViewGroup by lazy {
        findViewById(R.id.item_root)
    }

    val recommendWordTv: TextView by lazy {
        findViewById(R.id.recommend_word_tv)
    }

    val appCenterInfoRoot: FrameLayout by lazy {
        findViewById(R.id.app_center_info_root)
    }

    val appBottomInfoRoot: View by lazy {
        findViewById(R.id.app_bottom_info_root)
    }

    val adTagRoot: RoundFrameLayout by lazy {
        findViewById(R.id.ad_tag_root)
    }

    val adTagTv: TextView by lazy {
        findViewById(R.id.ad_tag_tv)
    }

    override val downloadButtonContainer: FrameLayout by lazy {
        findViewById(R.id.download_button_container)
    }

    override val backgroundView: View
        get() {
            return itemRoot
        }

    open val titleThemeColor: Int
        get() = AttrUtils.getThemeColor(R.attr.title_text_color, context)

    open val tagsThemeColor: Int
        get() = AttrUtils.getThemeColor(R.attr.subtitle_color, context)

    open val backgroundColor: Int
        get() = AttrUtils.getThemeColor(R.attr.window_light_background, context)

    /**
     * Replaced by setUseFilledDownloadButton, so downloadButton always returns whichever button is
     * currently in the container.
     */
    var mDownloadButton: NewDownloadButton
        private set

    init {
        // Inflation must come before findViewById, since the download button lives in the inflated
        // layout.
        View.inflate(context, layout, this)
        mDownloadButton = findViewById(R.id.download_btn)
    }

    override val downloadButton: DownloadButton
        get() = mDownloadButton

    override fun bindCard(appCard: BaseAppCard, position: Int, rank: Int) {
        // A card without data returns here and keeps every field from the previous bind.
        val data = appCard.data ?: return
        cardData = data
        appPosition = position
        this.rank = rank
        // Throws if position is outside the list, or if the element is a type other than
        // AppDetailInfo. A null element is allowed and leads to empty text and null appInfo below.
        appInfo = data.data[position] as AppDetailInfoProtos.AppDetailInfo?
        titleTv.text = appInfo?.title ?: ""
        ErrorBackgroundUtil.applyTextColor(titleTv,titleThemeColor)
        appIcon.loadAppDetailIcon(appInfo,true)
        // Runs before the middle row is chosen, so the button reflects the new appInfo even when
        // later steps hide other views.
        updateDownloadButton()
        AppCardHelper.setRankIcon(rankIv, rank)
        val recommendWord = cardData?.getAppRecommendWord(appPosition)?.orEmpty().orEmpty()
        val recommendWordEmpty = recommendWord.isBlank()
        // With no recommendation, the middle row holds score and comments and is hidden only when
        // both are absent. Both branches apply the same 2dp top margin to the middle and bottom
        // rows.
        if (recommendWordEmpty) {
            recommendWordTv.visibility = View.GONE
            if (!updateScoreAndComments()) {
                appCenterInfoRoot.visibility = View.GONE
            }else{
                appCenterInfoRoot.visibility = View.VISIBLE
            }
            val topMargin = DimensionUtils.dimenToPx(R.dimen.aegon_dp_2, context)
            (appCenterInfoRoot.layoutParams as? MarginLayoutParams)?.topMargin = topMargin
            (appBottomInfoRoot.layoutParams as? MarginLayoutParams)?.topMargin = topMargin
        } else {
            appCenterInfoRoot.visibility = View.VISIBLE
            recommendWordTv.text = recommendWord
            // The recommendation gets one line when the bottom bar is also shown. Otherwise it
            // gets two lines with 1.5dp of vertical padding.
            if (needShowBottomInfoBar) {
                recommendWordTv.maxLines = 1
                recommendWordTv.setLineSpacing(DimensionUtils.dpToPxFloat(2, recommendWordTv.context), 1f)
                recommendWordTv.setPadding(0, 0, 0, 0)
            } else {
                recommendWordTv.maxLines = 2
                recommendWordTv.setLineSpacing(DimensionUtils.dpToPxFloat(2, recommendWordTv.context), 1f)
                val padding = DimensionUtils.dpToPx(recommendWordTv.context, 1.5f)
                recommendWordTv.setPadding(0, padding, 0, padding)
            }

            recommendWordTv.visibility = View.VISIBLE
            scoreCommentRoot.visibility = View.GONE
            val topMargin = DimensionUtils.dimenToPx(R.dimen.aegon_dp_2, context)
            (appCenterInfoRoot.layoutParams as? MarginLayoutParams)?.topMargin = topMargin
            (appBottomInfoRoot.layoutParams as? MarginLayoutParams)?.topMargin = topMargin
        }

        updateBottomInfo()
        // A background is painted only when the card has no background value. A non-blank value
        // leaves itemRoot's background as it is.
        if (cardData?.background.isNullOrBlank()){
            itemRoot.setBackgroundColor(backgroundColor)
        }
    }

    override fun setCardPadding(start: Int, top: Int, end: Int, bottom: Int) {
        itemRoot.setPaddingRelative(start, top, end, bottom)
    }

    private val shouldShowAdFlag: Boolean
        get() {
            // An empty package name is passed when appInfo is null, and only an explicit true from
            // cardData counts.
            return cardData?.shouldShowAdFlag(appInfo?.packageName ?: "") == true
        }

    open fun createLayoutManager(): TagFlowLayoutManager {
        val hMargin = DimensionUtils.dimenToPx(R.dimen.aegon_dp_4, context)
        // Horizontal spacing comes from the 4dp dimension; subclasses can override this to change
        // the flow layout.
        return TagFlowLayoutManager(1, hMargin, 12)
    }

    open fun createTagAdapter(tags: ArrayList<TagDetailInfoProtos.TagDetailInfo>): RecyclerView.Adapter<*> {
        return TagListAdapter2(
            context,
            tags.toTypedArray(),
            tagsThemeColor
        ).apply {
            // appPosition is read at click time, so a reused card reports the position of its
            // latest bind.
            itemClickListener = { view, bean, position ->
                onTagClickListener?.invoke(
                    view,
                    bean,
                    appPosition,
                    position
                )
            }
        }
    }

    open fun updateBottomInfo() {
        if (!needShowBottomInfoBar) {
            appBottomInfoRoot.visibility = View.GONE
        } else {
            appBottomInfoRoot.visibility = View.VISIBLE
            updateTagFlow()
            adTagRoot.visibility = if (shouldShowAdFlag) View.VISIBLE else View.GONE
            // Ad tag colors are applied only while the tag is visible; a hidden tag keeps its old
            // colors.
            if (adTagRoot.visibility == View.VISIBLE) {
                val bgColor = AttrUtils.getThemeColor(R.attr.color_accent_alpha_10, context)
                adTagRoot.delegate.setNormalColor(bgColor)
                adTagTv.setTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context))
            }
        }
    }

    open fun updateDownloadButton() {
        DownloadButton.showInstallLabel(context, appInfo)
        // The button is bound in the NORMAL state before sizing, so the text measured below is the
        // text the bind produced.
        mDownloadButton.bind(
            context,
            DownloadButton.DownloadButtonState.NORMAL,
            appInfo,
            null
        )
        mDownloadButton.layoutParams.width =
            DownloadButton.getButtonWidth().roundToInt()
        mDownloadButton.textSize = DownloadButton.measureTextWidth(
            context,
            mDownloadButton.text.toString()
        )
        mDownloadButton.refreshTheme()
    }

    open fun updateScoreAndComments(): Boolean {
        val themeColor = tagsThemeColor
        // A missing appInfo counts as score 0 and 0 comments, which hides both parts and returns
        // false.
        val score = appInfo?.commentScore ?: 0.0
        if (score <= 0) {
            scoreTv.visibility = View.GONE
            scoreIcon.visibility = View.GONE
        } else {
            scoreTv.visibility = View.VISIBLE
            scoreIcon.visibility = View.VISIBLE
            scoreTv.text = "$score"
            ErrorBackgroundUtil.applyTextColor(scoreTv,themeColor)
        }
        val commentCount = appInfo?.commentTotal ?: 0L
        if (commentCount == 0L) {
            commentCountTv.visibility = View.GONE
            commentIcon.visibility = View.GONE
        } else {
            commentIcon.visibility = View.VISIBLE
            commentCountTv.visibility = View.VISIBLE
            commentCountTv.text = cardData?.getCommentTotalString(appPosition)
            ErrorBackgroundUtil.applyTextColor(commentCountTv,themeColor)
            commentIcon.setColorFilter(themeColor)
        }
        // Returns false only when both are absent. For example, score 4.5 with 0 comments shows
        // the score, hides the comment count and returns true.
        if (score <= 0 && commentCount == 0L) {
            scoreCommentRoot.visibility = View.GONE
            return false
        } else {
            scoreCommentRoot.visibility = View.VISIBLE
        }
        return true
    }

    val needShowBottomInfoBar: Boolean
        get() {
            // True if any one of these holds: tags, corner tags, the ad flag or a positive rank.
            // For example, no tags, no corner tags, no ad and rank 3 still shows the bar, but
            // updateTagFlow then hides the empty tag list.
            return !(appInfo?.tags.isNullOrEmpty() && appInfo?.cornerTag.isNullOrEmpty() && !shouldShowAdFlag && (appInfo?.rank
                ?: 0) <= 0)
        }

    open fun updateTagFlow() {
        val tagList = arrayListOf<TagDetailInfoProtos.TagDetailInfo>()
        appInfo?.cornerTag?.apply {
            // Only the first two corner tags are shown.
            var count = 0
            for (cornerStr in this) {
                // The loop still visits every corner tag, but only the first two are added.
                if (count > 1) {
                    continue
                }
                count++
                val tag = TagDetailInfoProtos.TagDetailInfo().apply {
                    name = cornerStr
                    isAppTag = false
                    isUserUse = false
                    type = "cornerTag"
                }
                tagList.add(tag)
            }
        }
        // Corner tags come before app tags in the list. A null tags array counts as empty, so the
        // corner tags alone still set the flow's visibility and adapter.
        (appInfo?.tags ?: emptyArray()).apply {
            if (isNotEmpty()) {
                tagList.addAll(this)
            }
            if (tagList.isEmpty()) {
                tagFlowLayout.visibility = View.GONE
            } else {
                tagFlowLayout.visibility = View.VISIBLE
                // Each call builds a fresh adapter and layout manager rather than updating the
                // existing ones.
                val tagAdapter = createTagAdapter(tagList)
                tagFlowLayout.adapter = tagAdapter
                tagFlowLayout.layoutManager = createLayoutManager()
            }
        }
    }

    fun setUseFilledDownloadButton(enable: Boolean) {
        // The swap happens only when the current button type does not match the request, so
        // repeated calls with the same value do nothing.
        if (enable && mDownloadButton is RoundHollowDownloadButton || !enable && mDownloadButton !is RoundHollowDownloadButton) {
            val container = mDownloadButton.parent as ViewGroup
            // Every child of the button's parent is removed, not just the button.
            container.removeAllViews()
            val newDownloadBtn = if (enable) RoundDownloadButton(context) else RoundHollowDownloadButton(context)
            // The new button has not been bound, so updateDownloadButton or bindCard must run
            // afterward to give it app state and size.
            container.addView(newDownloadBtn)
            mDownloadButton = newDownloadBtn
        }
    }

    /**
     * Padding is read from itemRoot, matching setCardPadding, which writes to itemRoot rather than
     * to this frame.
     */
    override fun getPaddingStart(): Int {
        return itemRoot.paddingStart
    }

    override fun getPaddingEnd(): Int {
        return itemRoot.paddingEnd
    }

    override fun getPaddingTop(): Int {
        return itemRoot.paddingTop
    }

    override fun getPaddingBottom(): Int {
        return itemRoot.paddingBottom
    }
}
