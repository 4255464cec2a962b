/*
 * Suspends to load a drawable from a URL and sets it as the container background, leaving the
 * background unchanged when loading returns null.
 */
package com.community.card.BindBattleCard

import android.content.Context
import android.view.ViewGroup
import app.image.ImageLoadUtils

internal suspend fun refreshBg(context: Context?, bgUrl: String, changeTagContainerFl: ViewGroup) {
    val bgDrawable = ImageLoadUtils.loadDrawable(context!!, bgUrl)
    if (bgDrawable == null) {
        BindChangeState.log.info("refreshBg: drawable is null.")
        return
    }

    changeTagContainerFl.background = bgDrawable
}
