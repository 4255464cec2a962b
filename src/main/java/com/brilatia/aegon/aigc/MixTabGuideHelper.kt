/*
 * Shows a one-step guide for the mix tab, anchored to the given view, and then stores a flag
 * marking it as shown. It builds the same kind of guide config as the AIGC popup but downloads no
 * image. Because of that it runs synchronously on the caller's thread instead of needing a
 * coroutine.
 */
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

object MixTabGuideHelper {
    @JvmField
    val logger = Logger2("MixTabGuideHelperLog")

    fun showGuide(activity: Activity, anchorView: View) {
        val customView =
            LayoutInflater.from(activity).inflate(R.layout.mix_tab_guid_layout, null, false)

        val item =
            GuideConfigWithTracker().apply {
                targetView = anchorView
                guideViewRes = customView
                // There is no horizontal shift, unlike the AIGC guide's -9dp.
                offset = PointF(0f, AttrUtils.contextDpToPx(activity, 20f).toFloat())
                isCancelable = false
                alignment = GuideAlignment.Center
            }.build()

        val extraParams = HashMap<String, Any>()
        extraParams["scene"] = 6004L

        GuideBuilder().setCardModule(1355, 1, "tab_new_pop")
            .setExtraParams(extraParams)
            .setTargetView(anchorView)
            .addItems(item)
            .setGuideType(0)
            .show(activity)

        ShellSettings.putData(activity, "mix_tab_guide_shown", true)
    }
}
