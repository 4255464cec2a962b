package app.community.ui

import android.view.View
import com.brilatia.aegon.person.activity.Login2Activity
import com.brilatia.aegon.utils.AppNavigator
import com.community.card.BindBattleCard.BindBattleCardView
import com.zendedex.community.R
import exposure.ExposureTracker
import trackevent.TrackEvent
import tracking.ClickTracker

/**
 * Click listener shared by several screens; [kind] selects the action and the type [target] is
 * cast to (a mismatched pair throws ClassCastException):
 * 1 == > the AIGC header's settings button (target: the header view) opens the AIGC settings page,
 * 3 == > the login screen's Google text (target: Login2Activity) reports the clicked view's exposure,
 * other == > a bound battle card's root (target: BindBattleCardView) opens the card's info page.
 */
class SwitchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val headerView = target as View
                ClickTracker.instance.beforeClick(v)
                AppNavigator.navigateToFragment(headerView.context, R.id.aigcSettingFragment, null, null, null, false)
                ClickTracker.instance.afterClick(v)
            }
            3 -> {
                target as Login2Activity
                ClickTracker.instance.beforeClick(v)
                // The listener sits on the Google text, so the clicked view is the one reported.
                ExposureTracker.instance.report(v, TrackEvent.METHOND_AFTER)
                ClickTracker.instance.afterClick(v)
            }
            // onChangeTagClick wraps its own click tracking.
            else -> BindBattleCardView.onChangeTagClick(target as BindBattleCardView, v)
        }
    }
}
