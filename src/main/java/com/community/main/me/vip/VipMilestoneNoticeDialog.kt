/*
 * Shows a full-screen VIP milestone dialog in one of two styles: an ONLINE announcement or an
 * UPGRADE to a given level. Companion functions check the activity, build the dialog and show it,
 * and a weak static reference tracks the latest one. During initView the dialog records itself,
 * clears the window, applies the level theme, and binds the title, avatar, frame and benefit grid.
 * It then wires the close, action and report hooks and posts the enter animation. dismiss cancels
 * that animation, releases the static reference only if it still points to this dialog, and runs
 * onDismiss.
 */
package com.community.main.me.vip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.dialog.BaseCountDownDialog
import app.image.ImageLoader
import java.lang.ref.WeakReference
import util.MathUtils
import app.text.transform.StringUtils
import tracking.ClickTracker

/**
 * style chooses between the ONLINE and UPGRADE texts and themes, and vipLevel drives all level
 * theming. onActionClick runs only after the dialog has been dismissed by the action button.
 * onDismiss runs from the finally block of every dismiss call.
 */
class VipMilestoneNoticeDialog(
    activity: Activity,
    private val style: VipMilestoneStyle,
    private val vipLevel: Int,
    private val benefits: List<VipPopupBenefitUi>,
    private val avatarUrl: String? = null,
    private val avatarFrameUrl: String? = null,
    private val onActionClick: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null
) : BaseCountDownDialog(activity, R.style.VipMilestoneDialogTheme) {

    companion object {
        /**
         * The benefit grid has two columns. Past MAX_BENEFIT_ROWS rows it stops growing and
         * scrolls at a fixed height of three rows of BENEFIT_ROW_HEIGHT_DP each.
         */
        private const val BENEFIT_SPAN_COUNT = 2
        private const val MAX_BENEFIT_ROWS = 3
        private const val BENEFIT_ROW_HEIGHT_DP = 112f

        /**
         * Points to the most recently initialized dialog. The reference is weak so the static
         * field does not keep a dismissed dialog or its activity alive. initView sets it, and
         * dismiss or dismissCurrent clears it.
         */
        private var currentDialogWeakRef: WeakReference<VipMilestoneNoticeDialog>? = null

        /**
         * Returns true only while the tracked dialog still exists and is on screen. It returns
         * false if no dialog was created or the dialog has been collected.
         */
        fun isShowing(): Boolean {
            return currentDialogWeakRef?.get()?.isShowing == true
        }

        /** The dialog's panel (the card that the enter animation moves). */
        @JvmStatic
        fun findPanel(dialog: VipMilestoneNoticeDialog): View = dialog.panel

        /** The dialog's confetti layer. */
        @JvmStatic
        fun findConfettiView(dialog: VipMilestoneNoticeDialog): VipMilestoneConfettiView = dialog.confettiView

        /** Starts the dialog's enter animation, as its panel's posted start does. */
        @JvmStatic
        fun startEnterAnimation(dialog: VipMilestoneNoticeDialog) {
            // The private method returns without effect unless the dialog is showing, so calling
            // this before show() starts nothing.
            dialog.startEnterAnimation()
        }

        fun show(
            activity: Activity,
            style: VipMilestoneStyle,
            vipLevel: Int,
            benefits: List<VipPopupBenefitUi>,
            avatarUrl: String? = null,
            avatarFrameUrl: String? = null,
            onActionClick: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // A dialog cannot be attached to the window of a finishing or destroyed activity, so
            // nothing is created in that case.
            if (activity.isFinishing || activity.isDestroyed) return
            VipMilestoneNoticeDialog(
                activity,
                style,
                vipLevel,
                benefits,
                avatarUrl,
                avatarFrameUrl,
                onActionClick,
                onDismiss
            ).show()
        }

        fun showFromPopup(
            activity: Activity,
            popup: VipPopupUi,
            onActionClick: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // A popup without a milestone style produces no dialog. avatarUrl is not passed here,
            // so bindContent falls back to the logged-in user's logo.
            val milestoneStyle = popup.milestoneStyle ?: return
            show(
                activity,
                style = milestoneStyle,
                vipLevel = popup.effectiveLevel,
                benefits = popup.benefits,
                avatarFrameUrl = popup.avatarFrameUrl,
                onActionClick = onActionClick,
                onDismiss = onDismiss
            )
        }

        /** The action button: the dialog closes, then its action runs. */
        @JvmStatic
        fun onActionButtonClick(dialog: VipMilestoneNoticeDialog, view: View) {
            // The tracker brackets the whole click, covering both the dismissal and the scheduling
            // of the action.
            val tracker = ClickTracker.Holder.instance
            tracker.beforeClick(view)
            dialog.dismiss()
            // Run the action on the activity's decor view after dismissing;
            // invoke it directly when there is no decor view.
            dialog.activity.window?.decorView?.post {
                // Posting defers the action to a later main-thread pass, after the dismissal has
                // finished.
                dialog.onActionClick?.invoke()
            } ?: dialog.onActionClick?.invoke()
            tracker.afterClick(view)
        }

        /** Runs the dialog's action (posted after the dialog closed). */
        @JvmStatic
        fun invokeActionClick(dialog: VipMilestoneNoticeDialog) {
            // Does nothing when the dialog was built without an action.
            dialog.onActionClick?.invoke()
        }

        fun dismissCurrent() {
            // The dialog's own dismiss also clears the reference and runs its onDismiss. The
            // reference is then cleared again, which also covers the case where the weak reference
            // was already empty.
            currentDialogWeakRef?.get()?.dismiss()
            currentDialogWeakRef = null
        }

        /** DEBUG: preview the dialog with mock benefits. */
        fun showDebugOnline(activity: Activity, onActionClick: (() -> Unit)? = null) {
            dismissCurrent()
            show(
                activity,
                style = VipMilestoneStyle.ONLINE,
                vipLevel = 0,
                benefits = debugBenefits(activity),
                onActionClick = onActionClick
            )
        }

        fun showDebugUpgrade(
            activity: Activity,
            vipLevel: Int = 2,
            onActionClick: (() -> Unit)? = null
        ) {
            dismissCurrent()
            show(
                activity,
                style = VipMilestoneStyle.UPGRADE,
                vipLevel = MathUtils.clamp(vipLevel, 1, 5),
                benefits = debugBenefits(activity),
                onActionClick = onActionClick
            )
        }

        fun showDebugLevel(activity: Activity, level: Int, onActionClick: (() -> Unit)? = null) {
            dismissCurrent()
            show(
                activity,
                style = if (level <= 0) VipMilestoneStyle.ONLINE else VipMilestoneStyle.UPGRADE,
                vipLevel = MathUtils.clamp(level, 0, 5),
                benefits = debugBenefits(activity),
                onActionClick = onActionClick
            )
        }

        /**
         * Five mock benefits share one placeholder icon. With two columns they fill three rows, so
         * the debug list wraps its content and does not scroll.
         */
        private fun debugBenefits(context: Context): List<VipPopupBenefitUi> {
            val res = R.drawable.bg_vip_level_badge_placeholder
            return listOf(
                VipPopupBenefitUi(1L, context.getString(R.string.vip_debug_mock_benefit_1), iconRes = res),
                VipPopupBenefitUi(2L, context.getString(R.string.vip_debug_mock_benefit_2), iconRes = res),
                VipPopupBenefitUi(3L, context.getString(R.string.vip_debug_mock_benefit_3), iconRes = res),
                VipPopupBenefitUi(4L, context.getString(R.string.vip_debug_mock_benefit_4), iconRes = res),
                VipPopupBenefitUi(5L, context.getString(R.string.vip_debug_mock_benefit_5), iconRes = res)
            )
        }
    }

    /**
     * Kept so dismiss can cancel a running animation. It stays null until startEnterAnimation
     * runs.
     */
    private var enterAnimator: VipMilestoneEnterAnimator? = null

    /**
     * Each lookup runs on first access and is then cached. The dialog's layout must therefore
     * already be set before any of these is read.
     */
    private val panel: View by lazy { findViewById(R.id.vip_milestone_panel) }
    private val starTopWrap: View by lazy { findViewById(R.id.vip_milestone_star_top_wrap) }
    private val starTopIv: ImageView by lazy { findViewById(R.id.vip_milestone_star_top) }
    private val starTopFade: View by lazy { findViewById(R.id.vip_milestone_star_fade) }
    private val closeBtn: ImageView by lazy { findViewById(R.id.vip_milestone_close) }
    private val avatarIv: ImageView by lazy { findViewById(R.id.vip_milestone_avatar) }
    private val avatarFrameIv: ImageView by lazy { findViewById(R.id.vip_milestone_avatar_frame) }
    private val titleTv: TextView by lazy { findViewById(R.id.vip_milestone_title) }
    private val subtitleTv: TextView by lazy { findViewById(R.id.vip_milestone_subtitle) }
    private val dividerStart: View by lazy { findViewById(R.id.vip_milestone_divider_start) }
    private val dividerEnd: View by lazy { findViewById(R.id.vip_milestone_divider_end) }
    private val benefitList: RecyclerView by lazy { findViewById(R.id.vip_milestone_benefit_list) }
    private val actionBtn: TextView by lazy { findViewById(R.id.vip_milestone_action_btn) }
    private val actionWrap: View by lazy { findViewById(R.id.vip_milestone_action_wrap) }
    private val envelopeIv: ImageView by lazy { findViewById(R.id.vip_milestone_envelope) }
    private val burstView: VipMilestoneBurstView by lazy { findViewById(R.id.vip_milestone_burst) }
    private val confettiView: VipMilestoneConfettiView by lazy { findViewById(R.id.vip_milestone_confetti) }
    private val flashView: View by lazy { findViewById(R.id.vip_milestone_flash) }
    private val shineView: View by lazy { findViewById(R.id.vip_milestone_btn_shine) }

    override fun getLayoutResId(): Int = R.layout.dialog_vip_milestone_notice

    override fun initView() {
        // Registered first so isShowing and dismissCurrent see this dialog. A previously tracked
        // dialog is replaced but not dismissed.
        currentDialogWeakRef = WeakReference(this)
        setupTransparentWindow()
        // Taps outside the panel do not close the dialog, so only the close or action button
        // dismisses it.
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        applyTheme()
        bindContent()
        closeBtn.setOnClickListener { view ->
            val tracker = ClickTracker.Holder.instance
            tracker.beforeClick(view)
            dismiss()
            tracker.afterClick(view)
        }
        actionBtn.setOnClickListener { view -> onActionButtonClick(this, view) }
        bindReport()
        // Posting waits until the panel is attached and laid out before the animator measures or
        // moves it.
        panel.post { startEnterAnimation() }
    }

    override fun dismiss() {
        // The animation is stopped before the window goes away so it does not keep driving the
        // detached views.
        enterAnimator?.cancel()
        enterAnimator = null
        try {
            super.dismiss()
        } finally {
            // The identity check stops an older dialog's dismissal from clearing the reference of
            // a newer dialog shown after it.
            if (currentDialogWeakRef?.get() === this) {
                currentDialogWeakRef = null
            }
            onDismiss?.invoke()
        }
    }

    /**
     * Removes the window background and the system dim, and stretches the window to match its
     * parent. The panel and the burst, confetti and flash layers can then cover the whole screen.
     */
    private fun setupTransparentWindow() {
        window?.let { w ->
            w.setGravity(Gravity.CENTER)
            w.setBackgroundDrawable(null)
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            w.setDimAmount(0f)
            w.decorView.setBackgroundColor(Color.TRANSPARENT)
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun applyTheme() {
        // The ONLINE flag and vipLevel together choose the panel, star, divider, button and
        // close-icon styling.
        val online = style == VipMilestoneStyle.ONLINE
        VipLevelTheme.applyMilestoneDialogTheme(
            context = context,
            panel = panel,
            starTopWrap = starTopWrap,
            starTopView = starTopIv,
            starTopFade = starTopFade,
            subtitleTv = subtitleTv,
            dividerStart = dividerStart,
            dividerEnd = dividerEnd,
            actionWrap = actionWrap,
            actionBtn = actionBtn,
            level = vipLevel,
            isOnline = online
        )
        VipLevelTheme.applyDialogCloseIcon(closeBtn, vipLevel)
    }

    private fun bindContent() {
        val online = style == VipMilestoneStyle.ONLINE
        // The subtitle label is clamped to at least 0, while the upgrade title is clamped to at
        // least 1. For example, vipLevel -2 in UPGRADE style gives a level-1 title and a level-0
        // subtitle label.
        val levelForText = vipLevel.coerceAtLeast(0)
        titleTv.text = if (online) {
            context.getString(R.string.vip_milestone_online_title)
        } else {
            upgradeTitle(vipLevel.coerceAtLeast(1))
        }
        subtitleTv.text = context.getString(
            R.string.vip_milestone_unlocking_benefits,
            VipTabBadgeTheme.badgeLabel(levelForText)
        )
        VipLevelTheme.applyTitleColor(
            titleTv,
            vipLevel,
            VipLevelTheme.milestoneTitleFallbackColor(online)
        )

        // Order of preference: the explicit URL, then the current user's logo. Blank strings count
        // as missing. Without either, the bundled ic_avatar drawable is used.
        val avatar = avatarUrl?.takeIf { !StringUtils.isBlank(it) }
            ?: LoginManager.userInfoData.getCurrentUserInfo()?.logo?.takeIf { !StringUtils.isBlank(it) }
        if (!avatar.isNullOrBlank()) {
            ImageLoader.loadWithOptions(
                context,
                avatar,
                avatarIv,
                ImageLoader.sizedRequestOptions(R.drawable.ic_avatar)
            )
        } else {
            avatarIv.setImageResource(R.drawable.ic_avatar)
        }

        // Order of preference: the argument, then VipManager's UI info, then its VIP info. With no
        // frame the view is hidden and its style reset, so no remote-frame styling remains.
        val frameUrl = avatarFrameUrl?.takeIf { !StringUtils.isBlank(it) }
            ?: VipManager.uiInfoValue?.avatarFrameUrl?.takeIf { !StringUtils.isBlank(it) }
            ?: VipManager.vipInfoValue?.avatarFrame?.takeIf { !StringUtils.isBlank(it) }
        if (!frameUrl.isNullOrBlank()) {
            avatarFrameIv.visibility = View.VISIBLE
            VipAvatarFrame.applyRemoteFrameStyle(avatarFrameIv)
            ImageLoader.loadWithOptions(
                context,
                frameUrl,
                avatarFrameIv,
                ImageLoader.baseRequestOptions()
            )
        } else {
            avatarFrameIv.visibility = View.GONE
            VipAvatarFrame.resetFrameStyle(avatarFrameIv)
        }

        // The adapter receives style and level so each benefit card is themed the same way as the
        // panel.
        val adapter = BenefitAdapter(style, vipLevel, benefits)
        benefitList.layoutManager = GridLayoutManager(context, BENEFIT_SPAN_COUNT)
        benefitList.adapter = adapter
        applyDynamicBenefitListHeight(BENEFIT_SPAN_COUNT)
        // The star animation is posted, and only for levels the theme gives a star top, so it runs
        // after the panel has been laid out.
        if (VipLevelTheme.hasMilestoneStarTop(vipLevel)) {
            panel.post { applyStarTopAnimation() }
        }
    }

    private fun applyDynamicBenefitListHeight(span: Int) {
        // With no benefits the grid is removed entirely and no height is computed.
        if (benefits.isEmpty()) {
            benefitList.visibility = View.GONE
            return
        }
        benefitList.visibility = View.VISIBLE
        // Converts dp to pixels. At density 3.0 one row is 112 × 3 = 336 px.
        val rowHeightPx = (BENEFIT_ROW_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
        val itemCount = benefits.size
        // Ceiling division: 5 items over 2 columns gives (5 + 1) / 2 = 3 rows.
        val rows = (itemCount + span - 1) / span
        val needScroll = rows > MAX_BENEFIT_ROWS
        benefitList.layoutParams = benefitList.layoutParams.apply {
            // For example, 7 items give 4 rows, which exceeds 3. The list is then fixed at 3 × 336
            // = 1008 px at density 3 and scrolls, while 6 or fewer items wrap their content.
            height = if (needScroll) rowHeightPx * MAX_BENEFIT_ROWS else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Nested scrolling and over-scroll effects are enabled only when the fixed height actually
        // makes the list scroll.
        benefitList.isNestedScrollingEnabled = needScroll
        benefitList.overScrollMode = if (needScroll) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
    }

    private fun applyStarTopAnimation() {
        VipLevelTheme.applyMilestoneStarTop(
            starTopWrap = starTopWrap,
            starTopView = starTopIv,
            starTopFade = starTopFade,
            panel = panel,
            level = vipLevel
        )
    }

    private fun startEnterAnimation() {
        // The posted start can run after a quick dismissal, and the animator must not start on a
        // closed dialog.
        if (!isShowing) return
        // Effect colors are taken from the level so the burst, confetti and flash match the panel
        // theme.
        val palette = VipMilestoneFxTheme.of(context, vipLevel)
        val animator = VipMilestoneEnterAnimator(
            envelope = envelopeIv,
            burst = burstView,
            confetti = confettiView,
            panel = panel,
            flash = flashView,
            actionWrap = actionWrap,
            shine = shineView,
            palette = palette
        )
        animator.start()
        // Stored only after start so dismiss can cancel this instance.
        enterAnimator = animator
    }

    private fun bindReport() {
        val online = style == VipMilestoneStyle.ONLINE
        // This local val shadows the style property. The report key is "vip_system_launched" or
        // "vip_level_upgrade", and the title matches the text shown in titleTv.
        val style = if (online) "vip_system_launched" else "vip_level_upgrade"
        val title = if (online) {
            context.getString(R.string.vip_milestone_online_title)
        } else {
            upgradeTitle(vipLevel.coerceAtLeast(1))
        }
        VipPopupReport.bind(panel, actionBtn, style, title)
    }

    /**
     * Inserts the level's badge label into the upgrade title string. bindContent and bindReport
     * share it so both show the same title.
     */
    private fun upgradeTitle(level: Int): String =
        context.getString(
            R.string.vip_milestone_upgrade_title,
            VipTabBadgeTheme.badgeLabel(level)
        )

    class BenefitAdapter(
        private val style: VipMilestoneStyle,
        private val vipLevel: Int,
        private val items: List<VipPopupBenefitUi>
    ) : RecyclerView.Adapter<BenefitAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_milestone_benefit, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(style, vipLevel, items[position])
            // getItemId is not overridden and stable ids are not enabled, so the tracker receives
            // RecyclerView.NO_ID for every item.
            ClickTracker.Holder.instance.onItemBound(holder, position, getItemId(position))
        }

        override fun getItemCount(): Int = items.size

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val card: LinearLayout = itemView.findViewById(R.id.vip_milestone_benefit_card)
            private val icon: ImageView = itemView.findViewById(R.id.vip_milestone_benefit_icon)
            private val name: TextView = itemView.findViewById(R.id.vip_milestone_benefit_name)

            /**
             * The background, text color and icon are set on every bind because recycled holders
             * keep the values from their previous item.
             */
            fun bind(style: VipMilestoneStyle, vipLevel: Int, item: VipPopupBenefitUi) {
                val online = style == VipMilestoneStyle.ONLINE
                card.setBackgroundResource(VipLevelTheme.benefitItemBackground(vipLevel, online))
                name.setTextColor(
                    ColorResolver.resolve(
                        itemView.context,
                        VipLevelTheme.benefitItemTextColor(vipLevel, online)
                    )
                )
                name.text = item.name
                // A blank URL counts as missing. A remote URL loads with the placeholder,
                // otherwise a local iconRes is used, and otherwise the placeholder itself. Each
                // branch sets an image, so no recycled icon is left showing.
                val iconUrl = item.iconUrl?.takeIf { !StringUtils.isBlank(it) }
                when {
                    iconUrl != null ->
                        ImageLoader.loadWithOptions(
                            itemView.context,
                            item.iconUrl,
                            icon,
                            ImageLoader.sizedRequestOptions(R.drawable.bg_vip_level_badge_placeholder)
                        )
                    item.iconRes != null -> icon.setImageResource(item.iconRes)
                    else ->
                        icon.setImageResource(R.drawable.bg_vip_level_badge_placeholder)
                }
            }
        }
    }
}
