/*
 * Answers two callbacks for an activity given as BaseActivity and cast to the type each callback
 * needs. A client config result on MainTabActivity starts SplashPreloadTask on the main thread. A
 * pack click on AppDetailV2Activity pulls the download recommendation entry out of the CMS list
 * and loads recommendations for the clicked package.
 */
package com.brilatia.aegon.main.activity

import android.os.Handler
import android.os.Looper
import app.cms.CmsItemEntity
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.event.RecommendClickStatusEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity

class RecommendStatusListener(val activity: BaseActivity) : ClientConfigManager.ResultCallback, RecommendClickStatusEvent.RecommendClickListener {

    override fun onResult(recommendStatus: String, needReloadTheme: Boolean) {
        val activity = activity as MainTabActivity
        // Posting to a main-looper handler puts the preload on the main thread, whatever thread
        // delivered the result.
        Handler(Looper.getMainLooper()).post(SplashPreloadTask(activity, needReloadTheme, recommendStatus))
    }

    override fun onPackClicked(packageName: String?) {
        val activity = activity as AppDetailV2Activity
        // Clicks for any package other than the one shown are ignored; a null packageName matches
        // only if that package is also null.
        if (packageName == activity.displayInfo?.packageName || packageName == activity.appDetailInfo?.packageName) {
            val downloadRecommendView = activity.downloadRecommendView
            if (downloadRecommendView != null) {
                val cmsView = activity.cmsView
                var recommendEntity: CmsItemEntity? = null
                if (cmsView != null) {
                    val items = cmsView.items
                    // Item type 87 is the download recommendation entry; it is taken out of the CMS list
                    for (entity in items) {
                        // With no break, the last matching entry wins if several exist.
                        if (entity.itemType == 87) {
                            recommendEntity = entity
                        }
                    }
                    if (recommendEntity != null) {
                        items.remove(recommendEntity)
                        // A new adapter over the shortened list replaces the old one, so the list
                        // is redrawn without the entry.
                        val adapter = MultipleItemCMSAdapter(cmsView.activity, cmsView.activity, items)
                        cmsView.recyclerView.setAdapter(adapter)
                    }
                }
                // This also runs when there is no CMS view or no entry, and then passes a null
                // entity.
                downloadRecommendView.loadRecommend(packageName, recommendEntity, false)
            }
        }
    }
}
