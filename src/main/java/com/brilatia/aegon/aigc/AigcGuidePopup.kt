package com.brilatia.aegon.aigc

import android.app.Activity
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.brilatia.aegon.utils.BitmapUtils2
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.components.guide.GuideAlignment
import com.bumptech.glide.Glide
import com.zendedex.community.R
import app.meldavio.GuideBuilder
import app.meldavio.GuideConfigWithTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.shell.ShellSettings
import java.io.File

class AigcGuidePopup(private val activity: Activity, private val anchorView: View) {

    /**
     * Called on the main thread: the download is moved to IO, and the views below are touched
     * after it resumes on the caller's dispatcher.
     */
    suspend fun show() {
        // Download image to cache
        val imageFile = File(activity.cacheDir, "aigc_guide_avatar.png")
        withContext(Dispatchers.IO) {
            BitmapUtils2.saveImage(
                activity.application,
                "https://static.example/guide/aigc_new_user_guide_avatar.png",
                imageFile
            )
        }

        // The activity can finish during the download. Returning here skips the guide and leaves
        // "aigc_guide_shown" unset.
        if (activity.isDestroyed) return

        val customView =
            LayoutInflater.from(activity).inflate(R.layout.aigc_guid_layout, null, false)

        customView.findViewById<ImageView>(R.id.icon_iv).apply {
            // Glide.with(this) ties the load to this view, so it loads the cached file.
            Glide.with(this).load(imageFile).into(this)
        }

        val item =
            GuideConfigWithTracker().apply {
                targetView = anchorView
                guideViewRes = customView
                offset = PointF(
                    AttrUtils.contextDpToPx(activity, -9f),
                    AttrUtils.contextDpToPx(activity, 16f)
                )
                isCancelable = false
                alignment = GuideAlignment.Center
            }.build()

        GuideBuilder().setCardModule(1279, 1, "ai_new_pop")
            .setExtraParams(hashMapOf("scene" to 6004L))
            .setTargetView(anchorView)
            .addItems(item)
            .setGuideType(0)
            .show(activity)

        // Set only after show() was reached, never on the destroyed-activity path above.
        ShellSettings.putData(activity, "aigc_guide_shown", true)
    }
}
