/*
 * Opens the detail screen for the app in info, using the target view's context. It then logs
 * screen info with the app's package name and two string resources, all between the click
 * tracker's start and end calls.
 */
package app.follow

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.AnalyticsLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import tracking.ClickTracker

class ButtonClickHandler(val target: AppCompatImageView, val info: AppDetailInfoProtos.AppDetailInfo) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.Holder.instance.trackClickStart(v)
        AppNavigator.openAppDetailFromInfo(target.context, info)
        AnalyticsLogger.setScreenInfo(
            info.packageName,
            target.context.getString(R.string.click_my_frag_my_tags_app),
            target.context.getString(R.string.prv_screen_my_tags)
        )
        ClickTracker.Holder.instance.trackClickEnd(v)
    }

}
