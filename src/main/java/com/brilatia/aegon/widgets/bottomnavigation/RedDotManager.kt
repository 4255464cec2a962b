/*
 * Tracks which bottom navigation items show a red dot, sets each item's redDotShown flag and
 * persists the state. showRedDot and showIfInTimeRange route into updateRedDot, while
 * dismissRedDot first checks its guards, then calls updateRedDot with isShow false and saves the
 * day of removal under remove_<position>. Shows sourced from config, and every hide, are written
 * into a position-to-boolean JSON map in prefs. shownPositions keeps the in-memory state, so a
 * repeated show skips the UI work.
 */
package com.brilatia.aegon.widgets.bottomnavigation

import android.app.Activity
import androidx.core.content.edit
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.RedDotConfig
import java.util.Calendar
import logging.Logger2

// 红点管理器 - 处理红点状态
class RedDotManager(
    private val activity: Activity,
    private val bottomNavigationView: AHBottomNavigation
) {

    companion object {
        private val LOG = Logger2("MainTabLog|AHBottomNavigationHolder")
    }

    private val appContext = activity.applicationContext

    // 记录红点状态
    private val shownPositions = mutableSetOf<String>()

    /**
     * While this is non-empty, dismissRedDot leaves the dot at position 2 in place.
     */
    var pendingSource: String? = null

    fun showRedDot(position: Int, source: String) {
        updateRedDot(position, source, true)
    }

    fun dismissRedDot(position: Int) {
        // Only positions shown through this instance can be dismissed; the string keys match those
        // added in updateRedDot.
        if (!shownPositions.contains(position.toString())) {
            return
        }

        // 位置 2 存在 pendingSource 时保留红点
        if (position == 2 && !pendingSource.isNullOrEmpty()) {
            return
        }

        // Out-of-range positions are ignored, so neither the item nor the stored removal day
        // changes.
        if (position in 0..<bottomNavigationView.itemsCount) {
            updateRedDot(position, "MainTab", false)

            // 更新持久化状态
            val cal = Calendar.getInstance()
            // Stores the day of year only, e.g. 45 for February 14, so the same value recurs in
            // later years.
            val dayOfYear = cal.get(Calendar.DAY_OF_YEAR).toString()
            BottomNavHelper.BottomNavPrefs.getPrefs(appContext).edit {
                putString("remove_$position", dayOfYear)
            }
        }
    }

    // 根据配置和时间范围显示红点
    fun showIfInTimeRange(position: Int, data: RedDotConfig) {
        val startTime = data.redDotStartTime
        val endTime = data.redDotEndTime
        // Current time in seconds; the range check includes both ends, so a time equal to
        // redDotEndTime still shows the dot.
        val now = System.currentTimeMillis() / 1000

        if (now in startTime..endTime) {
            showRedDot(position, "config")
        }
    }

    // 更新红点图标
    private fun updateRedDot(position: Int, source: String, isShow: Boolean) {
        if (source == "config" || !isShow) {
            val prefs = BottomNavHelper.BottomNavPrefs.getPrefs(appContext)
            val redDotInfoJson = prefs.getString("config_red_dot_info", "")

            // If parsing gives null, an empty map is used so this position's entry is still
            // written.
            var redDotInfo = JsonUtils.parseStringBooleanMap(redDotInfoJson ?: "")
            if (redDotInfo == null) {
                redDotInfo = HashMap()
            }
            redDotInfo[position.toString()] = isShow

            val newJson = JsonUtils.toJsonWithExpose(redDotInfo)
            prefs.edit {
                putString("config_red_dot_info", newJson)
            }
        }

        // 检查是否已经显示过红点
        if (isShow && shownPositions.contains(position.toString())) {
            // A repeated show of a recorded position stops here, after the prefs have already been
            // updated.
            return
        }

        // 获取底部导航元素
        bottomNavigationView.let { bottomNav ->
            AHBottomNavigation.LOG.infoFormat("设置红点提醒, position: {}, isShow: {}", position, isShow)
            val items = bottomNav.items
            if (position in 0..<items.size && items[position] != null) {
                val item = items[position]
                item.redDotShown = isShow
                AHBottomNavigation.LOG.infoFormat("id: {}, isShow: {}", item.id, item.redDotShown)

                // Exposure is tracked only for positions above 0, and only when a matching item
                // view exists.
                if (position > 0) {
                    val itemViews = bottomNav.itemViews
                    if (position < itemViews.size && itemViews[position] != null) {
                        bottomNav.trackItemExposure(position, itemViews[position])
                    }
                }

                // Called after the flag changes, so the item states are refreshed with the new
                // value.
                bottomNav.updateItemStates()

            } else {
                AHBottomNavigation.LOG.infoFormat("设置红点提醒, position: {}, items.size: {}", position, items.size)
            }
        }

        // 记录已显示的红点
        if (isShow) {
            // The position is recorded even when it was out of range for the items.
            shownPositions.add(position.toString())
        } else {
            shownPositions.remove(position.toString())
        }
    }
}
