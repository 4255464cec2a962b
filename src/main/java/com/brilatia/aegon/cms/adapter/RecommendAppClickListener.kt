/*
 * Opens the recommended app at index in lists when clicked and tags targetView with element id
 * "app", its package name and index as small_position. The click event uses a fixed position "0",
 * model type 1016 and the recommendApp module name.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import app.listeners.ThrottledClickListener
import app.model2.ModuleType
import params.SearchParams

class RecommendAppClickListener(
    private val adapter: MultipleItemCMSAdapter,
    private val lists: Array<CmsResponseProtos.CmsItemList>,
    private val index: Int,
    private val targetView: View,
    private val info: AppDetailInfoProtos.AppDetailInfo
) : ThrottledClickListener() {
    override fun createClickEvent(): SearchParams {
        return SearchParams().apply {
            position = 0.toString()
            modelType = 1016
            moduleName = ModuleType.recommendApp.value
            smallPosition = index.toString()
        }
    }

    override fun onViewClicked(view: View?) {
        // lists[index] must exist or this throws; index is zero-based here and is reported
        // unchanged.
        val cmsItemList = lists[index]
        // The item is opened before targetView receives its element id and params.
        adapter.openCmsItem(cmsItemList, null)
        DatongTracker.setElementId(targetView,"app",false)
        DatongTracker.setElementParams(targetView, hashMapOf<String, Any>(
            "package_name" to info.packageName,
            "small_position" to index,
        ))
    }

}
