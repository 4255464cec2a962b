/*
 * Same lazy-initializer pattern: source is cast by kind and any kind outside 0 to 8 is read as a
 * QuickCleanGuideView. Most kinds return a child view found by id. Kind 8 instead updates the size
 * row of an app detail view, hides its divider once, reports a view event and returns Unit.
 * Because that branch changes state and tracks, each invoke repeats those effects.
 */
package app.community.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.firebase.FormatUtils
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import com.brilatia.clean.activity.AppCleanActivity
import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.main.me.MeFragment
import com.community.main.me.view.MeCollapsingLayout
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.vk.id.internal.auth.AuthActivity
import app.soltezo.ui.BaseSolteZoView

/**
 * Shared lazy initializer: [kind] selects which value is resolved from [source],
 * mostly a child view looked up by id.
 */
class ViewProvider2(
    val source: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as CmtySettingPasswordView).findViewById<View>(R.id.repeat_ivEye)
            1 -> (source as AppCleanActivity).findViewById<View>(R.id.root_layout)
            2 -> (source as View).findViewById<ImageView>(R.id.swell_box_img)
            3 -> (source as CmtyUserMyPointsInfoView).findViewById<View>(R.id.me_my_point_card_bg)
            4 -> (source as MeFragment).rootView.findViewById<MeCollapsingLayout>(R.id.top_part)
            5 -> (source as NewUserSignInSuccessNoticeActivity).findViewById<ImageView>(R.id.tv_sign_in_icon)
            6 -> {
                val authActivity = source as AuthActivity
                AuthActivity.b(authActivity)
            }
            7 -> (source as BaseSolteZoView).findViewById<LottieAnimationView>(R.id.game_booster_icon)
            8 -> {
                val view = source as AppDetailHorizontalExtraInfoView
                // Without app detail the text becomes an empty string; with it, appDetailInfo!!
                // throws if the info is still null despite the flag, and the asset size is
                // formatted for display.
                view.sizeNumTv.setText(if (!view.model.hasAppDetail) "" else FormatUtils.formatFileSize(view.model.appDetailInfo!!.asset.size))
                // The divider line is hidden only the first time
                if (view.sizeLineHideCount == 0) {
                    // The divider is searched only inside sizeContainer, not in the whole view.
                    val findViewById = view.sizeContainer.findViewById<LinearLayout>(R.id.app_detail_extra_info_line)
                    if (findViewById != null) {
                        // GONE, so the divider also gives up its space in the row.
                        findViewById.setVisibility(View.GONE)
                    }
                    // The counter grows even when the divider was not found, so the lookup is
                    // tried only on the first call.
                    view.sizeLineHideCount++
                }
                // Tracking runs on every call, not just the first, always with info_type set to
                // info_type_size.
                DatongTracker.trackView(view.sizeContainer, "agg_info", hashMapOf<String, Any>("info_type" to "info_type_size"), false)
                // The side-effect branch yields Unit as its value.
                Unit
            }
            else -> (source as QuickCleanGuideView).findViewById<TextView>(R.id.quick_clean_guide_title)
        }
    }
}
