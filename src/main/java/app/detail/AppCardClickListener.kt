/*
 * Forwards a tap on an app item to the card's onAppItemClick with the stored view, app info and
 * position, bracketed by the click tracker's start and end calls.
 */
package app.detail

import android.view.View
import app.card5.BaseAppCard
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

class AppCardClickListener(
    val position: Int,
    val view: View,
    val appInfo: AppDetailInfoProtos.AppDetailInfo,
    val appCard: BaseAppCard
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.instance.onClickStart(v)
        appCard.onAppItemClick(view, appInfo, position)
        ClickTracker.instance.onClickEnd(v)
    }
}
