package com.brilatia.components.xinstaller

import android.content.Intent
import android.view.View
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import components.NetResponse
import tracking.ClickTracker

/**
 * The installer screen's install-remind view (kind 0, the only kind): opens the install-failure
 * guide of the package's app detail ([response]) for [packageName], as the detail page's
 * InstallFailureClickListener does.
 */
class InstallClickListener(
    private val response: NetResponse<*>,
    private val activity: XInstallerActivity,
    private val packageName: String,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view)
        val guide = (response.body as GetAppDetailV1Rsp?)?.appDetail?.asset?.installFailureGuideInfo
        // Without a guide in the detail there is nothing to show.
        if (guide != null) {
            val intent = Intent(activity, InstallRemindActivity::class.java)
            intent.putExtra(
                "page_data",
                InstallRemindActivity.InstallRemindPageData(
                    guide.title, guide.failReasonTitle, guide.failReasonContent, guide.secureTitle,
                    guide.secureContent, guide.buttonDesc, guide.sendContent, guide.disableSendContent
                )
            )
            intent.putExtra("package_name", packageName)
            activity.startActivity(intent)
        }
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view)
    }
}
