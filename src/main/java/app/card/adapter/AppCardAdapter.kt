/*
 * Binds a horizontal list of app cards whose rows come from card source ids: the source decides
 * each row's view type, onCreateViewHolder turns that type into either a small app card view or an
 * ad download-button view, and onBindViewHolder fills it from the items list and the source's card
 * data. Positions index both items and the card data, so callers must keep the two aligned and
 * refresh the adapter after changing items. Each bind ends by registering the holder with the
 * click tracker.
 */
package app.card.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ad.nativecard.AdDownloadButtonView
import app.ad.nativecard.AppAdItemView
import app.ad.nativecard.AppCardView
import app.card.AppCardSmallView
import app.card.AppCardView2
import app.card.factory.AppCardFactory
import app.card5.BaseAppCard
import tracking.ClickTracker
import app.detail.AppCardHelper
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos

class AppCardAdapter(
    private val context: Context,
    var cardSource: BaseAppCard?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when a normal holder is created, so setting it later affects only holders made
     * afterwards; it is shared by each small card's tag list.
     */
    var sharedViewPool: RecyclerView.RecycledViewPool? = null
    val items: ArrayList<AppDetailInfoProtos.AppDetailInfo> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        if (cardSource == null) {
            return -1
        }
        return cardSource!!.resolveCardId(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the "normal" card type gets the small card view; every other type returned by the
        // factory gets the ad download-button view.
        return if (AppCardFactory.getCardType(viewType) == "normal") {
            val viewPool = sharedViewPool

            val holder = AppCardSmallView.AppCardSmallViewHolder(AppCardSmallView(context).apply {
                this.tagFlowLayout.setRecycledViewPool(viewPool)
            })
            // 标签复用
            holder
        } else {
            val itemView = AdDownloadButtonView(context)
            AdDownloadButtonView.AdViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast throws if a holder of another class arrives, so both holder kinds created above
        // must extend BaseCardViewHolder.
        val holder = viewHolder as AppCardSmallView.BaseCardViewHolder
        if (cardSource == null || cardSource!!.data == null) {
            ClickTracker.getInstance().onRecyclerBindViewHolder(holder, position, getItemId(position))
            return
        }
        val card = cardSource
        val data = card!!.data!!
        val info = items[position]

        // Rank is 1-based when shown, e.g. position 2 gives 3; 0 means no rank.
        val rank = if (data.showRank) position + 1 else 0
        val itemView: View = holder.itemView
        var cardView: AppCardView? = null

        // Only these two item view classes expose a card view; for any other view the statistics
        // and card binding below are skipped.
        if (itemView is AppCardView2) {
            cardView = itemView
        } else if (itemView is AppAdItemView) {
            cardView = itemView.appItemView
            itemView.appCard = cardSource
        }
        holder.bind(cardSource!!, position, rank)
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        if (cardView != null) {
            // 下载数据上报用
            val appParams = DatongTracker.createSearchParams(context)
            val statInfo = DTStatInfo(appParams)
            // Scene priority: an explicit report scene, then the fixed value used inside
            // AppDetailActivity, then the host activity's scene id.
            if (data.reportScene != 0L) {
                statInfo.scene = data.reportScene
            } else if (context is AppDetailActivity) {
                statInfo.scene = 6008L
            } else if (context is BaseActivity) {
                statInfo.scene = context.sceneId
            }
            statInfo.modelType = cardSource!!.modelType
            statInfo.moduleName = cardSource!!.moduleName
            // Both positions are reported 1-based, e.g. card at 0 and item at 4 give "1" and "5";
            // an appId that is not a number reports packageId 0.
            statInfo.position = (data.position + 1).toString()
            statInfo.smallPosition = (position + 1).toString()

            statInfo.recommendId = data.getAppRecommendId(position)
            statInfo.adType = AppCardHelper.getAdType(position, cardSource)
            statInfo.packageId = items[position].appId.toLongOrNull() ?: 0L
            cardView.downloadButton.setDtStatInfo(statInfo)
            val newTask = data.isAd(position)
            val downloadSource = data.getAppAdType(position)
            cardView.downloadButton.isNewTask = newTask
            cardView.downloadButton.sourceType = downloadSource
            // tag 点击方法
            cardView.onTagClickListener = { view, tag, _, _ -> cardSource?.onTagClick(view, tag) }
            AppCardHelper.bindCard(position, cardView as View, info, cardSource!!)
        }
        ClickTracker.getInstance().onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
