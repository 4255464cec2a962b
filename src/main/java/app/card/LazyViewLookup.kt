/*
 * Implements a no-argument function that, when invoked, picks one of fifteen lookups by the stored
 * index and applies it to the stored target. Each lookup casts the target to a specific activity,
 * dialog, card, view or view holder type. It then returns a child view found by resource id, a
 * property value, or the result of a static call. The lookup list is rebuilt on every invoke, and
 * the index is matched by scanning positions in order.
 */
package app.card

import app.ad.nativecard.AppUpdateAdView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.VideoCleanActivity
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.community.common.login.page.EmailVerificationActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.IconViewHolder
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.google.android.material.appbar.AppBarLayout
import app.card.nogames.NoPlayingGamesCard
import app.wallet.order.OrderResultDialog

/**
 * 按 index 在 target 上取出对应的视图或值；超出范围的 index 走最后一项。
 */
class LazyViewLookup(
    private val target: Any,
    private val index: Int,
) : Function0<Any?> {
    /**
     * The caller must pair index with a target of the type that lookup casts to, because a
     * mismatch throws ClassCastException; findViewById results are nullable, hence the Any? return
     * type.
     */
    override fun invoke(): Any? {
        // Position in this list is the index contract, so inserting or reordering entries changes
        // what every existing index returns.
        val overloadNames_ = listOf<(Any) -> Any?>(
            { t_ -> (t_ as View).findViewById<TextView>(com.zendedex.community.R.id.size_tv) },
            { t_ -> (t_ as View).findViewById<TextView>(com.zendedex.community.R.id.code_name) },
            { t_ -> (t_ as ExclusiveCard).findViewById<AppCompatImageView>(com.zendedex.community.R.id.rank_iv) },
            { t_ -> VipGiftDebugActivity.jumpToClubWithUrl(t_ as VipGiftDebugActivity, "vip_debug_upgrade") },
            { t_ -> (t_ as AppCleanScanActivity).scanRule },
            { t_ -> (t_ as VideoCleanActivity).findViewById<AppBarLayout>(com.zendedex.community.R.id.app_bar_layout) },
            { t_ -> (t_ as EmailVerificationActivity).findViewById<TextView>(com.zendedex.community.R.id.resend_code_tv) },
            { t_ -> (t_ as CmtyPointTaskTipView).findViewById<ImageView>(com.zendedex.community.R.id.point_task_small_icon) },
            { t_ -> (t_ as IconViewHolder).itemView.findViewById<TextView>(com.zendedex.community.R.id.rule_content) },
            { t_ -> (t_ as LaunchCoinAfterLoginDialog).findViewById<TextView>(com.zendedex.community.R.id.button) },
            { t_ -> (t_ as VipExclusiveGiftNoticeDialog).findViewById<View>(com.zendedex.community.R.id.vip_exclusive_gift_root) },
            { t_ -> (t_ as NoPlayingGamesCard).findViewById<TextView>(com.zendedex.community.R.id.text_3) },
            { t_ -> (t_ as OrderResultDialog).findViewById<TextView>(com.zendedex.community.R.id.m_amount_received) },
            { t_ -> (t_ as AppUpdateAdView).findViewById<DownloadButton>(com.zendedex.community.R.id.install_btn) },
            { t_ -> (t_ as LoginTestActivity).findViewById<Button>(com.zendedex.community.R.id.test_login_success_get_points) },
        )
        for ((i_, handler_) in overloadNames_.withIndex()) {
            if (i_ == index) return handler_(target)
        }
        // Reached for any index outside 0..14, including negatives; for example, index 20 or -1
        // runs the LoginTestActivity lookup, so target must then be that activity.
        return overloadNames_.last()(target)
    }
}
