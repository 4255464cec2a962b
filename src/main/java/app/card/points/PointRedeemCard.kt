/*
 * Binds one point-redemption goods entry into a lazily built RedeemCardView that sits in a
 * two-column grid. bindData first sizes the card to half the usable screen width and picks its
 * margins by column and row. It then fills the view from the first pointRedeem entry and its first
 * item, and attaches a click listener chosen by redeem status and login state. createContentView
 * hands back the same cached view every time, and no header view is created.
 */
package app.card.points

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.pages.works.history.TaskClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.card.MyPointsPointRedeemCard.MyPointsPointRedeemNoticeCard
import com.community.common.login.LoginManager
import com.community.common.views.DisabledClickListener
import com.community.common.views.PointRedeemDialogInfo
import com.community.common.views.RedeemCardView
import com.community.common.views.RedeemClickListener
import com.google.android.gms.measurement.internal.FirebaseLog
import app.clean.DensityUtils
import app.card5.BaseAppCard
import app.card5.CardDef

/**
 * 积分兑换的商品卡片
 */
class PointRedeemCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Created on first access and reused for every bind, so each bindData call overwrites the
     * previous entry's listener, margins and fields.
     */
    private val mContentView by lazy {
        RedeemCardView(context)
    }

    override fun bindData(cardData: AppCardData) {
        super.bindData(cardData)
        FirebaseLog.log(TAG, "updateData, $position")
        val screenWidth = AttrUtils.getScreenWidth()
        val pointRedeemCardMarginHorizontal = DensityUtils.dpToPx(context, 32)
        val pointRedeemCardGapMiddle = DensityUtils.dpToPx(context, 12)
        // Two cards share the width left after 32dp of outer margin and a 12dp middle gap; for
        // example, if those convert to 96px and 36px on a 1080px screen, each card gets (1080 - 96
        // - 36) / 2 = 474px.
        val itemWidth = (screenWidth - pointRedeemCardMarginHorizontal - pointRedeemCardGapMiddle) / 2

        // Requires the view to already hold LinearLayout.LayoutParams; a null or different params
        // type makes this cast throw.
        val lp = mContentView.layoutParams as LinearLayout.LayoutParams
        val isFirstNoticeCard = MyPointsPointRedeemNoticeCard.Companion.contentCreated
        val firstColumnIsLeft = isFirstNoticeCard
        // When the flag is true, odd positions are the left column (position 1 is left, 2 is
        // right); when false, even positions are left.
        val isLeft = (position % 2) == (if (firstColumnIsLeft) 1 else 0)
        // The left card takes 16dp on its outer start side and 6dp toward the gap, and the right
        // card mirrors this.
        lp.marginStart = if (isLeft) {
            DensityUtils.dpToPx(context, 16)
        } else {
            DensityUtils.dpToPx(context, 6)
        }
        lp.marginEnd = if (isLeft) {
            DensityUtils.dpToPx(context, 6)
        } else {
            DensityUtils.dpToPx(context, 16)
        }
        // The first row is positions up to 2 when the flag is true and up to 1 otherwise; it gets
        // a 16dp top margin instead of 12dp.
        val isFirstRow = position <= (if (firstColumnIsLeft) 2 else 1)
        lp.topMargin = if (isFirstRow) {
            DensityUtils.dpToPx(context, 16)
        } else {
            DensityUtils.dpToPx(context, 12)
        }
        // Reads from the same params object, so the current bottom margin is kept.
        lp.bottomMargin = (mContentView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        lp.width = itemWidth
        mContentView.layoutParams = lp

        // content must be non-null here; the !! throws otherwise.
        content!!.findViewById<View>(R.id.grey_bg_part).setBackgroundResource(R.drawable.point_redeem_grey_part_bg)
        val redeemName = arrayListOf<String?>()
        val pointRedeemData = cardData.pointRedeem?.firstOrNull()
        pointRedeemData?.let { redeem ->
            if (redeem.items.isEmpty()) return
            val item = redeem.items[0]
            val thumbnail: String = item.icon ?: ""
            val type: String = redeem.type ?: ""
            val url: String = redeem.url ?: ""
            val tag: String = redeem.tag ?: ""
            val picture: String = thumbnail ?: ""
            val points: String = redeem.value ?: ""
            val name: String = redeem.name ?: ""
            val redeemNum = redeem.exchangedCount
            val maxNum = redeem.exchangeCount
            val status = redeem.status
            val statusString: String = redeem.statusText ?: ""
            val goodsId: String = redeem.id ?: ""
            val maxPoint: Int = redeem.point
            val minPoint: Int = redeem.userPoint
            val howToRedeemTitle: String = redeem.tip.title ?: ""
            val redeemRules: List<String> = redeem.tip.item.toList()
            val dialogInfo = PointRedeemDialogInfo(goodsId, type, name, thumbnail ?: "", maxPoint, minPoint, howToRedeemTitle, redeemRules)

            // Status 1 gets a DisabledClickListener; otherwise logged-in users get a
            // RedeemClickListener with the type and url, and logged-out users get a
            // TaskClickListener.
            if (status == 1) {
                mContentView.setOnClickListener(DisabledClickListener(0))
            } else if (LoginManager.isLoggedIn()) {
                mContentView.setOnClickListener(RedeemClickListener(mContentView, type, url))
            } else {
                mContentView.setOnClickListener(TaskClickListener(mContentView, 3))
            }

            mContentView.setDialogInfo(dialogInfo)
            mContentView.setLabel(tag)
            mContentView.setPicture(type, picture)
            mContentView.setName(name)
            mContentView.setPoints(points)
            mContentView.setRedeemNum(redeemNum, maxNum)
            mContentView.setStatus(statusString)
        }
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        return mContentView
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    companion object {
        private const val TAG = "MyPointsPointRedeemCardLog"
    }
}
