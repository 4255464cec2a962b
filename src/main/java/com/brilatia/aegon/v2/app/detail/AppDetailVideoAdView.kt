/*
 * Hosts a video ad slot on the app detail page. The constructor inflates the ad layout and caches
 * its container, setModel stores the model, and adPresenter holds an optional card presenter set
 * from outside.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.card5.BaseAppCard
import app.detail2.AppDetailAdViewModel
import app.detail2.AppDetailBaseView
import com.zendedex.community.R
import logging.Logger2

class AppDetailVideoAdView(context: Context, attrs: AttributeSet?) :
    AppDetailBaseView<AppDetailAdViewModel>(context, attrs, 0) {

    companion object {
        val LOG = Logger2("AppDetailV2ActivityLog|AppDetailGalleryViewLog")
    }

    /**
     * Renames the JVM setter so it does not clash with the overriding setModel of the same
     * signature.
     */
    @set:JvmName("setModelValue")
    lateinit var model: AppDetailAdViewModel
    var adPresenter: BaseAppCard? = null

    /**
     * The layout must hold app_detail_video_ad_container (the refresher uses it unchecked).
     */
    val adContainer: ViewGroup

    init {
        setContentView(R.layout.activity_app_detail_v2_video_ad)

        if (activity != null && activity != null) {
            // Fails fast when the hosting activity is gone
            activity!!
        }

        adContainer = findViewById(R.id.app_detail_video_ad_container)
    }

    override fun setModel(model: AppDetailAdViewModel) {
        this.model = model
    }

}
