/*
 * Rebuilds the report parameters attached to the root view: it reads the existing ones, adds the
 * current tab's type and the login state, and writes the merged map back. Callers run it after the
 * page or login state changes, as the tab click and login listeners do.
 */
package com.community.main.me

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.community.common.login.LoginManager
import com.google.android.gms.measurement.internal.z0_2

/**
 * 统计上报参数帮助类
 */
class PageReportHelper(private val viewModel: ParamsHolder, private val rootView: View, private val viewPager: ViewPager2) {

	fun refreshPageReportParams() {
		val allParams: Map<String, Any?> = DatongTracker.getAllParams(rootView)
		val key = findTabTypeByPosition(viewPager.currentItem)
		val isLogin = if (LoginManager.isLogin()) "1" else "0"
		// Map plus lets the two new keys override any existing values with the same names.
		val destinationParams = allParams + mapOf(
            "top_nav_button_id" to key,
            "is_login" to isLogin
        )

        z0_2.b("MeFragmentReportHelperLog", "refreshPageReportParams, $destinationParams")
        DatongTracker.putReportParams(rootView, destinationParams)
	}

	private fun findTabTypeByPosition(position: Int): String {
  		val tempDefault = "default_$position"
		val viewPageData = viewModel.viewPageTabs
		if (viewPageData.isEmpty()) {
			loge("findTabTypeByPosition, viewPage data is empty.")
			return tempDefault
		}
		if (position >= viewPageData.size) {
			loge("findTabTypeByPosition, $position less ${viewPageData.size}")
			// E.g. position 5 with 3 tabs gives default_5_oversize.
			return "${tempDefault}_oversize"
		}
		// Takes the value at that index in the map's iteration order.
		return viewPageData.values.toList()[position].type
	}

	private fun loge(msg: String) {
		AppLogger.e("MyViewModelLog|MePageLog", msg)
	}
}
