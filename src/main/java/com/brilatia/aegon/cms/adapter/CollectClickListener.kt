/*
 * Toggles whether an app is collected. The click is handed to a HeadlineItemClickListener built
 * from the app's AI headline info, and its onPostClick posts the app digest to the collect or
 * cancel-collect endpoint. Callbacks receive the adapter, app info and checkbox so they can update
 * them afterwards.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.CmsResponseProtos
import com.chad.library.adapter.base.BaseViewHolder
import app.headline.HeadlineItemClickListener
import app.listeners.ThrottledClickListener
import params.SearchParams

class CollectClickListener(
    private val adapter: MultipleItemCMSAdapter,
    private val list: CmsResponseProtos.CmsItemList,
    private val box: AppCompatCheckBox,
    private val holder: BaseViewHolder,
    private val layout: LinearLayout
) : ThrottledClickListener() {
    override fun createClickEvent(): SearchParams {
        return SearchParams.create(false, holder.itemView, layout)
    }

    override fun onViewClicked(view: View?) {
        val clickListener0 =
            object : HeadlineItemClickListener(adapter.hostContext, list.appInfo.aiHeadlineInfo) {
                override fun onPostClick(view: View) {
                    // The checkbox state picks the endpoint: unchecked sends cancel_collect_app
                    // and checked sends collect_app, both with a digest of package name, null, -1
                    // and version id.
                    if (!box.isChecked) {
                        val appInfo = list.appInfo
                        val digest = AppDigest.newInstance(appInfo.packageName, null, -1, appInfo.versionId)
                        NetworkApi.post(
                            adapter.context,
                            digest,
                            NetworkApi.buildUrl("comment/cancel_collect_app", null, null),
                            FavoriteCancelCallback(adapter, appInfo, box)
                        )
                    } else {
                        val appInfo = list.appInfo
                        val digest = AppDigest.newInstance(appInfo.packageName, null, -1, appInfo.versionId)
                        NetworkApi.post(
                            adapter.context,
                            digest,
                            NetworkApi.buildUrl("comment/collect_app", null, null),
                            FavoriteSaveCallback(adapter, appInfo, box)
                        )
                    }
                }
            }
        clickListener0.onClick(view)
        // The report reads box.isChecked again after onClick(view) returns, sending "1" when
        // checked and "0" otherwise.
        DatongTracker.reportClick(view, hashMapOf<String, Any>("collect_params" to if (box.isChecked) "1" else "0"))
    }
}
