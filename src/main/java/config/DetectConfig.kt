package config

import android.net.Uri

/**
 * Settings of the network detection (torrito) that the server's net-detect config sets: the
 * switch, task limits, the minimum interval between rounds (seconds), how long cached tasks live
 * (hours), and where results are reported.
 */
object DetectConfig {
    @JvmField @Volatile var enable: Int = 0
    @JvmField @Volatile var totalMaxCount: Int = 30
    @JvmField @Volatile var minTaskInterval: Int = 5
    @JvmField @Volatile var runningMaxCount: Int = 10
    @JvmField @Volatile var sampleMaxCount: Int = 1
    @JvmField @Volatile var taskCacheExpireTime: Double = 24.0
    @JvmField @Volatile var reportByMonitor: Int = 0
    @JvmField @Volatile var reportUrl: String = ""
    @JvmField @Volatile var reportIps: Array<String> = emptyArray()

    /** Tasks that may run at once. */
    val maxListSize: Int get() = runningMaxCount

    /** Samples one task takes at most. */
    val maxRunLimit: Int get() = sampleMaxCount

    /** Whether results also go to the monitor (greater than 0). */
    val reportSwitch: Int get() = reportByMonitor

    @JvmStatic fun getIntervalUnit(): Long = minTaskInterval.toLong()

    @JvmStatic fun getMaxSampleCount(): Int = sampleMaxCount

    /** Host of the report URL; empty when none is set. */
    @JvmStatic fun getDomain(): String = Uri.parse(reportUrl).host.orEmpty()

    @JvmStatic fun getIps(): Array<String> = reportIps
}
