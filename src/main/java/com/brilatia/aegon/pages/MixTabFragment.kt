/*
 * A CMS tab page that reloads its content once when SettingsManager flags it, reports exposure,
 * tints its toolbar with the theme's primary color and records when it was shown. When the page is
 * hidden, the time since the last onLoadData is sent through reportDuration in whole seconds.
 */
package com.brilatia.aegon.pages

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.settings.SettingsManager

class MixTabFragment : CMSFragment() {

    /**
     * Set on each onLoadData; while it is still 0, onPageInvisible reports nothing.
     */
    @JvmField
    var resumeTimeMillis: Long = 0

    companion object {
        /**
         * Sends a "HotHeart" event with the scene and duration, adding each id or url only when it
         * is non-null. A duration of 0 sends nothing.
         */
        fun reportDuration(videoId: String?, articleId: String?, url: String?, sceneId: Long, duration: Long) {
            if (duration == 0L) return
            val params = HashMap<String, Any>().apply {
                put("scene", sceneId)
                put("duration", duration)
                videoId?.let { put("video_id", it) }
                articleId?.let { put("article_id", it) }
                url?.let { put("url", it) }
            }
            DatongTracker.track("HotHeart", params)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mix_tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DatongTracker.setPageParams(view, "page_hot_tab", "page_hot_tab", null)
        DTReportUtils.reportScene(view, getSceneId())
    }

    override fun onLoadData() {
        super.onLoadData()
        // The flag is consumed: one reload happens, then the flag is cleared so later loads do not
        // reload again.
        if (SettingsManager.currencyLoaded) {
            reloadContent()
            SettingsManager.currencyLoaded = false
        }
        val content = contentView
        if (content != null) {
            DatongTracker.reportExposure(content)
        }
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setBackgroundColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimary, appContext))
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onPageInvisible() {
        pausePage()
        if (resumeTimeMillis > 0) {
            // Integer division truncates, so 2500 ms reports 2 seconds and anything under 1000 ms
            // gives 0, which reportDuration skips.
            val duration = (System.currentTimeMillis() - resumeTimeMillis) / 1000
            reportDuration(null, null, null, getSceneId(), duration)
        }
    }

    override fun getPageTag(): String {
        return "page_point_reward"
    }

    override fun getSceneId(): Long {
        return 6191
    }
}
