package com.brilatia.aegon.widgets.bottomnavigation

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

// 预加载Bitmap的自定义ImageTarget
class BitmapPreloadTarget : re.c_2<Bitmap>() {

    /**
     * Both callbacks are empty, so the loaded Bitmap is never used here.
     */
    override fun h(placeholder: Drawable?) {
        // 无需处理
    }

    override fun b(resource: Bitmap, transition: se.c_2?) {
        // 无需处理
    }
}
