package com.community.common.views.downloadbutton

import android.content.res.ColorStateList
import status.DownloadStatus
import status.UIStatus

/**
 * Values keyed by download status, then UI status. Lookups fall back to Default status, then to
 * the Normal UI state.
 */
class DownloadButtonStateMap<T>(values: Map<DownloadStatus, Map<UIStatus, T>>) {
    /**
     * Inner maps are copied into mutable ones, so put can add UI states to statuses given here
     * without touching the caller's maps.
     */
    private val stateMap = HashMap(
        values
            .mapValues { it.value.toMutableMap() }
    )

    operator fun get(downloadStatus: DownloadStatus, uiStatus: UIStatus): T? {
        // For example, Paused/Pressed with only Default/Normal set returns Default's Normal value.
        // If the status exists but lacks both the UI state and Normal, the result is null and
        // Default is not consulted.
        val statusMap = stateMap[downloadStatus] ?: stateMap[DownloadStatus.Default] ?: return null
        return statusMap[uiStatus] ?: statusMap[UIStatus.Normal]
    }

    /**
     * A null state is looked up as Default/Normal.
     */
    operator fun get(state: CommunityDownloadButton.State?): T? {
        val downloadStatus = state?.downloadStatus ?: DownloadStatus.Default
        val uiStatus = state?.uiStatus ?: UIStatus.Normal
        return get(downloadStatus, uiStatus)
    }

    fun put(
        downloadStatus: DownloadStatus,
        normal: T,
        disable: T,
        pressed: T
    ) {
        // Replaces all three UI states for the status at once.
        stateMap.getOrPut(downloadStatus) { mutableMapOf() }.also {
            it[UIStatus.Normal] = normal
            it[UIStatus.Disabled] = disable
            it[UIStatus.Pressed] = pressed
        }
    }

    companion object {
        fun <T> buildDownloadButtonStateMap(value: T): DownloadButtonStateMap<T> {
            return DownloadButtonStateMap(
                mapOf(DownloadStatus.Default to mapOf(UIStatus.Normal to value))
            )
        }

        /**
         * Pressed is listed first because ColorStateList takes the first matching set, and a
         * pressed view is also enabled. Returns null when the chosen status has no Normal color.
         */
        fun DownloadButtonStateMap<Int>.toColorStateList(downloadStatus: DownloadStatus): ColorStateList? {
            val colorMap = stateMap[downloadStatus] ?: stateMap[DownloadStatus.Default] ?: return null
            val colorNormal = colorMap[UIStatus.Normal] ?: return null
            val colorPressed = colorMap[UIStatus.Pressed] ?: colorNormal
            val colorDisable = colorMap[UIStatus.Disabled] ?: colorNormal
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
