/*
 * A ConstraintLayout banner showing a VIP title, a horizontal list of benefits and a main button;
 * as a CollapsingChild it reports its measured height and fades out through alpha. bind() applies
 * the level theme, refills the adapter, sets layout directions and mirrors only the benefit area
 * in RTL, then posts an alignment to the last item and a fade refresh. The same alignment and
 * refresh run again whenever a scroll comes to rest, and layout changes keep the two edge fades as
 * tall as the list. Benefit taps and button taps go to separate click handlers. Each row's holder
 * shakes its icon while its claimable count is above zero and the icon is attached.
 */
package com.community.common.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booster2.ClickHandler
import app.collapse.CollapsingChild
import compat.ColorResolver
import com.zendedex.community.R
import com.community.main.me.vip.VipBenefitIconShake
import com.community.main.me.vip.VipEntryReport
import com.community.main.me.vip.VipLevelTheme
import com.community.main.me.vip.VipUiInfo
import app.image.ImageLoader
import locale.isRtl
import tracking.ClickTracker

/**
 * Vip 入口横幅：标题、可横向滚动的权益列表与主按钮。
 */
class CmtyVipEntryView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), CollapsingChild {

    private val titleView: TextView
    val viewButton: TextView
    private val benefitsRecycler: RecyclerView
    private val benefitsWrap: View
    private val fadeStartView: View
    private val fadeEndView: View
    /**
     * Created with this view, so every benefit tap in the list ends up in onBenefitClick.
     */
    private val benefitAdapter = VipBenefitAdapter(::onBenefitClick)
    /**
     * Set by bind() from the level theme and read by updateFadeVisibility; while false, both fades
     * stay GONE whatever the scroll state.
     */
    private var benefitsFadeEnabled: Boolean = true

    init {
        // clipChildren off lets children draw past their own bounds, while clipToOutline with the
        // BACKGROUND provider still clips the whole banner to its background's outline.
        clipChildren = false
        clipToOutline = true
        outlineProvider = android.view.ViewOutlineProvider.BACKGROUND
        // attachToRoot is true, so the layout's views become children of this view before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_vip_entry_view, this, true)
        titleView = findViewById(R.id.vip_entry_title)
        viewButton = findViewById(R.id.vip_entry_view_btn)
        benefitsRecycler = findViewById(R.id.vip_entry_benefits)
        benefitsWrap = findViewById(R.id.vip_entry_benefits_wrap)
        fadeStartView = findViewById(R.id.vip_entry_benefits_fade_start)
        fadeEndView = findViewById(R.id.vip_entry_benefits_fade_end)
        benefitsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        benefitsRecycler.adapter = benefitAdapter
        // Fade heights can only follow the list after it has a height, so they are synced on every
        // layout pass of the recycler.
        benefitsRecycler.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateFadeHeights()
        }
        benefitsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateFadeVisibility()
            }

            // When a fling or drag settles, the list snaps so the last item is flush with the end,
            // but only if that item is already visible.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollToLastItem()
                    updateFadeVisibility()
                }
            }
        })
        viewButton.setOnClickListener(::onVipOrRecharge)
    }

    /**
     * Alpha is the inverse of progress: 0 leaves the banner opaque, 0.25 gives alpha 0.75, and 1
     * hides it fully.
     */
    override fun setFadeProgress(progress: Float) {
        alpha = 1f - progress
    }

    /**
     * Both heights come from measuredHeight, so they are only meaningful after this view has been
     * measured.
     */
    override val collapsedHeight: Int get() = measuredHeight

    override val minOffset: Int get() {
        return 0
    }

    override val offsetHeight: Int get() {
        return measuredHeight
    }

    /**
     * Safe to call again on a shown banner: every visual property set here is reset on each call,
     * and a view that was RTL does not keep its mirroring.
     */
    fun bind(info: VipUiInfo, shouldReport: Boolean) {
        visibility = VISIBLE
        val level = info.level
        val isRtl = getContext().isRtl()
        VipLevelTheme.applyEntryBannerTheme(this, viewButton, level, isRtl)
        // A blank title from the server falls back to the string resource.
        val titleText = info.entryTitle.ifBlank { context.getString(R.string.vip_entry_title_fallback) }
        titleView.text = titleText
        VipLevelTheme.applyBannerTitleColor(titleView, level, isRtl)
        benefitsFadeEnabled = VipLevelTheme.bannerBenefitsFadeEnabled(level)
        if (benefitsFadeEnabled) {
            // The fades start INVISIBLE rather than VISIBLE, so they keep their layout space but
            // show only once updateFadeVisibility finds room to scroll.
            fadeStartView.visibility = INVISIBLE
            fadeEndView.visibility = INVISIBLE
            VipLevelTheme.applyBannerBenefitsEdgeFade(fadeStartView, fadeEndView, level, isRtl)
        } else {
            fadeStartView.visibility = GONE
            fadeEndView.visibility = GONE
        }
        val url = info.jumpUrl
        val benefits = info.benefits
        // The level is set before notifyDataSetChanged so that the rebound rows pick up the new
        // level's background and text colour.
        benefitAdapter.level = level
        benefitAdapter.benefits.clear()
        benefitAdapter.benefits.addAll(benefits)
        benefitAdapter.notifyDataSetChanged()
        // RTL 时只镜像权益列表区域，其余视图复位 scaleX。
        val mirror = isRtl
        val scaleX = if (mirror) -1f else 1f
        layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        titleView.layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        viewButton.layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        benefitsWrap.layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        benefitsRecycler.layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        // scaleX is written on every bind, so switching from RTL back to LTR restores 1 on the
        // benefit area.
        this.scaleX = 1f
        titleView.scaleX = 1f
        viewButton.scaleX = 1f
        benefitsWrap.scaleX = scaleX
        benefitsRecycler.scaleX = scaleX
        fadeStartView.scaleX = 1f
        fadeEndView.scaleX = 1f
        // 下一帧对齐到列表尾部，并同步 fade 显隐。
        benefitsRecycler.post {
            scrollToLastItem()
            updateFadeVisibility()
        }
        if (shouldReport) {
            // The report flag is true when at least one coupon benefit still has a claimable count
            // above zero.
            val hasClaimableCoupon = info.benefits.any { it.couponBenefit && it.claimableCount > 0 }
            VipEntryReport.bind(this, viewButton, hasClaimableCoupon)
        }
    }

    /**
     * 让列表末尾一项完整可见：LTR 时令末项右边贴齐 recycler 可见区域右边（offset 不小于 0），
     * RTL 时 offset 为 0。内容本身装得下时不做任何滚动。
     */
    fun scrollToLastItem() {
        val itemCount = benefitAdapter.itemCount
        if (itemCount == 0) return
        // When range is no larger than extent, all items fit and no scrolling is needed.
        if (benefitsRecycler.computeHorizontalScrollRange() <= benefitsRecycler.computeHorizontalScrollExtent()) {
            return
        }
        val lm = benefitsRecycler.layoutManager as? LinearLayoutManager ?: return
        val lastIndex = itemCount - 1
        // This only completes an alignment near the end and never jumps from the start; with no
        // children, findLastVisibleItemPosition returns -1, which also exits here.
        if (lm.findLastVisibleItemPosition() < lastIndex) return
        // For example, width 360 with 16 px padding on each side leaves 328 visible; a last item
        // 120 wide gets offset 208, so its right edge lands at 328.
        val recyclerVisible = benefitsRecycler.width - benefitsRecycler.paddingLeft - benefitsRecycler.paddingRight
        if (recyclerVisible <= 0) return
        val lastView = lm.findViewByPosition(lastIndex)
        // The last item has no view yet, so lm.scrollToPosition is called with its index and the alignment is
        // retried after a post.
        if (lastView == null) {
            lm.scrollToPosition(lastIndex)
            benefitsRecycler.post { scrollToLastItem() }
            return
        }
        val offset = if (benefitsRecycler.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            0
        } else {
            (recyclerVisible - lastView.width).coerceAtLeast(0)
        }
        lm.scrollToPositionWithOffset(lastIndex, offset)
    }

    // 两侧渐隐遮罩与列表等高。
    private fun updateFadeHeights() {
        val h = benefitsRecycler.height
        // Before the first layout the height is 0, and the fades are left alone.
        if (h <= 0) return
        for (fade in listOf(fadeStartView, fadeEndView)) {
            val lp = fade.layoutParams
            // Layout params are reassigned only on a real change; setting them requests a layout,
            // which would fire the layout listener again.
            if (lp.height != h) {
                lp.height = h
                fade.layoutParams = lp
            }
        }
    }

    private fun updateFadeVisibility() {
        if (!benefitsFadeEnabled) {
            fadeStartView.visibility = GONE
            fadeEndView.visibility = GONE
            return
        }
        val maxScroll = benefitsRecycler.computeHorizontalScrollRange() - benefitsRecycler.computeHorizontalScrollExtent()
        // Everything fits, so there is nothing to hint at on either side.
        if (maxScroll <= 0) {
            fadeStartView.visibility = INVISIBLE
            fadeEndView.visibility = INVISIBLE
            return
        }
        val rtl = benefitsRecycler.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL the start edge is on the right, so scrolling toward the start is the positive
        // direction, and the reverse holds in LTR.
        val canScrollTowardsStart = benefitsRecycler.canScrollHorizontally(if (rtl) 1 else -1)
        val itemCount = benefitAdapter.itemCount
        val canScrollTowardsEnd = if (itemCount <= 0) {
            false
        } else {
            // 末项已到可见范围时不显示尾部渐隐。
            val lm = benefitsRecycler.layoutManager as? LinearLayoutManager
            if (lm == null || lm.findLastVisibleItemPosition() >= itemCount - 1) {
                false
            } else {
                benefitsRecycler.canScrollHorizontally(if (rtl) -1 else 1)
            }
        }
        // INVISIBLE rather than GONE keeps the fade views in place for the next scroll.
        fadeStartView.visibility = if (canScrollTowardsStart) VISIBLE else INVISIBLE
        fadeEndView.visibility = if (canScrollTowardsEnd) VISIBLE else INVISIBLE
    }

    private fun onBenefitClick(benefit: VipUiInfo.VipBenefitUi) {
        // A new VipOrRechargeHandler is built on each tap and invoked with the tapped benefit.
        VipOrRechargeHandler(this, 0)(benefit)
    }

    private fun onVipOrRecharge(view: View) {
        ClickHandler(this, 3).onClick(view)
    }

    /**
     * bind() fills benefits and level directly and then calls notifyDataSetChanged; the adapter
     * keeps no copy of its own.
     */
    private class VipBenefitAdapter(private val onClick: (VipUiInfo.VipBenefitUi) -> Unit) : RecyclerView.Adapter<VipBenefitViewHolder>() {

        var level: Int = 0
        val benefits: MutableList<VipUiInfo.VipBenefitUi> = mutableListOf()

        override fun getItemCount(): Int = benefits.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipBenefitViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_benefit, parent, false)
            return VipBenefitViewHolder(v)
        }

        override fun onViewRecycled(holder: VipBenefitViewHolder) {
            // A recycled holder may be reused for a benefit with nothing to claim, so its shake is
            // stopped here.
            holder.stopIconShake()
        }

        override fun onBindViewHolder(holder: VipBenefitViewHolder, position: Int) {
            val level = this.level
            val benefit = benefits[position]
            val itemCount = benefits.size
            val isRtl = holder.itemView.context.isRtl()
            holder.itemView.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            holder.benefitCard.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            (holder.iconView.parent as? View)?.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            val mirror = isRtl
            val scaleX = if (mirror) -1f else 1f
            // The lock icon is flipped in RTL together with the list's mirroring.
            holder.lockIcon.scaleX = scaleX
            // 最后一项去掉尾部间距，避免右侧留空。
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.marginEnd = if (position == itemCount - 1) 0 else holder.iconGap
                holder.itemView.layoutParams = lp
            }
            val bgRes = VipLevelTheme.bannerBenefitItemBackground(level)
            holder.benefitCard.setBackgroundResource(bgRes)
            val textColor = ColorResolver.resolveColor(holder.itemView.context, VipLevelTheme.bannerBenefitItemTextColor(level))
            holder.nameView.setTextColor(textColor)
            holder.nameView.text = benefit.name
            // 文本方向跟随系统语言。
            holder.nameView.textDirection = View.TEXT_DIRECTION_LOCALE
            if (benefit.jumpUrl.isNullOrBlank()) {
                // setOnClickListener(null) does not clear clickability, so isClickable is reset
                // explicitly; otherwise a reused row would still take touches.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            } else {
                holder.itemView.setOnClickListener { onClick.invoke(benefit) }
                holder.itemView.isClickable = true
            }
            val lockedMode = benefit.unlocked.not()
            holder.lockIcon.visibility = if (lockedMode) View.VISIBLE else View.GONE
            // 锁定时给名字更宽的尾部留白，为锁图标让位。
            (holder.nameView.layoutParams as? android.widget.LinearLayout.LayoutParams)?.let { lp ->
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.marginEnd = if (lockedMode) holder.lockedMarginEnd else holder.unlockedMarginEnd
                holder.nameView.layoutParams = lp
            }
            // The lock icon is tinted with the same level colour as the name.
            holder.lockIcon.imageTintList = android.content.res.ColorStateList.valueOf(
                ColorResolver.resolveColor(holder.itemView.context, VipLevelTheme.bannerBenefitItemTextColor(level)),
            )
            if (benefit.iconUrl.isNullOrBlank()) {
                holder.iconView.setImageResource(R.drawable.bg_vip_level_badge_placeholder)
            } else {
                ImageLoader.loadWithOptions(
                    holder.itemView.context,
                    benefit.iconUrl,
                    holder.iconView,
                    ImageLoader.baseRequestOptions(),
                )
            }
            // 未领取数量角标 + 晃动动画：
            //   claimableCount > 0 → 显示角标，图标已 attach 时启动晃动；
            //   claimableCount <= 0 → 隐藏角标 + 停止晃动（避免视图复用残留）。
            holder.claimableCount = benefit.claimableCount.coerceAtLeast(0)
            if (holder.claimableCount > 0) {
                holder.countBadge.visibility = View.VISIBLE
                holder.countBadge.text = holder.claimableCount.toString()
                // If the icon is not attached yet, onViewAttachedToWindow starts the shake once it
                // is.
                if (holder.iconView.isAttachedToWindow) {
                    holder.startIconShake()
                }
            } else {
                holder.countBadge.visibility = View.GONE
                holder.stopIconShake()
            }
            ClickTracker.instance.onBindViewHolder(holder, position, getItemId(position))
        }
    }

    class VipBenefitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val benefitCard: android.widget.LinearLayout = itemView.findViewById(R.id.vip_benefit_card)
        val iconView: ImageView = itemView.findViewById(R.id.vip_benefit_icon)
        val countBadge: TextView = itemView.findViewById(R.id.vip_benefit_count_badge)
        val nameView: TextView = itemView.findViewById(R.id.vip_benefit_name)
        val lockIcon: ImageView = itemView.findViewById(R.id.vip_benefit_lock)
        /**
         * These dimensions are read once per holder and reused on every bind.
         */
        val unlockedMarginEnd: Int = itemView.resources.getDimensionPixelSize(R.dimen.aegon_dp_8)
        val lockedMarginEnd: Int = itemView.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
        val iconGap: Int = itemView.resources.getDimensionPixelSize(R.dimen.aegon_dp_4)
        var claimableCount: Int = 0
        var iconAnimator: ObjectAnimator? = null

        init {
            // icon attach / detach 时自动启停晃动动画。
            iconView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (claimableCount > 0) {
                        startIconShake()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stopIconShake()
                }
            })
        }

        fun startIconShake() {
            if (iconAnimator?.isRunning == true) return
            iconAnimator?.cancel()
            val target = iconView
            val animator = VipBenefitIconShake.create(target)
            iconAnimator = animator
            // The identity check means a posted kick does nothing once stopIconShake has cleared
            // the animator or a newer start has replaced it.
            val kick = { if (iconAnimator === animator) animator.start() }
            // A width of 0 means the icon has not been laid out yet, so the start is deferred to a
            // post.
            if (target.width > 0) kick() else target.post(kick)
        }

        fun stopIconShake() {
            iconAnimator?.cancel()
            iconAnimator = null
            // Cancelling leaves the icon at whatever angle it had, so rotation is reset by hand.
            iconView.rotation = 0f
        }
    }
}
