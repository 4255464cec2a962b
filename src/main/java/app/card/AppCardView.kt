/*
 * Binds one app entry from a BaseAppCard into an inflated card layout. bind stores the card data,
 * takes the first data item as the AppDetailInfo, and fills the title, icon, download button and
 * rank icon. It then shows either the recommendation text or the score and comment row, and
 * finally calls updateBottomInfoBar for tags and the ad flag. The fields cardData, appInfo,
 * appPosition and rank are written by bind and read by the other binding methods, so those methods
 * reflect the last successful bind. Child views are found lazily, and open getters let subclasses
 * supply a different layout, views and theme colors.
 */
package app.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.TagListAdapter2
import app.card5.BaseAppCard
import app.detail.AppCardHelper
import app.text.transform.StringUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.ViewSetters
import kotlin.jvm.functions.Function4

open class AppCardView : FrameLayout {
    /**
     * Not read in this class; tag clicks reach the adapter through TagClickForwarder3, built in
     * createTagAdapter.
     */
    open var onTagClickListener: Function4<View, TagDetailInfo, Int, Int, Unit>? = null
    var appInfo: AppDetailInfo? = null
    var cardData: AppCardData? = null
    /**
     * bind always resets this to 0, so the recommend word and the comment total are read for the
     * first entry of cardData.
     */
    var appPosition: Int = 0

    /**
     * Holds the bind position (-1 until bound) and drives the rank icon; the bottom bar instead
     * tests appInfo.rank.
     */
    var rank: Int = -1
    /**
     * Each lazy lookup runs findViewById once, on first access, and then reuses that view. So the
     * layout must already be inflated, and it must contain the id.
     */
    private val appIconLazy = lazy { findViewById<AppIconView>(R.id.app_icon_view) }
    private val titleTvLazy =
        lazy { findViewById<TextView>(R.id.title_tv) }
    private val scoreTvLazy =
        lazy { findViewById<TextView>(R.id.score_tv) }
    private val scoreIconLazy =
        lazy { findViewById<AppCompatImageView>(R.id.score_icon) }
    private val commentCountTvLazy =
        lazy { findViewById<TextView>(R.id.user_comment_count_tv) }
    private val commentIconLazy =
        lazy { findViewById<AppCompatImageView>(R.id.user_comment_icon) }
    private val tagFlowLayoutLazy =
        lazy { findViewById<RecyclerView>(R.id.tag_flow_layout) }
    private val scoreCommentRootLazy =
        lazy { findViewById<View>(R.id.score_comment_root) }
    private val rankIvLazy =
        lazy { findViewById<AppCompatImageView>(R.id.rank_iv) }
    private val itemRootLazy =
        lazy { findViewById<ViewGroup>(R.id.item_root) }
    private val recommendWordTvLazy =
        lazy { findViewById<TextView>(R.id.recommend_word_tv) }
    private val appCenterInfoRootLazy = lazy {
        findViewById<FrameLayout>(R.id.app_center_info_root)
    }
    private val appBottomInfoRootLazy =
        lazy { findViewById<View>(R.id.app_bottom_info_root) }
    private val adTagRootLazy =
        lazy { findViewById<RoundFrameLayout>(R.id.ad_tag_root) }
    /**
     * Searches inside adTagRoot rather than the whole card, so reading it first resolves
     * adTagRoot.
     */
    private val adTagTvLazy = lazy<TextView> { adTagRoot.findViewById<TextView>(R.id.ad_tag_tv) }
    private val downloadButtonContainerLazy = lazy<FrameLayout> {
        findViewById<FrameLayout>(R.id.download_button_container)
    }
    /**
     * Assigned in the constructor right after inflation, so it is found in whichever layout the
     * layout property returns.
     */
    val mDownloadButton: CommunityDownloadButton

    constructor(context: Context) : super(context) {
        // Calls the open layout property during construction, so a subclass override chooses which
        // layout is attached to this frame.
        inflate(getContext(), this.layout, this)
        mDownloadButton = findViewById(R.id.download_btn)
    }

    open val layout: Int
        get() = R.layout.community_app_common_app_bar

    /**
     * The padding getters report itemRootGroup's padding rather than this frame's own. Callers
     * that read padding therefore see the inner root's values.
     */
    override fun getPaddingBottom(): Int {
        return itemRootGroup.getPaddingBottom()
    }

    override fun getPaddingEnd(): Int {
        return itemRootGroup.getPaddingEnd()
    }

    override fun getPaddingStart(): Int {
        return itemRootGroup.getPaddingStart()
    }

    override fun getPaddingTop(): Int {
        return itemRootGroup.getPaddingTop()
    }

    open val backgroundView: View
        get() = this.itemRootGroup

    open val itemRoot: View
        get() = this.itemRootGroup

    open val itemRootGroup: ViewGroup
        get() = itemRootLazy.value

    open val appIcon: AppIconView
        get() = appIconLazy.value

    open val titleTv: TextView
        get() = titleTvLazy.value

    open val downloadButtonContainer: ViewGroup
        get() = this.downloadButtonContainerFrame

    open val downloadButtonContainerFrame: FrameLayout
        get() = downloadButtonContainerLazy.value

    open fun getDownloadButton(): CommunityDownloadButton {
        return mDownloadButton
    }

    val scoreTv: TextView
        get() = scoreTvLazy.value

    val scoreIcon: AppCompatImageView
        get() = scoreIconLazy.value

    val commentCountTv: TextView
        get() = commentCountTvLazy.value

    val commentIcon: AppCompatImageView
        get() = commentIconLazy.value

    open val tagFlowLayout: RecyclerView
        get() = tagFlowLayoutLazy.value

    val scoreCommentRoot: View
        get() = scoreCommentRootLazy.value

    val rankIv: AppCompatImageView
        get() = rankIvLazy.value

    val recommendWordTv: TextView
        get() = recommendWordTvLazy.value

    val appCenterInfoRoot: FrameLayout
        get() = appCenterInfoRootLazy.value

    val appBottomInfoRoot: View
        get() = appBottomInfoRootLazy.value

    val adTagTv: TextView
        get() = adTagTvLazy.value

    val adTagRoot: RoundFrameLayout
        get() = adTagRootLazy.value

    fun setUseFilledDownloadButton(useFilledDownloadButton: Boolean) {
    }

    open val tagsThemeColor: Int
        get() = AttrUtils.getThemeColor(R.attr.subtitle_color, getContext())

    open val titleThemeColor: Int
        get() = AttrUtils.getThemeColor(R.attr.title_text_color, getContext())

    open val backgroundColor: Int
        get() = AttrUtils.getThemeColor(R.attr.window_light_background, getContext())

    open val tagsIconColor: Int
        get() = getContext().getResources().getColor(R.color.gray_color_level4)

    open fun createTagLayoutManager(): TagFlowLayoutManager {
        return TagFlowLayoutManager(
            1, DimensionUtils.dimenResToPx(
                R.dimen.aegon_dp_4,
                getContext()
            ), 12
        )
    }

    /**
     * Null entries are dropped before the array is built. For example, [corner, null, tag] gives
     * an adapter with two tags.
     */
    open fun createTagAdapter(tagDetailInfos: ArrayList<TagDetailInfo?>): RecyclerView.Adapter<*> {
        val adapter = TagListAdapter2(
            getContext(),
            tagDetailInfos.filterNotNull().toTypedArray(),
            tagsThemeColor
        )
        adapter.itemClickListener = TagClickForwarder3(
            this
        )
        return adapter
    }

    /**
     * Must run after bind has set appInfo and cardData, since the visibility decision and the tags
     * both read them.
     */
    open fun updateBottomInfoBar() {
        val needShowBottomInfoBar: Boolean = this.getNeedShowBottomInfoBar()
        if (!needShowBottomInfoBar) {
            this.appBottomInfoRoot.setVisibility(GONE)
        } else {
            this.appBottomInfoRoot.setVisibility(VISIBLE)
            this.bindCornerAndTags()
            this.adTagRoot.setVisibility(if (this.shouldShowAdFlag) VISIBLE else GONE)

            // Ad colors are applied only when the ad tag is visible. A hidden tag keeps whatever
            // colors it had before.
            if (this.adTagRoot.getVisibility() == VISIBLE) {
                this.adTagRoot.delegate.setNormalColor(
                    AttrUtils.getThemeColor(R.attr.color_accent_alpha_10, getContext())
                )
                this.adTagTv.setTextColor(
                    AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, getContext())
                )
            }
        }
    }

    private val shouldShowAdFlag: Boolean
        get() {
            // Without card data the flag is never shown. A missing appInfo or package name is
            // passed on as an empty package name.
            if (this.cardData == null) return false

            val packageName = this.appInfo?.packageName ?: ""
            return this.cardData!!.shouldShowAdFlag(packageName)
        }

    /**
     * Returns true when the score, the comment count or both are shown. bind uses this result to
     * hide the whole center info area when neither is shown.
     */
    open fun bindCommentInfo(): Boolean {
        val textColor: Int = this.tagsThemeColor
        // A missing appInfo counts as score 0, which hides the score. A score of 4.5 is shown as
        // "4.5", the Double's own text.
        val gradePresetNum = if (this.appInfo == null) 0.0 else this.appInfo!!.commentScore

        if (gradePresetNum <= 0.0) {
            this.scoreTv.setVisibility(GONE)
            this.scoreIcon.setVisibility(GONE)
        } else {
            this.scoreTv.setVisibility(VISIBLE)
            this.scoreIcon.setVisibility(VISIBLE)
            this.scoreTv.setText(gradePresetNum.toString() + "")
            ViewSetters.m(this.scoreTv, textColor)
        }

        // The count is tested against appInfo.commentTotal, but its text comes from cardData for
        // appPosition.
        val userCommentCount = if (this.appInfo == null) 0L else this.appInfo!!.commentTotal

        if (userCommentCount == 0L) {
            this.commentCountTv.setVisibility(GONE)
            this.commentIcon.setVisibility(GONE)
        } else {
            this.commentIcon.setVisibility(VISIBLE)
            this.commentCountTv.setVisibility(VISIBLE)
            this.commentCountTv.setText(this.cardData?.getCommentTotalString(this.appPosition))
            ViewSetters.m(this.commentCountTv, textColor)
            this.commentIcon.setColorFilter(this.tagsIconColor)
        }

        if (gradePresetNum <= 0.0 && userCommentCount == 0L) {
            this.scoreCommentRoot.setVisibility(GONE)
            return false
        } else {
            this.scoreCommentRoot.setVisibility(VISIBLE)
            return true
        }
    }

    // Up to two corner tags come first, followed by the app's own tags.
    fun bindCornerAndTags() {
        // Rebuilt on every call, and a new adapter and layout manager are set each time, so no
        // tags from a previous bind remain.
        val allTags = ArrayList<TagDetailInfo?>()


        if (this.appInfo != null && this.appInfo!!.cornerTag != null) {
            var index = 0
            for (cornerTagName in this.appInfo!!.cornerTag!!) {
                // The check comes before adding, so only indexes 0 and 1 get through. For example,
                // corner tags ["a","b","c"] yield "a" and "b".
                if (index > 1) break
                val cornerTag = TagDetailInfo()
                cornerTag.name = cornerTagName
                cornerTag.isAppTag = false
                cornerTag.isUserUse = false
                // Corner tags are marked with type "cornerTag" and with isAppTag and isUserUse
                // false, so the tag adapter can tell them apart from the app's own tags.
                cornerTag.type = "cornerTag"
                allTags.add(cornerTag)
                index++
            }
        }

        val appTags: Array<out TagDetailInfo?>? =
            if (this.appInfo == null) null else this.appInfo!!.tags
        // When appInfo.tags is null only the collected corner tags are shown.
        run {
            if (appTags != null && appTags.isNotEmpty()) {
                allTags.addAll(appTags)
            }

            if (allTags.isEmpty()) {
                this.tagFlowLayout.setVisibility(GONE)
            } else {
                this.tagFlowLayout.setVisibility(VISIBLE)
                this.tagFlowLayout.setAdapter(
                    createTagAdapter(
                        allTags
                    )
                )
                this.tagFlowLayout.setLayoutManager(this.createTagLayoutManager())
            }
        }
    }

    fun bind(position: Int, appCard: BaseAppCard) {
        // With no card data, bind returns before touching any view, so the card keeps showing the
        // previous binding.
        val cardData = appCard.data ?: return

        this.cardData = cardData
        this.appPosition = 0
        this.rank = position
        // Only the first item of cardData.data is shown. A null entry leaves appInfo null, which
        // makes the title empty and hides the score and comments.
        this.appInfo = cardData.data.get(0) as AppDetailInfo?
        val title = this.appInfo?.title ?: ""
        this.titleTv.setText(title)
        ViewSetters.m(this.titleTv, this.titleThemeColor)
        this.appIcon.loadAppDetailIcon(this.appInfo, true)
        DownloadButton.showInstallLabel(this.getContext(), appInfo)
        this.mDownloadButton.bindDownloadTask(
            null,
            this.appInfo
        )

        AppCardHelper.setRankIcon(this.rankIv, this.rank)
        val recommendWord = this.cardData?.getAppRecommendWord(this.appPosition) ?: ""

        // A blank recommend word falls back to the score and comment row. The center area is
        // hidden when bindCommentInfo reports that there is nothing to show.
        if (StringUtils.isBlank(recommendWord)) {
            this.recommendWordTv.setVisibility(GONE)

            val needVisibility = this.bindCommentInfo()

            this.appCenterInfoRoot.setVisibility(if (needVisibility) VISIBLE else GONE)

            // Both branches set the same top margin on the center and bottom info roots. The
            // margin is set only when the layout params are MarginLayoutParams.
            val topMargin = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_2, getContext())
            val appCenterInfoRootParams = this.appCenterInfoRoot.getLayoutParams()
            if (appCenterInfoRootParams is MarginLayoutParams) {
                appCenterInfoRootParams.topMargin = topMargin
            }

            val appBottomInfoRootParams = this.appBottomInfoRoot.getLayoutParams()
            if (appBottomInfoRootParams is MarginLayoutParams) {
                appBottomInfoRootParams.topMargin = topMargin
            }
        } else {
            this.appCenterInfoRoot.setVisibility(VISIBLE)
            this.recommendWordTv.setText(recommendWord)

            // When the bottom bar will show, the recommend word is limited to one line with no
            // padding. Otherwise it may take two lines with 1.5dp vertical padding.
            if (this.getNeedShowBottomInfoBar()) {
                this.recommendWordTv.setMaxLines(1)
                this.recommendWordTv.setLineSpacing(
                    DimensionUtils.dpToPx(
                        2,
                        this.recommendWordTv.getContext()
                    ).toFloat(), 1.0f
                )
                this.recommendWordTv.setPadding(0, 0, 0, 0)
            } else {
                this.recommendWordTv.setMaxLines(2)
                this.recommendWordTv.setLineSpacing(
                    DimensionUtils.dpToPx(
                        2,
                        this.recommendWordTv.getContext()
                    ).toFloat(), 1.0f
                )
                val verticalPadding: Int = DimensionUtils.dpToPx(
                    this.recommendWordTv.getContext(),
                    1.5f
                )
                this.recommendWordTv.setPadding(0, verticalPadding, 0, verticalPadding)
            }

            this.recommendWordTv.setVisibility(VISIBLE)
            // The recommend word takes the place of the score and comment row, so that row is
            // hidden here even if a score exists.
            this.scoreCommentRoot.setVisibility(GONE)

            val topMargin = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_2, getContext())
            val appCenterInfoRootParams = this.appCenterInfoRoot.getLayoutParams()
            if (appCenterInfoRootParams is MarginLayoutParams) {
                appCenterInfoRootParams.topMargin = topMargin
            }

            val appBottomInfoRootParams = this.appBottomInfoRoot.getLayoutParams()
            if (appBottomInfoRootParams is MarginLayoutParams) {
                appBottomInfoRootParams.topMargin = topMargin
            }
        }

        // Runs after the center area is set, and re-evaluates getNeedShowBottomInfoBar with the
        // same state that decided the line count above.
        this.updateBottomInfoBar()
        val background = if (this.cardData == null) null else this.cardData!!.background

        // A non-blank card background leaves the item root's background as it is. Only a missing
        // or blank value sets the theme background color.
        if (background == null || StringUtils.isBlank(background)) {
            this.itemRootGroup.setBackgroundColor(this.backgroundColor)
        }
    }

    // The bottom bar is needed when there are tags, corner tags, an ad flag or a rank to show.
    fun getNeedShowBottomInfoBar(): Boolean {
        val tags: Array<out TagDetailInfo?>? =
            if (this.appInfo == null) null else this.appInfo!!.tags
        // The checks run in order and stop at the first one that succeeds: app tags, then corner
        // tags, then the ad flag, then appInfo.rank greater than 0. A null appInfo fails each of
        // them.
        if (this.appInfo == null || tags == null || tags.isEmpty()) {
            val cornerTag = this.appInfo?.cornerTag
            if (cornerTag == null || cornerTag.isEmpty()) {
                if (!this.shouldShowAdFlag) {
                    val rank = if (this.appInfo == null) 0 else this.appInfo!!.rank
                    return rank > 0
                } else {
                    return true
                }
            } else {
                return true
            }
        } else {
            return true
        }
    }

}
