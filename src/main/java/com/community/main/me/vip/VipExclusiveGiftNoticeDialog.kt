/*
 * Shows a centred dialog that lists VIP exclusive gifts in a horizontal list, with a close button
 * and a claim button that both dismiss it. The companion's show() does nothing for a finishing or
 * destroyed activity or an empty gift list. initView stores the dialog in a static weak reference,
 * and dismiss clears it only while it still points to this dialog, so isShowing and dismissCurrent
 * act on the most recently set-up one. GiftAdapter sizes its items from the list's laid-out width:
 * one gift fills it, two share it around a gap, and three or more get a fixed width and scroll.
 */
package com.community.main.me.vip

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.zendedex.community.R
import com.community.common.views.dialog.BaseCountDownDialog
import app.image.ImageLoader
import app.settings.SettingsManager
import tracking.ClickTracker
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * VIP 专属礼包通知弹窗：头图区 + 礼品列表 + 领取按钮
 */
class VipExclusiveGiftNoticeDialog(
    activity: Activity,
    private val gifts: List<VipExclusiveGiftItem>,
    private val onClaimClick: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null
) : BaseCountDownDialog(activity) {

    /**
     * groupId defaults to 0 and is set only by the debug mocks here. When binding, a non-blank
     * imageUrl wins over imageRes, and with neither the image is cleared.
     */
    data class VipExclusiveGiftItem(
        val groupId: Long = 0L,
        val name: String,
        val imageUrl: String? = null,
        @DrawableRes val imageRes: Int? = null
    )

    /**
     * Each view is looked up with findViewById on first access and cached after that, so none is
     * read before initView runs.
     */
    private val root: View by lazy { findViewById(R.id.vip_exclusive_gift_root) }
    private val headContainer: View by lazy { findViewById(R.id.vip_exclusive_gift_head) }
    private val headBgIv: ImageView by lazy { findViewById(R.id.vip_exclusive_gift_head_bg) }
    private val headOverlay: View by lazy { findViewById(R.id.vip_exclusive_gift_head_overlay) }
    private val closeBtn: ImageView by lazy { findViewById(R.id.vip_exclusive_gift_close) }
    private val titleTv: TextView by lazy { findViewById(R.id.vip_exclusive_gift_title) }
    private val claimBtn: TextView by lazy { findViewById(R.id.vip_exclusive_gift_claim_btn) }
    private val giftList: RecyclerView by lazy { findViewById(R.id.vip_exclusive_gift_list) }

    override fun getLayoutResId(): Int = R.layout.dialog_vip_exclusive_gift_notice

    override fun initView() {
        // Registers this dialog as the current one, replacing any earlier registration, which
        // isShowing and dismissCurrent then consult.
        currentDialogWeakRef = WeakReference(this)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(null)
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        initWindowWidth()

        clipHeadTopCorners()
        applyRtlHeadLayout()
        VipLevelTheme.applyExclusiveGiftNoticeTitleColor(titleTv, isLayoutRtl())

        closeBtn.setOnClickListener { close -> onCloseClick(close) }
        claimBtn.setOnClickListener { claim -> onClaimBtnClick(claim) }

        // Three or more gifts is the same point where GiftAdapter switches to fixed-width items,
        // so nested scrolling is enabled exactly when the row can overflow.
        val scrollable = gifts.size >= 3
        giftList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        giftList.isNestedScrollingEnabled = scrollable
        giftList.layoutParams = giftList.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val adapter = GiftAdapter(gifts, giftList)
        giftList.adapter = adapter
        // Padding is set before the posted refresh, so the available width already has both 16dp
        // edges subtracted.
        applyListPadding()
        // Posted because the list has zero width until its first layout; later size changes reach
        // refreshItemWidth through the adapter's layout listener.
        giftList.post { adapter.refreshItemWidth() }

        val title = context.getString(R.string.vip_exclusive_gift_notice_title)
        VipPopupReport.bind(
            root,
            claimBtn,
            "gift_collection_notice",
            title
        )
    }

    private fun clipHeadTopCorners() {
        // Converts 16dp to pixels, for example 48px at density 3.
        val radiusPx = 16f * context.resources.displayMetrics.density
        headContainer.outlineProvider =
            ClipHeadTopCornersOutline(radiusPx)
        headContainer.clipToOutline = true
        // Posted so the outline is recomputed once the head has a real size.
        headContainer.post { headContainer.invalidateOutline() }
    }

    private fun applyListPadding() {
        val edge = context.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
        giftList.setPaddingRelative(edge, edge, edge, 0)
    }

    /**
     * Mirrors the head background horizontally in RTL. The LTR branch forces LTR on root and
     * overlay only, leaving the head container's direction as it was.
     */
    private fun applyRtlHeadLayout() {
        val rtl = isLayoutRtl()
        headBgIv.scaleX = if (rtl) -1f else 1f
        if (!rtl) {
            root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            headOverlay.layoutDirection = View.LAYOUT_DIRECTION_LTR
            return
        }
        root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        headContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
        headOverlay.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Any one of three checks is enough for RTL: the resource configuration, the utility's locale
     * check, then the app locale's language against four codes.
     */
    private fun isLayoutRtl(): Boolean {
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) return true
        if (LocaleDirectionUtils.isRtlLocale()) return true
        return when (SettingsManager.getAppLocale().language.lowercase(Locale.ROOT)) {
            "ar", "fa", "he", "ur" -> true
            else -> false
        }
    }

    private class ClipHeadTopCornersOutline(
        private val radiusPx: Float
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle extends one radius below the view's bottom, so only the top corners
            // are rounded; a 300x200 view with radius 48 gets the rect 0,0,300,248.
            outline.setRoundRect(0, 0, view.width, view.height + radiusPx.toInt(), radiusPx)
        }
    }

    private fun onCloseClick(close: View) {
        ClickTracker.instance.beforeClick(close)
        dismiss()
        ClickTracker.instance.afterClick(close)
    }

    /**
     * dismiss runs first, so onDismiss fires before onClaimClick. The claim callback is posted to
     * the decor view and is invoked directly only when the window or decor view is null.
     */
    private fun onClaimBtnClick(claim: View) {
        ClickTracker.instance.beforeClick(claim)
        dismiss()
        activity.window?.decorView?.post {
            onClaimClick?.invoke()
        } ?: onClaimClick?.invoke()
        ClickTracker.instance.afterClick(claim)
    }

    /**
     * The finally block clears the registration and calls onDismiss even if super.dismiss throws.
     * The identity check stops an older dialog's dismissal from clearing a newer dialog's
     * registration.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } finally {
            if (currentDialogWeakRef?.get() === this) {
                currentDialogWeakRef = null
            }
            onDismiss?.invoke()
        }
    }

    class GiftAdapter(
        private val items: List<VipExclusiveGiftItem>,
        private val hostList: RecyclerView
    ) : RecyclerView.Adapter<GiftAdapter.GiftVH>() {

        private val gapPx =
            hostList.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)

        private val scrollItemWidthPx =
            hostList.resources.getDimensionPixelSize(R.dimen.aegon_dp_120)

        /**
         * -1 means not yet measured; applyItemWidth leaves layout params untouched until it is
         * positive.
         */
        private var itemWidthPx = -1

        /**
         * Recomputes on every layout change of the list; refreshItemWidth returns early when the
         * width is unchanged, so its own requestLayout does not loop.
         */
        private val onListLayoutChange =
            View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                refreshItemWidth()
            }

        init {
            hostList.addOnLayoutChangeListener(onListLayoutChange)
        }

        /**
         * Example: width 1000 with 48px padding on each side leaves 904; with two items and a 36px
         * gap each gets (904-36)/2 = 434, and the integer division drops any remainder.
         */
        fun refreshItemWidth() {
            val available = hostList.width - hostList.paddingLeft - hostList.paddingRight
            // Before the first layout the width is 0, so the value stays at -1.
            if (available <= 0) return
            val w = when (items.size) {
                1 -> available
                2 -> (available - gapPx) / 2
                else -> scrollItemWidthPx
            }
            if (itemWidthPx == w) return
            itemWidthPx = w
            // Rebinding applies the new width to every visible holder. requestLayout is posted so
            // it runs after the layout pass that may have triggered this call.
            notifyDataSetChanged()
            hostList.post { hostList.requestLayout() }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_exclusive_gift, parent, false)
            return GiftVH(view)
        }

        override fun onBindViewHolder(holder: GiftVH, position: Int) {
            // Tries to measure lazily if binding happens before any successful refresh.
            if (itemWidthPx <= 0) refreshItemWidth()
            holder.bind(items[position])
            applyItemWidth(holder, position)
            ClickTracker.instance.trackBind(holder, position, getItemId(position))
        }

        private fun applyItemWidth(holder: GiftVH, position: Int) {
            if (itemWidthPx <= 0) return
            // The cast relies on inflating with the parent, which makes RecyclerView supply its
            // own LayoutParams type.
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.width = itemWidthPx
            // Adds the gap after every item except the last; marginEnd puts it on the correct side
            // in RTL.
            lp.marginEnd = if (position < items.size - 1) gapPx else 0
            holder.itemView.layoutParams = lp
        }

        override fun getItemCount(): Int = items.size

        class GiftVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageIv: ImageView = itemView.findViewById(R.id.vip_exclusive_gift_image)
            private val nameTv: TextView = itemView.findViewById(R.id.vip_exclusive_gift_name)

            fun bind(item: VipExclusiveGiftItem) {
                nameTv.text = item.name
                when {
                    // A URL is loaded with the item background drawable passed to the sized
                    // request options.
                    !item.imageUrl.isNullOrBlank() -> {
                        ImageLoader.loadWithOptions(
                            itemView.context,
                            item.imageUrl,
                            imageIv,
                            ImageLoader.sizedRequestOptions(
                                R.drawable.bg_vip_exclusive_gift_item
                            )
                        )
                    }
                    // Holders are recycled, so the else branch clears the image to keep a previous
                    // gift's picture from showing.
                    item.imageRes != null -> imageIv.setImageResource(item.imageRes)
                    else -> imageIv.setImageDrawable(null)
                }
            }
        }
    }

    companion object {
        /**
         * Weak so the static field does not keep a dismissed dialog or its activity in memory.
         */
        private var currentDialogWeakRef: WeakReference<VipExclusiveGiftNoticeDialog>? = null

        /** The close button's click, for the merged click listeners. */
        @JvmStatic
        fun onCloseClick(dialog: VipExclusiveGiftNoticeDialog, view: View) = dialog.onCloseClick(view)

        /** The claim button's click, for the merged click listeners. */
        @JvmStatic
        fun onClaimClick(dialog: VipExclusiveGiftNoticeDialog, view: View) = dialog.onClaimBtnClick(view)

        /**
         * False when nothing is registered or the dialog has already been collected.
         */
        fun isShowing(): Boolean = currentDialogWeakRef?.get()?.isShowing == true

        fun dismissCurrent() {
            // Clears the field even if dismiss has already cleared it.
            currentDialogWeakRef?.get()?.dismiss()
            currentDialogWeakRef = null
        }

        fun show(
            activity: Activity,
            gifts: List<VipExclusiveGiftItem>,
            onClaimClick: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // Returns silently, so the caller gets no signal that nothing was shown.
            if (activity.isFinishing || activity.isDestroyed || gifts.isEmpty()) return
            VipExclusiveGiftNoticeDialog(activity, gifts, onClaimClick, onDismiss).show()
        }

        /** 仅 Debug：强制展示弹窗；礼品用 Figma demo 位图 mock */
        fun showDebug(activity: Activity, giftCount: Int = 3, onClaimClick: (() -> Unit)? = null) {
            // Dismisses any registered dialog before showing a new one; the gift count is clamped
            // to between 1 and 5.
            dismissCurrent()
            if (activity.isFinishing || activity.isDestroyed) return
            VipExclusiveGiftNoticeDialog(
                activity = activity,
                gifts = debugMockGifts(activity, giftCount.coerceIn(1, 5)),
                onClaimClick = onClaimClick
            ).show()
        }

        private fun debugMockGifts(context: Context, count: Int): List<VipExclusiveGiftItem> {
            val name = context.getString(R.string.vip_debug_mock_gift_name_figma)
            val image = R.drawable.vip_exclusive_gift_demo
            // Each mock gift uses its index as groupId and shares the same name and drawable.
            return List(count) { index ->
                VipExclusiveGiftItem(
                    groupId = index.toLong(),
                    name = name,
                    imageRes = image
                )
            }
        }
    }
}
