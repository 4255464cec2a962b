/*
 * Receives Glide bitmap loads but ignores both the delivered bitmap and the clear callback, so it
 * keeps no reference to the image.
 */
package com.brilatia.aegon.widgets.bottomnavigation

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

// 预加载Bitmap的自定义ImageTarget
class BitmapPreloadTarget : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        // 无需处理
    }

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        // 无需处理
    }
}
