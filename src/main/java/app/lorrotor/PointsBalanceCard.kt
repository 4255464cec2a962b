/*
 * Shows the first balance entry of an AppCardData inside a card: its icon, name, date, reward
 * value, tag, the more button and a divider. bindData stores the data and the balance in state and
 * checks that name and rewardValue are present before updateView fills the views. All child views
 * are looked up lazily from contentRootView, which createContentView assigns. That call must
 * happen before any view is touched. The more button sends clicks through the companion's
 * onMoreClick to appCard.
 */
package app.lorrotor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DateUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.z0_2
import compat.ColorResolver
import app.image.GlideRoundTransform
import tracking.ClickTracker
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.appCard
import java.util.Date

class PointsBalanceCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Accessing this before createContentView assigns it throws
     * UninitializedPropertyAccessException, and so does reaching any of the lazy views below.
     */
    lateinit var contentRootView: View

    /**
     * Each lazy lookup stores its first result. If contentRootView is ever replaced, these keep
     * pointing at the first inflated views.
     */
    private val icon by lazy { contentRootView.findViewById<ImageView>(R.id.points_balance_card_iv_icon) }

    private val title by lazy { contentRootView.findViewById<TextView>(R.id.points_balance_card_tv_name) }

    private val time by lazy { contentRootView.findViewById<TextView>(R.id.points_balance_card_tv_time) }

    private val changeNum by lazy { contentRootView.findViewById<TextView>(R.id.points_balance_card_tv_change_num) }

    private val more by lazy { contentRootView.findViewById<View>(R.id.points_balance_card_iv_more) }

    private val changeIcon by lazy { contentRootView.findViewById<ImageView>(R.id.points_balance_card_iv_change_num) }

    private val tagView by lazy { contentRootView.findViewById<TextView>(R.id.tag) }

    private val tagContainer by lazy { contentRootView.findViewById<CardView>(R.id.tag_container) }

    private val line by lazy { contentRootView.findViewById<View>(R.id.divider_line) }

    /**
     * Both fields in state are lateinit, and updateView reads them only after bindData has set
     * them.
     */
    val state = PointsBalanceState()

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        state.data = data
        // Only the first balanceInfo entry is used. A null list, an empty list or a null first
        // entry goes to the else branch.
        if (state.data != null && state.data!!.balanceInfo != null
            && !state.data!!.balanceInfo!!.isEmpty() && state.data!!.balanceInfo!!.first() != null) {
            state.balance = state.data!!.balanceInfo!!.first()
            z0_2.b(TAG, "checkLegal, "+state.balance.name +  ", value" + ": "+ state.balance.rewardValue)

            // When either value is missing, the views are not updated, so they keep whatever a
            // previous bind showed, and both error logs are written.
            if (state.balance.name.isNullOrEmpty()
                || state.balance.rewardValue.isNullOrEmpty()) {
                AppLogger.e(TAG, "checkLegal, balance 解析成功, 但是内部值错误")
            } else {
                run {
                    updateView()
                }
                // Returning here skips the data illegal log below, which is reached only on failed
                // checks.
                return
            }
        } else {
            AppLogger.e(TAG, "checkLegal, balanceInfo is empty")

        }
        AppLogger.e(TAG, "updateData, PointsBalanceCard data illegal")

    }

    /**
     * 绘制视图的剩余部分
     */
    private fun updateView() {

        Glide.with(context).load(state.balance.icon)
            .error(R.drawable.icon_clean_file_default)
            .transform(CenterCrop(), GlideRoundTransform(4))
            .into(icon)

        // 标题
        title.visibility = VISIBLE
        title.text = state.balance.name

        // 时间
        if (state.balance.timestamp == 0L) {
            time.visibility = GONE
        } else {
            time.visibility = VISIBLE
            // The timestamp is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects. A value of 0 hides the time view instead.
            time.text = DateUtils.format("yyyy/MM/dd", Date(state.balance.timestamp * 1000))
        }

        // more
        if (state.data.cmsItem?.openConfig != null
            && state.data.cmsItem?.openConfig?.extras != null
            && state.data.cmsItem?.openConfig?.type != null
            && (state.data.cmsItem?.openConfig?.type?.length ?: 0) > 0) {
            DatongTracker.setElementId(more, "detail", false)
            more.visibility = VISIBLE
            more.setOnClickListener {
                onMoreClick(this, it)
            }
        } else {
            more.visibility = GONE
        }

        // 数值变化
        refreshChangeView()
        // The divider is hidden (INVISIBLE, so it keeps its space) only when show_divide_line is
        // exactly "0". A missing config or key still shows it.
        if ("0" != state.data.cmsItem?.openConfig?.extras?.get("show_divide_line")) {
            line.visibility = View.VISIBLE
        } else {
            line.visibility = View.INVISIBLE
        }
    }

    /**
     * 刷新数值变化的视图
     */
    private fun refreshChangeView() {
        changeNum.text = state.balance.rewardValue
        // The default gray is set first, so a bind without a usable color does not keep a color
        // set by an earlier bind.
        changeNum.setTextColor(ColorResolver.getColor(context, R.color.gray_color_level1))
        // 变化数值颜色
        state.balance.rewardValueColor?.let {
            if (it.isNotEmpty()) {
                val c = q0_2.c(it)
                // A result of -1 is treated as invalid: the default gray stays and an error is
                // logged.
                if (c == -1) {
                    AppLogger.e(TAG, "refreshChangeView, ${it} 不合法")
                    // return@let leaves only this block, so the reward icon and tag below still
                    // refresh.
                    return@let
                }
                changeNum.setTextColor(c)
            }
        }
        // 变化数值的图标
        Glide.with(context).load(state.balance.rewardIcon)
            .error(R.drawable.ic_point_coin)
            .transform(CenterCrop(), GlideRoundTransform(4))
            .into(changeIcon)

        // With no tag the container is hidden and nothing after this runs.
        if (state.balance.tag.isNullOrEmpty()) {
            z0_2.b(TAG, "refreshChangeView, tag 为空")
            tagContainer.visibility = GONE
            return
        }
        z0_2.b(TAG, "refreshChangeView, tag: ${state.balance.tag},  textColor: ${state.balance.tagTextColor} textBgColor: ${state.balance.tagBackgroudColor}")
        tagContainer.visibility = VISIBLE
        tagView.text = state.balance.tag

        val tagTextColor = state.balance.tagTextColor
        tagTextColor?.apply {
            if (isNotEmpty()) {
                val c = q0_2.c(tagTextColor)
                if (c == -1) {
                    AppLogger.e(TAG, "refreshChangeView, $tagTextColor 不合法")
                    // This return leaves refreshChangeView entirely, so an invalid text color also
                    // skips the background color below.
                    return
                }
                tagView.setTextColor(c)
            }
        }

        val tagTextBgColor = state.balance.tagBackgroudColor
        if (!tagTextBgColor.isNullOrEmpty()) {
            val c = q0_2.c(tagTextBgColor)
            if (c == -1) {
                AppLogger.e(TAG, "refreshChangeView, $tagTextBgColor 不合法")
                return
            }
            // The background changes only for a non-empty color whose result is not -1.
            tagContainer.setCardBackgroundColor(c)
        }
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        // The view is inflated without attaching it to this card, and it is stored before being
        // returned so the lazy lookups can find their views.
        contentRootView = LayoutInflater.from(context).inflate(R.layout.card_point_balance, this, false)
        return contentRootView
    }

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        // Returning null gives this card no header.
        return null
    }

    companion object {
        private const val TAG = "PointsBalanceCardLog"

        /**
         * Shared by the more button's click lambda. The call to appCard uses a safe call, so
         * nothing happens when appCard is null, but the tracker calls still run.
         */
        fun onMoreClick(card: PointsBalanceCard, view: View?) {
            ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
            card.appCard?.onMoreClick(card.more, true)
            ClickTracker.ClickTrackerHolder.instance.afterClick(view)
        }

    }

}
