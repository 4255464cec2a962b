/*
 * Loads a drawable from a URL, sets it as the tips container's background and then resets the
 * container's height.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.image.ImageLoadUtils

suspend fun refreshTipsBg(context: Context?, bgUrl: String, tipsContainerLl: LinearLayout, originHeight: Int) {
    val drawable = ImageLoadUtils.loadDrawable(context!!, bgUrl).apply {
        // This is a non-local return from the inline apply, so a null drawable leaves both the
        // background and the height unchanged.
        if (this == null) {
            BrawlStarsTipsDialogState.log.info("refreshBg: drawable is null.")
            return
        }
    }

    tipsContainerLl.background = drawable

    //动态设置容器高度
    val layoutParams = tipsContainerLl.layoutParams
        ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    layoutParams.height = originHeight
    tipsContainerLl.layoutParams = layoutParams
}
