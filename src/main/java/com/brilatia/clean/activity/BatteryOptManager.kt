/*
 * Holds battery optimization state shared by the battery screens. The last finish time, in
 * seconds, is read once from preferences and updated by saveOptTime. batterOpt waits three
 * seconds, posts a new random value to optProgress, then records the finish time.
 * isRecentlyOptimized compares that time with the clock, and getStatusText uses it to choose
 * between the best-status text and a notice with CleanStatsHelper's percentage.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.MutableLiveData
import app.clean.DensityUtils
import app.clean.PrefsUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import kotlin.random.Random
import kotlinx.coroutines.delay
import app.clean.stats.CleanStatsHelper

internal object BatteryOptManager {

    val optProgress: MutableLiveData<Long> = MutableLiveData()

    /**
     * Seconds since the epoch; 0 until a finish time has been saved, so the recent check then
     * reads false.
     */
    var latestOptTime: Long = PrefsUtils.getPreferences(
        CommunityApplicationLike.getContext(),
        CommunityApplicationLike.getContext().packageName
    ).getLong("key_finish_opt_time", 0L)

    /**
     * nextInt's upper bound is exclusive, so the value is 1 to 5.
     */
    internal var randomValue: Int = Random.nextInt(1, 6)

    fun getStatusText(): String {
        val optStatusNum = CleanStatsHelper.batteryOptStatusNum

        return if (isRecentlyOptimized()) { //30分钟的优化 状态
            DensityUtils.getString(R.string.opti_best_status, CommunityApplicationLike.getContext())
        } else {
            String.format(
                DensityUtils.getString(R.string.battery_opt_notice, CommunityApplicationLike.getContext()),
                "$optStatusNum%"
            )
        }
    }

    internal fun isRecentlyOptimized(): Boolean {
        val nowTime = System.currentTimeMillis() / 1000
        z0_2.b(
            "BatteryOptActivityLog",
            "nowTime: $nowTime, latestTime: $latestOptTime, gap: ${nowTime - latestOptTime}"
        )

        // The window is 30 * 60 = 1800 seconds: with latestOptTime 1000, a now of 2799 gives a gap
        // of 1799 and true, while 2800 gives false.
        return nowTime - latestOptTime < 30 * 60
    }

    /** When the last optimization finished, in ms (0 when never). */
    fun getLatestOptimizedTime(): Long = latestOptTime * 1000

    internal fun saveOptTime(value: Long) {
        latestOptTime = value
        val context = CommunityApplicationLike.getContext()
        val editor = PrefsUtils.getPreferences(context, context.packageName).edit()
        editor.putLong(
            "key_finish_opt_time",
            System.currentTimeMillis() / 1000
        )
        editor.apply()
    }

    suspend fun batterOpt() {
        delay(3000)
        randomValue = Random.nextInt(1, 6)
        optProgress.postValue(randomValue.toLong())

        saveOptTime(System.currentTimeMillis() / 1000)
    }
}
