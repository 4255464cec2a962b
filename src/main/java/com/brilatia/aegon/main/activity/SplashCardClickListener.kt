package com.brilatia.aegon.main.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.listeners.ThrottledClickListener
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppUtils
import params.SearchParams

public class SplashCardClickListener(
    val activity: SplashActivity,
    val imageView: ImageView,
    val trackExposure: Boolean,
) : ThrottledClickListener() {
    /**
     * The click event and the activity's preActivityParams get the same scene, modelType and
     * moduleName, so the two stay in step.
     */
    override fun createClickEvent(): SearchParams {
        return SearchParams.fromView(false, imageView).apply {
            scene = 6118L
            modelType = 1128
            moduleName = "open_screen_card"
            activity.preActivityParams.apply {
                scene = 6118L
                modelType = 1128
                moduleName = "open_screen_card"
                adType = activity.splashState
                recommendId = activity.openScreenInfo.recommendId
            }
        }
    }

    override fun onViewClicked(view: View) {
        imageView.apply {
            // The image is disabled on the first click and never re-enabled here, so the link
            // launches at most once.
            if (isEnabled()) {
                setEnabled(false)
                // With no h5JumpUrl, a click only disables the image.
                if (!activity.openScreenInfo.h5JumpUrl.isNullOrEmpty()) {
                    val queryParamFromUrl: String =
                        AppUtils.getQueryParamFromUrl(
                            activity.openScreenInfo.h5JumpUrl,
                            "page",
                        )
                    // Only the "mini-game-play-game" page keeps the splash activity open. Every
                    // other page opens the main activity and finishes the splash before the link
                    // is launched.
                    if (!TextUtils.equals(queryParamFromUrl, "mini-game-play-game")) {
                        activity.jumpToMainActivity()
                        activity.finish()
                    }
                    val linkRequest = DeepLinkHandler.LinkRequest(activity.openScreenInfo.h5JumpUrl)
                    linkRequest.openInApp = true
                    DeepLinkHandler.jumpToPage(activity, linkRequest, false)
                    // The click is reported here only when trackExposure is false.
                    if (!trackExposure) {
                        DatongTracker.reportClick(imageView, null)
                    }
                }
            }
        }
    }
}
