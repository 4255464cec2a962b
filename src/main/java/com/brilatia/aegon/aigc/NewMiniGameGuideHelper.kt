package com.brilatia.aegon.aigc

import android.app.Activity
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.components.guide.GuideAlignment
import com.zendedex.community.R
import app.meldavio.GuideBuilder
import app.meldavio.GuideConfigWithTracker
import logging.Logger2
import app.shell.ShellSettings

/** The one-time guide that points at the home page's mini-game entry. */
object NewMiniGameGuideHelper {
    @JvmField
    val logger = Logger2("NewMiniGameGuideHelperLog")

    /** Shows views synchronously, so call it on the main thread. */
    fun showGuide(anchorView: View, activity: Activity) {
        val customView =
            LayoutInflater.from(activity).inflate(R.layout.mini_game_guide, null, false)

        val item =
            GuideConfigWithTracker().apply {
                targetView = anchorView
                guideViewRes = customView
                offset = PointF(0f, AttrUtils.contextDpToPx(activity, 8f).toFloat())
                isCancelable = true
                alignment = GuideAlignment.Center
            }.build()

        GuideBuilder()
            .setTargetView(anchorView)
            .addItems(item)
            .setGuideType(0)
            .show(activity)

        // MiniGameGuideTask skips the guide once this reads true.
        ShellSettings.putData(activity, "new_mini_game_guide_shown", true)
    }
}
