/*
 * Handles a tap on an app item by passing the view and app detail to the card handler, with
 * ClickTracker start and end records around it.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

class AppDetailClickListener2(
    val handler: AppDownloadCard,
    val appDetail: AppDetailInfoProtos.AppDetailInfo,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.instance.recordClickStart(v)
        handler.onAppItemClick(v!!, appDetail, 0)
       ClickTracker.instance.recordClickEnd(v)
    }
}
