/*
 * Dispatches on type. With type 0 the target is a MeFragment and the argument a tab position to
 * highlight; any other type treats the target as a list of NetworkStateInfo and formats one map
 * entry of network metrics into a text line.
 */
package com.community.main.me

import android.net.Network
import com.brilatia.aegon.utils.AppLogger
import app.network.NetworkMetrics
import app.network.NetworkStateInfo

/**
 * 按 type 分发的函数：0 为更新 Tab 的展示位置，其他为格式化网络探测数据
 */
class MeLambdaFunction(private val target: Any, private val type: Int) : (Any?) -> Any {

	override operator fun invoke(something: Any?): Any {
		return when (type) {
            // Yields Unit, since setShowPup returns nothing; a non-Int argument makes the cast
            // throw.
            0 -> setShowPup(target as MeFragment, something as Int)

            else -> buildString(target, something)
        }
    }
}

fun setShowPup(meFragment: MeFragment, pPosition: Int) {
    // 更新 Tab 对应位置的展示
    AppLogger.d(pPosition, "onCheckOnceDaily setShowPupPosition=", "onCheckOnceDaily")
    if (pPosition < 0 || !meFragment.foreground) {
        return
    }
    val tempAdapter = meFragment.tabRecyclerView.adapter
    val tempItemCusTabLayoutAdapter = tempAdapter as? MeTabLayoutAdapter ?: return
    // Positions at or past the tab count are dropped silently; e.g. with 3 tabs, position 3 does
    // nothing, while 2 becomes the highlight and only that row is redrawn.
    if (pPosition >= 0 && pPosition < tempItemCusTabLayoutAdapter.tabItems.size) {
        tempItemCusTabLayoutAdapter.highlightPosition = pPosition
        tempItemCusTabLayoutAdapter.notifyItemChanged(pPosition)
    }
}

private fun buildString(target: Any, something: Any?): String {
    val (socket, data) = something as Map.Entry<*, *>
    val networkKey = socket as Network
    val metrics = data as NetworkMetrics
    // The transport type comes from the first list entry whose network equals the entry's key;
    // with no match the line shows UNKNOWN.
    val inter = (target as List<*>).firstOrNull { (it as NetworkStateInfo).network == networkKey } as NetworkStateInfo?
    return "  [${inter?.transportType ?: "UNKNOWN"}#$networkKey] RTT=${metrics.rttMs}ms, Loss=${metrics.packetLossRate}, BW=${metrics.bandwidthKbps}kbps"
}
