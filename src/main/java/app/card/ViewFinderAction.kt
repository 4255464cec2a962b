/*
 * Resolves one view from target according to kind, or for kind 9 a value from VKIDDepsProd, and
 * repeats the lookup on every invoke. Kind numbers are local to this class: kinds 0, 1, 7, 9 and
 * the fallback use the same target types as in LazyViewLoader, but UserHomeActivity, for example,
 * is kind 2 here and kind 4 there. Every kind above 9 casts target to QuickCleanerEnter.
 */
package app.card

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewFinderAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ExplorationCardView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.reviews)
            1 -> (target as com.community.common.views.emaillogin.CmtyEmailLoginView)
                .findViewById<android.view.View>(com.zendedex.community.R.id.btnConfirm)
            2 -> (target as com.brilatia.aegon.person.activity.UserHomeActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.praise_num_tv)
            3 -> (target as com.brilatia.aegon.popups.download.retain.DownloadRetainDialog)
                .findViewById<android.view.View>(com.zendedex.community.R.id.popup_retain_dialog_root)
            4 -> (target as com.brilatia.clean.audio.AudioCleanActivity)
                .findViewById<android.view.View>(com.zendedex.community.R.id.sort_iv)
            // The lookup goes through mRootView, so the container id must sit under that view.
            5 -> (target as com.community.card.BindBattleCard.BindBattleCardView)
                .mRootView.findViewById<com.google.android.flexbox.FlexboxLayout>(com.zendedex.community.R.id.ll_bs_battle_container)
            6 -> (target as com.community.common.views.CmtyUserLoginInfoView)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.me_login_info_head)
            7 -> (target as com.community.common.views.dialog.CommonPopupDialog)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.btn_img)
            8 -> (target as com.community.common.views.dialog.CmtyRegionChooseWebDialogView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.btn_cancel)
            // Only the target cast is checked here, and whatever the call returns is passed
            // through unchanged.
            9 -> com.vk.id.internal.di.VKIDDepsProd
                .u(target as com.vk.id.internal.di.VKIDDepsProd)
            else -> (target as com.brilatia.clean.widget.QuickCleanerEnter)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.quick_clean_enter_play_button)
        }
    }
}
