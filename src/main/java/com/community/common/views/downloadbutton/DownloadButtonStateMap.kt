/*
 * Stores one value per download state and button style, and resolves lookups by falling back first
 * to the Default state and then to the Normal style. The constructor copies its values into
 * mutable maps, which put then edits. The companion turns an Int map into a ColorStateList for
 * Android's state-driven coloring.
 */
package com.community.common.views.downloadbutton

import android.content.res.ColorStateList
import app.download.DownloadState
import app.download.DownloadButtonStyle
class DownloadButtonStateMap<T>(values: Map<DownloadState, Map<DownloadButtonStyle, T>>) {
    /**
     * The inner maps are copied with toMutableMap, so put never writes into the caller's maps.
     */
    private val stateMap = HashMap(
        values
            .mapValues { it.value.toMutableMap() }
    )

    operator fun get(downloadStatus: DownloadState, uiStatus: DownloadButtonStyle): T? {
        val statusMap = stateMap[downloadStatus] ?: stateMap[DownloadState.Default] ?: return null
        // The style fallback stays inside the chosen state's map. If Paused holds only Disabled,
        // get(Paused, Pressed) yields null rather than Default's Normal value.
        return statusMap[uiStatus] ?: statusMap[DownloadButtonStyle.Normal]
    }

    operator fun get(state: CommunityDownloadButton.State?): T? {
        // A null state is read as Default/Normal.
        val downloadStatus = state?.downloadStatus ?: DownloadState.Default
        val uiStatus = state?.uiStatus ?: DownloadButtonStyle.Normal
        return get(downloadStatus, uiStatus)
    }

    fun put(
        downloadStatus: DownloadState,
        normal: T,
        disable: T,
        pressed: T
    ) {
        stateMap.getOrPut(downloadStatus) { mutableMapOf() }.also {
            it[DownloadButtonStyle.Normal] = normal
            it[DownloadButtonStyle.Disabled] = disable
            it[DownloadButtonStyle.Pressed] = pressed
        }
    }

    companion object {
        fun <T> buildDownloadButtonStateMap(value: T): DownloadButtonStateMap<T> {
            return DownloadButtonStateMap(
                mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to value))
            )
        }

        fun DownloadButtonStateMap<Int>.toColorStateList(downloadStatus: DownloadState): ColorStateList? {
            val colorMap = stateMap[downloadStatus] ?: stateMap[DownloadState.Default] ?: return null
            val colorNormal = colorMap[DownloadButtonStyle.Normal] ?: return null
            val colorPressed = colorMap[DownloadButtonStyle.Pressed] ?: colorNormal
            val colorDisable = colorMap[DownloadButtonStyle.Disabled] ?: colorNormal
            // Android picks the first matching state set, so pressed wins over the enabled rows.
            // Missing pressed or disabled colors reuse the normal color.
            return ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(colorPressed, colorDisable, colorNormal)
            )
        }
    }
}
