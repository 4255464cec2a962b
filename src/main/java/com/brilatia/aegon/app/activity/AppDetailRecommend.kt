@file:JvmName("AppDetailRecommend")

package com.brilatia.aegon.app.activity

import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.pages.other.DownloadRecommendLoader
import com.zendedex.community.R
import kotlinx.coroutines.launch

/**
 * Shows the detail screen's recommend-download section for [packageName] (a download of this app
 * runs, or a recommend click named it): DownloadRecommendLoader loads its list once and shows it
 * again later without a new request. Another package, or a screen without details, is ignored.
 */
fun AppDetailActivity.inflateRecommendSection(packageName: String?) {
    val info = appDetailInfo ?: return
    if (packageName != info.packageName) {
        return
    }
    val section = findViewById<LinearLayout>(R.id.recommend_download_ll)
    val list = findViewById<RecyclerView>(R.id.recommend_download_rv)
    lifecycleScope.launch { DownloadRecommendLoader(list, this@inflateRecommendSection, section, info).load() }
}
