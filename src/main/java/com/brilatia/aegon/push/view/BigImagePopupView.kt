/*
 * Fills a popup from push data. The time, title and body are set first, then an optional large
 * icon and a banner, each fetched through the base class's loadBitmap with 4dp rounded corners.
 * bindData suspends while each image loads, so the banner waits for the icon.
 */
package com.brilatia.aegon.push.view

import android.content.Context
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BigImagePopupView(
    context: Context, themeResId: Int
): BasePopupView(context, themeResId) {

    override suspend fun bindData(data: PushData) {
        // Shows the device clock in 24-hour form, so 2:05 pm appears as 14:05.
        setText(R.id.notification_small_icon_time, SimpleDateFormat("HH:mm", Locale.US).format(Date(System.currentTimeMillis())))
        setText(R.id.notification_title, data.title)
        setText(R.id.notification_des, data.body)

        val bitmapRadius = AttrUtils.contextDpToPx(context, 4f)

        if (!data.largeIcon.isNullOrEmpty()) {
            val largeIconBitmap = loadBitmap(bitmapRadius, data.largeIcon!!)
            setImageBitmap(R.id.notification_icon, largeIconBitmap)
        }

        val banner = data.banner
        // Without a banner the method returns after the icon, and the banner view is left
        // untouched.
        if (banner.isNullOrEmpty()) {
            return
        }

        val bannerBitmap = loadBitmap(bitmapRadius, data.banner!!)
        if (bannerBitmap != null) {
            setImageBitmap(R.id.notification_banner, bannerBitmap)
        }
    }
}
