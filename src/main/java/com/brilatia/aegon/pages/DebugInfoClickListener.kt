/*
 * Handles clicks for three actionType cases, each reported to the click tracker around its work.
 * Case 0 reloads an AppFocusListFragment, case 1 builds and shows a debug dialog of
 * cleaning-related figures, and any other value delegates to BindBattleCardView.onChangeTagClick.
 * In case 1 every figure follows one rule: a value parsed from CleanStatsHelper.currentStats wins,
 * and only when the stats object or its field is absent or unparsable does the code fall back to a
 * local source such as StatFs, garbage preferences, the installed-app managers or the battery
 * service. currentStats is re-read for each figure, so the figures can come from different
 * snapshots if it changes in between.
 */
package com.brilatia.aegon.pages

import android.app.AlertDialog
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.community.card.BindBattleCard.BindBattleCardView
import com.brilatia.aegon.person.activity.debug.NoOpDialogClickListener
import com.brilatia.aegon.popups.util.AppGarbageInfo
import com.brilatia.clean.activity.BatteryOptManager
import com.zendedex.community.R
import app.clean.stats.CleanStats
import app.clean.stats.CleanStatsHelper
import app.clean.stats.StorageUsage
import garbage2.GarbagePrefs
import tracking.ClickTracker
import compat.ColorResolver
import app.booster.task.AppInstallChecker
import app.booster.task.InstalledAppManager
import java.text.SimpleDateFormat

class DebugInfoClickListener(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val fragment = target as AppFocusListFragment
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                fragment.loadData(null, true)
                agent.trackEnd(view)
                return
            }
            1 -> {
                val settingActivity = target as CleanDebugSettingActivity
                val defaultIndex = CleanDebugSettingActivity.defaultIndex
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)

                val cachedStats = CleanStatsHelper.statsLazy
                val stats = try {
                    // Storage is measured at the external storage root as block count times block
                    // size, e.g. 1,000 available blocks of 4,096 bytes give 4,096,000 bytes;
                    // either size is replaced by the parsed stats value when one is present.
                    val path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    val statFs = StatFs(path)
                    val totalBlocks = statFs.blockCountLong
                    val blockSize = statFs.blockSizeLong
                    val availableBlocks = statFs.availableBlocksLong
                    val stats2 = CleanStatsHelper.currentStats
                    val available = stats2?.let { CleanStats.parseSizeToBytes(it.storageRemainSize) } ?: (availableBlocks * blockSize)
                    val stats3 = CleanStatsHelper.currentStats
                    val total = stats3?.let { CleanStats.parseSizeToBytes(it.storageSize) } ?: (totalBlocks * blockSize)
                    StorageUsage(available, total)
                } catch (e: Exception) {
                    StorageUsage(0L, 0L)
                }

                // When both sizes are 0, as after a StatFs failure, 0/0.0 is NaN and toInt gives
                // 0; e.g. 30 available of 120 total gives 25.
                val availablePercent = ((stats.available / stats.total.toDouble()) * 100).toInt()

                val stats4 = CleanStatsHelper.currentStats
                // When the stats name a top-garbage app by name, package or size, each missing
                // part is filled from the stored max-garbage app. For example, an empty name,
                // package "p" and no size give the stored name, "p" and the stored size, or 0 if
                // nothing is stored. With none of the three in the stats, or no stats at all, the
                // stored record is used as it is and may be null.
                val parsedStats = if (stats4 != null) {
                    val garbage = CleanStats.parseSizeToBytes(stats4.appCleanGarbageSize)
                    val name = stats4.appCleanName
                    val packageName = stats4.appCleanPackage
                    if (name.length > 0 || packageName.length > 0 || garbage != null) {
                        val appInfo = GarbagePrefs.GarbagePrefsHelper.getMaxAppGarbageInfo()
                        val finalName = name.ifEmpty { appInfo?.appName ?: "" }
                        val finalPackage = packageName.ifEmpty { appInfo?.packageName ?: "" }
                        val finalGarbage = garbage ?: (appInfo?.garbageSize ?: 0L)
                        AppGarbageInfo(finalName, finalPackage, finalGarbage)
                    } else {
                        GarbagePrefs.GarbagePrefsHelper.getMaxAppGarbageInfo()
                    }
                } else {
                    GarbagePrefs.GarbagePrefsHelper.getMaxAppGarbageInfo()
                }

                val stats5 = CleanStatsHelper.currentStats
                // The update and install counts accept stats values only if they parse as
                // integers; a value such as "abc" falls back to the local list sizes, and a null
                // update list counts as 0.
                val updateCount = stats5?.appUpdateCount?.let { it.toIntOrNull() } ?: (AppInstallChecker.getInstance(settingActivity).getUpdateList()?.size ?: 0)
                val stats6 = CleanStatsHelper.currentStats
                val installCount = stats6?.appInstallCount?.let { it.toIntOrNull() } ?: run {
                    val appManager = InstalledAppManager.getInstance(settingActivity)
                    // The installed-app list is counted under its infoLock, so hasAppInfos and the
                    // size read see the same state.
                    synchronized(appManager.infoLock) {
                        if (appManager.hasAppInfos()) appManager.appInfos!!.size else 0
                    }
                }
                val stats7 = CleanStatsHelper.currentStats
                val baseGarbage = stats7?.baseCleanGarbageSize?.let { CleanStats.parseSizeToBytes(it) } ?: GarbagePrefs.GarbagePrefsHelper.getGarbageSize()
                val baseGarbageStr = com.google.firebase.b_2.h(baseGarbage, "%.2f")

                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val stats8 = CleanStatsHelper.currentStats
                val useTime = stats8?.lastUseBatteryTime?.let { it.toLongOrNull() } ?: BatteryOptManager.latestOptTime
                // The time value is taken as seconds and scaled to milliseconds for formatting.
                val timeStr = format.format(useTime * 1000)

                val stats9 = CleanStatsHelper.currentStats
                // The percentage stays at 100 when the stats give no parsable percent and no
                // BatteryManager service can be obtained.
                var batteryPercent = 100
                val parsedPercent = stats9?.batteryPercent?.let { it.toIntOrNull() }

                if (parsedPercent != null) {
                    batteryPercent = parsedPercent
                } else {
                    val batteryManager = ColorResolver.getSystemService(settingActivity, BatteryManager::class.java) as BatteryManager?
                    if (batteryManager != null) {
                        batteryPercent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    }
                }

                val stats10 = CleanStatsHelper.currentStats
                // A missing preference key yields -1, which is formatted like any other size.
                val bigFilesGarbage = stats10?.bigGarbageSize?.let { CleanStats.parseSizeToBytes(it) } ?: GarbagePrefs.GarbagePrefsHelper.getPrefs().getLong("big_file_size", -1L)
                val bigFileStr = com.google.firebase.b_2.h(bigFilesGarbage, "%.2f")

                val stats11 = CleanStatsHelper.currentStats
                val duplicateGarbage = stats11?.duplicateFileSize?.let { CleanStats.parseSizeToBytes(it) } ?: GarbagePrefs.GarbagePrefsHelper.getPrefs().getLong("duplicate_file_size", -1L)
                val duplicateFileStr = com.google.firebase.b_2.h(duplicateGarbage, "%.2f")

                val appName = parsedStats?.appName
                val appPackage = parsedStats?.packageName
                val appGarbage = parsedStats?.garbageSize ?: 0L
                val appGarbageStr = com.google.firebase.b_2.h(appGarbage, "%.2f")

                val stats12 = CleanStatsHelper.currentStats
                // The OS version likewise prefers the stats value and falls back to the running
                // device's SDK level.
                val sdkInt = stats12?.osVersion?.let { it.toIntOrNull() } ?: Build.VERSION.SDK_INT
                val availableStr = com.google.firebase.b_2.h(stats.available, "%.2f")
                val totalStr = com.google.firebase.b_2.h(stats.total, "%.2f")

                // A null app name or package is appended as the text "null".
                val content = StringBuilder("应用更新数: ").append(updateCount)
                    .append("\n应用安装数: ").append(installCount).append("\n基础清理垃圾大小: ")
                content.append(baseGarbageStr).append("\n上次使用省电时间: ").append(timeStr).append("\n电量百分比: ")
                content.append(batteryPercent)
                content.append("%\n大文件大小: ")
                content.append(bigFileStr)
                content.append("\n重复文件大小: ")

                content.append(duplicateFileStr).append("\n垃圾最多应用名称: ").append(appName).append("\n垃圾最多应用包名: ")
                content.append(appPackage).append("\n垃圾最多应用垃圾数: ").append(appGarbageStr).append("\n系统版本: ")
                content.append(sdkInt)
                content.append("\n存储空间信息: ")
                content.append(availableStr)
                content.append("/")
                content.append(totalStr)
                content.append("(剩:")
                content.append(availablePercent)
                content.append("%)\n")

                // The dialog is shown before trackEnd, so the tracking span covers building and
                // showing it; the positive button gets a NoOpDialogClickListener.
                AlertDialog.Builder(settingActivity).setTitle("当前参数").setMessage(content.toString()).setPositiveButton(R.string.kol_ok, NoOpDialogClickListener()).show()
                agent.trackEnd(view)
                return
            }
            else -> {
                // The bound Brawl Stars card: its click opens the card's info open config
                // (onChangeTagClick wraps its own click tracking).
                BindBattleCardView.onChangeTagClick(target as BindBattleCardView, view)
                return
            }
        }
    }
}
