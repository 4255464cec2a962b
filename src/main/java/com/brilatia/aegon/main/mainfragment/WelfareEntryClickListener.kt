/*
 * Handles a tap on the welfare entry. When the fragment's welfareInfo has a jump URL, it opens
 * that link and records in the private welfare_pref preferences that the entry badge has been
 * shown. With no info or no URL, only the click tracking runs.
 */
package com.brilatia.aegon.main.mainfragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import tracking.ClickTracker

/**
 * 福利入口点击监听
 */
class WelfareEntryClickListener(
    private val fragment: MyFragment,
    private val container: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(v)
        val welfareInfo = fragment.welfareInfo
        welfareInfo?.jumpUrl?.let { jumpUrl ->
            DeepLinkHandler.jumpToPage(
                container.context,
                DeepLinkHandler.LinkRequest(jumpUrl),
                false
            )
            val hostActivity = fragment.hostActivity
            val sp = hostActivity.getSharedPreferences("welfare_pref", Context.MODE_PRIVATE)
            // apply saves the flag without blocking the click handler.
            sp.edit()?.putBoolean("entryBadgeShown", true)?.apply()
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(v)
    }
}
