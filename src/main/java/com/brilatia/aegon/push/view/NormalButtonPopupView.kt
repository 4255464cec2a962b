package com.brilatia.aegon.push.view

import android.content.Context
import com.brilatia.aegon.push.PushData
import app.clean.DensityUtils
import com.zendedex.community.R

/**
 * Popup for "search" and "normal_button" pushes: the search push layout, with the push's button
 * text on its action.
 */
class NormalButtonPopupView(context: Context) : BasePopupView(context, R.layout.noification_push_search) {

    override suspend fun bindData(data: PushData) {
        setText(R.id.title, data.title)
        setText(R.id.body, data.body)
        setText(R.id.action_jump, data.button)

        val bitmapRadius = DensityUtils.dpToPx(context, 4f)
        setImageBitmap(R.id.smail_icon, loadBitmap(bitmapRadius, R.mipmap.ic_launcher))

        val largeIconBitmapRadius = DensityUtils.dpToPx(context, 8f)
        setImageBitmap(R.id.large_icon, loadBitmap(largeIconBitmapRadius, data.largeIcon))
    }
}
