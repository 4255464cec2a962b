package app.card.banner

import android.view.View
import app.booster.task.AppUtils
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import tracking.ClickTracker

/**
 * The button of a banner whose app is installed: opens the app and sends the banner's report URL
 * (a GET, answer ignored).
 */
class ReportClickListener(
    private val holder: ContentHolder,
    private val packageName: String?,
    private val reportUrl: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.instance.trackClickStart(v)
        if (!packageName.isNullOrEmpty()) {
            AppUtils.launchApp(holder.context, packageName)
        }
        DeepLinkHandler.requestUrl(reportUrl, null)
        ClickTracker.instance.onClickEnd(v)
    }
}
