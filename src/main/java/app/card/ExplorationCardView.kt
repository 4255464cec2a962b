/*
 * Shows one app from a card as an exploration list row: icon, title, tags, rating, review count
 * and a download button. The constructor inflates list_item_exploration into this frame, and the
 * private views are then found lazily on first use. The static bind fills those views and records
 * the app in appInfo, whose setter only this class can reach.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.card5.BaseAppCard
import app.detail.AppCardHelper
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.ExplorationDownloadButton
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import util.SizeUtils

class ExplorationCardView(context: Context) : FrameLayout(context) {
    init {
        View.inflate(context, R.layout.list_item_exploration, this)
    }

    companion object {

        @JvmStatic
        fun bind(explorationCardView: ExplorationCardView, card: BaseAppCard) {
            // Only the first app of the card is used. A null anywhere in the data chain returns
            // without touching the views.
            val appDetailInfo = card.data?.data?.get(0) ?: return

            explorationCardView.appInfo = appDetailInfo

            explorationCardView.iconView.loadAppDetailIcon(appDetailInfo, true)

            explorationCardView.titleView.text = appDetailInfo.title

            val stringBuffer = StringBuffer()
            // Joins tag names with ' | ' and leaves no trailing separator: tags Action and RPG
            // give 'Action | RPG', and no tags leaves the label empty.
            for ((index, tag) in appDetailInfo.tags.withIndex()) {
                if (index < appDetailInfo.tags.size - 1) {
                    stringBuffer.append(tag.name + " | ")
                } else {
                    stringBuffer.append(tag.name)
                    break
                }
            }
            explorationCardView.categoryView.text = stringBuffer

            explorationCardView.ratingView.text = appDetailInfo.commentScoreStars.toString()

            explorationCardView.reviewsView.text = appDetailInfo.commentTotal.toString()

            // Generic binding through AppCardHelper at position 0 runs first, then the NORMAL
            // style bind. The width is the standard button width rounded to an int plus 8 dp, and
            // textSize 12f is in sp.
            explorationCardView.downloadView.also {
                AppCardHelper.bindDownloadButton(it, appDetailInfo, card, 0)
                DownloadButton.showInstallLabel(it.context, appDetailInfo)
                it.bind(it.context, DownloadButton.ButtonStyle.NORMAL, appDetailInfo, null)
                val layoutParams = it.layoutParams
                layoutParams.width =
                    SizeUtils.roundToInt(DownloadButton.getButtonWidth()) + AttrUtils.contextDpToPx(it.context, 8f)
                it.textSize = 12f
            }
        }
    }

    private val iconView by lazy { findViewById<AppIconView>(R.id.my_detail_history_list_item_show_logo) }

    private val titleView by lazy { findViewById<TextView>(R.id.exploration_title) }

    private val categoryView by lazy { findViewById<TextView>(R.id.exploration_category) }

    private val ratingView by lazy { findViewById<TextView>(R.id.exploration_rating) }

    private val reviewsView by lazy { findViewById<TextView>(R.id.exploration_reviews) }

    var appInfo: AppDetailInfoProtos.AppDetailInfo? = null
        private set

    val downloadView by lazy { findViewById<ExplorationDownloadButton>(R.id.download) }
}
