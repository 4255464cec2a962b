/*
 * Binds push text to a popup and loads two rounded images through the base class, one after the
 * other. The small icon is always the app launcher icon with 4dp corners. The large icon comes
 * from the push's largeIcon with 8dp corners.
 */
package com.brilatia.aegon.push.view

import android.content.Context
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R

class DefaultPopupView(
    context: Context,
    themeResId: Int
) : BasePopupView(context, themeResId) {

    override suspend fun bindData(data: PushData) {

        setText(R.id.title, data.title)
        setText(R.id.body, data.body)

        val smailIconBitmapRadius = AttrUtils.contextDpToPx(context, 4f)
        val smailIconBitmap = loadBitmap(smailIconBitmapRadius, R.mipmap.ic_launcher)
        setImageBitmap(R.id.smail_icon, smailIconBitmap)

        val largeIconBitmapRadius = AttrUtils.contextDpToPx(context, 8f)
        val largeIconBitmap = loadBitmap(largeIconBitmapRadius, data.largeIcon)
        setImageBitmap(R.id.large_icon, largeIconBitmap)
    }
}
