package app.community.ui

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.card.view.LuckyDrawCardView
import app.soltezo.ui.BaseSolteZoView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.dialog.CountrySelectDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import com.community.main.me.MeFragment
import com.vk.id.internal.di.VKIDDepsProd
import duplicate.detail.DuplicateDetailAdapter

/**
 * Deferred value shared by several hosts, selected by [mode]. The caller casts the
 * [invoke] result to the expected type.
 *
 * Mode:
 *  - 0 — [CmtyForgetPasswordView]'s `findViewById<TextView>(R.id.tvDesc)`.
 *  - 1 — releases the [SingleVideoAndPicCard.SingleVideoAndPicView].
 *  - 2 — a [DuplicateDetailAdapter] over the `DuplicateDetailActivity` view model.
 *  - 3 — finishes `AudioCleanActivity` and opens the clean main page with the rejected-permission flag.
 *  - 4 — [LoginDialogActivity]'s `vk_login_button` view.
 *  - 5 — [CountrySelectDialog]'s close button view.
 *  - 6 — [MeFragment]'s `points_viewpager` inside its root view.
 *  - 7 — [BaseSolteZoView]'s `findViewById<TextView>(R.id.game_booster_btn_text)`.
 *  - 8 — `VKIDDepsProd` value.
 *  - 9 — iterator over a `LongArray`.
 *  - else — [LuckyDrawCardView]'s `daily_lucky_title`, or null without content.
 */
class DeferredViewProvider(
    private val host: Any,
    private val mode: Int,
) : Function0<Any?> {
    /**
     * Several modes run only for their side effects and return Unit. The else branch takes any
     * unmatched mode.
     */
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                (host as CmtyForgetPasswordView).findViewById<TextView>(R.id.tvDesc)
            }
            1 -> {
                (host as SingleVideoAndPicCard.SingleVideoAndPicView).release()
                Unit
            }
            2 -> {
                // Builds a new adapter on each call.
                DuplicateDetailAdapter((host as DuplicateDetailActivity).viewModel)
            }
            3 -> {
                val act = host as AudioCleanActivity
                // finish() returns before the activity is destroyed, so it can still start the
                // next page.
                act.finish()
                // The flag is passed as the string "1", not as a boolean.
                AppNavigator.openCleanMain(act, mutableMapOf("hasRejectedPermission" to "1"))
                Unit
            }
            4 -> {
                (host as LoginDialogActivity).findViewById<android.view.View>(R.id.vk_login_button)
            }
            5 -> (host as CountrySelectDialog).findViewById<View>(R.id.close)
            6 -> {
                val fragMe = host as MeFragment
                // Searched within the fragment's root view.
                fragMe.rootView.findViewById<ViewPager2>(R.id.points_viewpager)
            }
            7 -> (host as BaseSolteZoView).findViewById<TextView>(R.id.game_booster_btn_text)
            8 -> com.vk.id.internal.di.VKIDDepsProd.n(host as VKIDDepsProd)
            // Creates a new iterator on each call.
            9 -> (host as LongArray).iterator()
            else -> (host as LuckyDrawCardView).content?.findViewById<TextView>(R.id.daily_lucky_title)
        }
}
