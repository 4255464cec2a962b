/*
 * Checks the network type code: for code 2, which the code treats as mobile, it asks
 * registerAppUtils to confirm and auto-downloads the given apps only if confirmed. For any other
 * code it opens the downloads page of the app manager, through AppManagerActivity or AppNavigator
 * depending on MainTabActivity.isNewMeStyle. Exceptions are printed and swallowed.
 */
package com.brilatia.aegon.utils.msic

import android.content.Context
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R

class MobileNetAutoDownloadCoroutine(
  private val context: Context,
  private val registerAppUtils: RegisterAppUtils,
  private val appList: List<AppDetailInfo>,
) {
  suspend fun run() {
    try {
      // Any code other than 2 takes the else branch and opens the downloads page without
      // downloading anything.
      if (NetworkUtils.getNetworkTypeCode(context) == 2) {
        // 移动网络下，先确认是否下载
        val confirmed = registerAppUtils.confirmCellularDownload(context)
        // If the user declines, nothing is downloaded and no page is opened.
        if (confirmed) {
          // 自动下载
          registerAppUtils.autoDownloadApp(context, appList)
        }
      } else {
        // 非移动网络，打开 App 管理的下载页
        if (MainTabActivity.isNewMeStyle) {
          context.startActivity(
            AppManagerActivity.IntentFactory.createIntent(
              context,
              "download",
              null
            )
          )
        } else {
          // The old-style manager is opened with 4, the downloads label string and an empty
          // LinkedHashMap.
          AppNavigator.openManager(
            context, 4,
            context.getString(R.string.manager_page_values_downloads),
            LinkedHashMap()
          )
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
