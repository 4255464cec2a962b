/*
 * Binds one app entry from a card's list into a compact row: icon, title, rating, first tag, ad
 * marker and a download button. bindCard stores the card, position and rank, then reads the entry
 * at that position and fills each widget from it. It also decides whether the middle info line is
 * shown, and finally calls updateDownloadButton, which reads the appInfo that bindCard just set.
 * The nested holder passes RecyclerView binds into bindCard.
 */
package app.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import util.SizeUtils

class AppCardSmallView(context: Context)  :
    AppCardView2(context) {
    override val layout: Int get() {
        return R.layout.app_common_small_app_bar
    }

    /**
     * The tag view is looked up on first access, not at construction, and the found view is reused
     * after that.
     */
    private val tagTvLazy = lazy { findViewById<TextView>(R.id.tag_view) }

    val tagTv: TextView
        get() = tagTvLazy.value

    override fun bindCard(
        appCard: BaseAppCard,
        appPosition: Int,
        rank: Int
    ) {
        val cardData : AppCardData? = appCard.data
        // A card without data returns before any field is written, so the view keeps whatever it
        // showed before.
        if (cardData == null) {
            return
        }
        this.cardData = cardData
        this.appPosition = appPosition
        this.rank = rank
        val appDetailInfos = cardData.data
        // appPosition must be a valid index into the card's list; the entry itself may be null, so
        // every later read checks for null.
        appInfo = appDetailInfos[appPosition] as AppDetailInfoProtos.AppDetailInfo?
        appIcon.loadAppDetailIcon(appInfo, true)
        titleTv.setText(appInfo?.title)
        // A missing entry counts as score 0.0, which hides both the score text and its icon.
        val score = if (appInfo != null) appInfo!!.commentScore else 0.0
        scoreTv.setText(score.toString())
        scoreTv.setVisibility(if (score > 0) View.VISIBLE else View.GONE)
        // The icon copies the text's visibility, so this line must run after the one above.
        scoreIcon.setVisibility(scoreTv.getVisibility())
        // Only the first tag is shown; a null or empty tag list gives null, which leaves the text
        // empty and still hands null to the click listener.
        val tag: TagDetailInfoProtos.TagDetailInfo? =
            if (appInfo != null) appInfo!!.tags?.firstOrNull() else null
        tagTv.setText(tag?.name ?: "")
        tagTv.setOnClickListener(
            TagClickListener(
                tag,
                appCard,
                appPosition
            )
        )
        val packageName: String = appInfo?.packageName ?: ""
        val adTagRoot = adTagRoot

        // An empty package name is checked when there is no entry, and the accent colors are
        // applied only when the ad marker ends up visible.
        adTagRoot.setVisibility(if (cardData.shouldShowAdFlag(packageName)) View.VISIBLE else View.GONE)
        if (adTagRoot.getVisibility() == View.VISIBLE) {
            adTagRoot.delegate
                .setNormalColor(AttrUtils.getThemeColor(R.attr.color_accent_alpha_10, context))
            adTagTv.setTextColor(
                AttrUtils.getThemeColor(
                    com.yalantis.ucrop.R.attr.colorAccent, context!!
                )
            )
        }
        val appCenterInfoRoot = appCenterInfoRoot
        // With no rating and no tag, the middle line is dropped and the title gets two lines:
        // score 0.0 with no tags gives GONE and 2 lines, while score 4.5 gives VISIBLE and 1 line.
        if (score <= 0 && tag == null) {
            appCenterInfoRoot.visibility = View.GONE
            titleTv.setLines(2)
        } else {
            appCenterInfoRoot.visibility = View.VISIBLE
            titleTv.setLines(1)
        }
        // This runs last because it reads the appInfo set above.
        updateDownloadButton()
    }

    override fun updateDownloadButton() {
        val downloadButton = downloadButton
        DownloadButton.showInstallLabel(context, appInfo)
        downloadButton.bind(context, DownloadButton.ButtonStyle.NORMAL, appInfo, null)
        // The width is the button's own dp width converted to pixels, and the text size is derived
        // from the text that bind just put on the button, so bind must come first.
        val params: ViewGroup.LayoutParams = downloadButton.getLayoutParams()
        params.width = SizeUtils.dpToPx(
            DownloadButton.getViewWidth(downloadButton)
        )
        downloadButton.setTextSize(
            DownloadButton.getTextWidth(
                context, downloadButton,
                downloadButton.getText().toString()
            )
        )

        // Only the newer button type has a theme to refresh.
        if (downloadButton is NewDownloadButton) {
            (downloadButton as NewDownloadButton).refreshTheme()
        }

    }

    override val backgroundColor: Int get() = AttrUtils.getThemeColor(R.attr.card_gray_background, context)

    class AppCardSmallViewHolder(itemView: View) :
        BaseCardViewHolder(itemView) {
        // The as? cast makes this do nothing when the item view is not an AppCardView2.
        override fun bind(appCard: BaseAppCard, appPosition: Int, rank: Int) {
            (itemView as? AppCardView2)?.bindCard(
                appCard,
                appPosition, rank
            )
        }
    }

    abstract class BaseCardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(appCard: BaseAppCard, appPosition: Int, rank: Int)
    }
}
