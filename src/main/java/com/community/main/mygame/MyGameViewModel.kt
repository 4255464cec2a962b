/*
 * Holds the LiveData for the my-game screen: innerCardData carries the pair of card data and
 * refresh type that MyGameRefreshCallback takes. Each public field is the same object as its
 * counterpart, not a read-only view. The companion loaded flag is shared by all instances.
 */
package com.community.main.mygame

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData

class MyGameViewModel (application: Application) : AndroidViewModel(application) {

    companion object {
        var loaded = false
    }

    private val context: Application = application
    internal val application: Application
        get() = context
    val cardData = MutableLiveData<CommonCardData?>()
    val publicCardData: MutableLiveData<CommonCardData?> = cardData
    // 本地游戏卡内部变化
    val innerCardData = MutableLiveData<Pair<CommonCardData?, SolteZoRefreshType>>()
    val publicInnerCardData: MutableLiveData<Pair<CommonCardData?, SolteZoRefreshType>> = innerCardData

    object InstalledAppsCollector {
        val installedApps = ArrayList<ApplicationInfo>()
        val installedPackages = ArrayList<String?>()
        fun collectInstalledPackages(app: Application): ArrayList<String> {
            val installedPackages: ArrayList<String> = ArrayList()
            val mIntent = Intent("android.intent.action.MAIN")
            val startTime = System.currentTimeMillis()

            val packageManager = app.packageManager
            // 通过 MAIN 入口查询可启动的应用包名
            packageManager.queryIntentActivities(mIntent, 0).map { it.activityInfo.packageName }.apply {
                installedPackages.addAll(this)
            }
            AppLogger.d("refreshInstalledAppList", "getInstallAppsBackUp cost:${System.currentTimeMillis()-startTime},installedPackages:${installedPackages.size}")
            return installedPackages
        }
    }
}
