/*
 * Abstract RemoteViews base for notification sub-views, built through a protected constructor that
 * passes a null size map; it holds a context, a resource id, a big flag, an item and a position.
 */
package com.brilatia.aegon.popups.quickV2.remoteview

import android.content.Context
import android.util.SizeF
import android.widget.RemoteViews
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.NotificationV1Item

internal abstract class QuickNotificationSubBaseView protected constructor() : RemoteViews(null as Map<SizeF, RemoteViews>?) {
    private var context: Context? = null
    private var resourceId: Int = 0
    private var isBig: Boolean = false
    private var item: NotificationV1Item? = null
    private var position: Int = 0

}
