/*
 * Passes an app-item click to the owning card's onAppItemClick with index 0, bracketed by
 * ClickTracker start and end calls on the view.
 */
package com.brilatia.aegon.app.newcard.impl

import app.card5.BaseAppCard
import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

class AppDetailClickListener(
    private val owner: BaseAppCard,
    private val appDetailInfo: AppDetailInfoProtos.AppDetailInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.Holder.instance.start(v)
        owner.onAppItemClick(v, appDetailInfo, 0)
        ClickTracker.Holder.instance.end(v)
    }
}
