/*
 * Loads a drawable from a URL and sets it as the change-tag container's background.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.view.ViewGroup
import app.image.ImageLoadUtils

suspend fun refreshChangeTagBg(context: Context?, bgUrl: String, changeTagContainerFl: ViewGroup) {
    val drawable = ImageLoadUtils.loadDrawable(context!!, bgUrl).apply {
        // apply is inline, so this return leaves the whole function and the old background stays.
        if (this == null) {
            BrawlStarsChangeTagDialogState.log.info("refreshBg: drawable is null.")
            return
        }
    }

    changeTagContainerFl.background = drawable
}
