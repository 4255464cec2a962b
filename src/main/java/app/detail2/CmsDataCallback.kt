/*
 * Handles a CMS card response for the app detail page: it reads the card list from the response
 * body, converts it into CMS items and, when any result, replaces the CMS view's item list and
 * attaches a new adapter to the recycler view.
 */
package app.detail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsCardConverter
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.v2.app.detail.AppDetailCMSView
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse

internal class CmsDataCallback(
    private val cmsView: AppDetailCMSView,
    private val activity: AppDetailV2Activity,
    private val recyclerView: RecyclerView,
) : Function1<NetResponse<Any>, Unit> {
    override fun invoke(response: NetResponse<Any>) {
        // A null body and a null data list both stop at the empty check below, leaving the
        // recycler view untouched.
        val data = (response.body as CommonCardData?)?.data
        if (data.isNullOrEmpty()) {
            AppDetailCMSView.LOG.info("data is empty")
            return
        }
        AppDetailCMSView.LOG.info(
            "详情页 cms 数据拉取成功." + data.size,
        )
        val items = CmsCardConverter.buildCmsItems(
            data,
            null,
            null,
            6008L,
        )
        // An empty conversion hides the list but keeps the previous items in the CMS view.
        recyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        if (items.isNotEmpty()) {
            cmsView.items.clear()
            cmsView.items.addAll(items)
            recyclerView.adapter = MultipleItemCMSAdapter(activity, activity, items)
        }
    }
}
