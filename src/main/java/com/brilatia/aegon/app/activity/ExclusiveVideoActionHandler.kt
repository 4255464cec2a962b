/*
 * On click, opens the app detail screen for the clicked exclusive item's package and reports the
 * click on the item's thumbnail to DatongTracker. createClickEvent builds SearchParams from that
 * same thumbnail.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import app.listeners.ThrottledClickListener
import params.SearchParams

class ExclusiveVideoActionHandler(val view2: View, val videoPage: ExclusiveVideoActivity.ExclusiveVideoViewHolder, val exclusiveItem: ExclusiveVideoActivity.ExclusiveVideoItem):ThrottledClickListener() {
    override fun onViewClicked(view:View){
        // The detail info carries only packageName, which is null when the item's appInfo is null.
        AppNavigator.openAppDetailFromInfo(view2.context, AppDetailInfoProtos.AppDetailInfo().apply { packageName = exclusiveItem.appInfo?.packageName } )
        DatongTracker.reportClick(videoPage.thumbnail,null)
    }

    override fun createClickEvent(): SearchParams {
        return SearchParams.create(true,videoPage.thumbnail)
    }
}
