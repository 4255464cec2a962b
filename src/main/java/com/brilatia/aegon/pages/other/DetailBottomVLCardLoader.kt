/*
 * Fetches related CMS cards on the IO dispatcher, then binds them to the given RecyclerView back
 * in the caller's context. Any exception from fetching or binding is printed, and the load ends
 * without binding.
 */
package com.brilatia.aegon.pages.other

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailBottomVLCardLoader(
    private val activity: AppDetailActivity,
    private val recyclerView: RecyclerView,
    private val appDetailInfo: AppDetailInfo
) {
    suspend fun load() {
        try {
            val cmsDataList = withContext(Dispatchers.IO) {
                CmsDataFetcher(appDetailInfo).fetch()
            }
            AppDetailCardHelper.bindRecyclerView(activity, recyclerView, cmsDataList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
