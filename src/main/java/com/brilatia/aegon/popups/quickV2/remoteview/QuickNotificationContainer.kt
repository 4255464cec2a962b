/*
 * Internal RemoteViews subclass, built only through a protected no-argument constructor that
 * passes null as the size-to-view map, holding a context, a list of sub-views, an item count and a
 * logger.
 */
package com.brilatia.aegon.popups.quickV2.remoteview

import android.content.Context
import android.util.SizeF
import android.widget.RemoteViews
import logging.Logger2

internal class QuickNotificationContainer protected constructor() : RemoteViews(null as Map<SizeF, RemoteViews>?) {
    private var context: Context? = null
    private var subViews: MutableList<QuickNotificationSubBaseView>? = null
    private var itemCount: Int = 0
    private var logger: Logger2? = null

}
