/*
 * Fills the recommend-download section of the detail page. It reuses adapter data if there is any;
 * otherwise it fetches recommendations on IO and binds them.
 */
package com.brilatia.aegon.pages.other

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadRecommendLoader(
    private val recyclerView: RecyclerView,
    private val activity: AppDetailActivity,
    private val recommendDownloadLl: LinearLayout,
    private val appDetailInfo: AppDetailInfo
) {
    suspend fun load() {
        try {
            val adapter = recyclerView.adapter
            // A MultipleItemCMSAdapter that already holds items means the list was filled earlier,
            // so the section is shown without a new request.
            if (adapter is MultipleItemCMSAdapter) {
                val data = adapter.data
                if (data.isNotEmpty()) {
                    AppDetailCardHelper.showRecommendDownload(activity, recommendDownloadLl)
                    return
                }
            }
            val cmsDataList = withContext(Dispatchers.IO) {
                RecommendCmsFetcher(appDetailInfo).fetch()
            }
            // Binding runs even for an empty list, but the section is only revealed when there are
            // items.
            AppDetailCardHelper.bindRecyclerView(activity, recyclerView, cmsDataList)

            if (cmsDataList.isNotEmpty()) {
                AppDetailCardHelper.showRecommendDownload(activity, recommendDownloadLl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
