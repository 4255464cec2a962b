/*
 * Decides whether a reminder of one ReminderType may be shown now. It uses a rolling period of
 * some days and a cap on shows per period, both read from RainbowConfigManager with the type's
 * defaults as fallback. The period start time and show count are stored through ShellSettings
 * under keys suffixed with the type name, so each type keeps its own counters. Callers ask
 * canShow() first and call recordShowTimes() after actually showing, because canShow() never
 * raises the count itself.
 */
package app.appcontext

import android.content.Context
import app.config3.RainbowConfigManager
import app.shell.ShellSettings
import com.google.android.gms.measurement.internal.z0_2

class ReminderFrequencyManager(define: ReminderType) {

    val name = define.name
    val gapDayKey = define.getGapDayKey()
    val maxTimesKey = define.getMaxTimesKey()
    val defaultGapDay = define.getDefaultGapDay()
    val defaultMaxTimes = define.getDefaultMaxTimes()
    /**
     * Resolved on the first getContext() call, not at construction.
     */
    val contextLazy = lazy { AppContextProvider().invoke() as Context }

    val periodStartTimeKey = "PERIOD_START_TIME_$name"
    val periodShownTimesKey = "PERIOD_SHOWN_TIMES_$name"

    fun getContext(): Context = contextLazy.value

    fun canShow(): Boolean {
        // Both stored values default to 0, so on first use pass equals the current epoch time,
        // which exceeds the gap and opens a new period.
        val lastStartTime = ShellSettings.getDataLong(getContext(), periodStartTimeKey, 0)
        val lastShownTimes = ShellSettings.getDataLong(getContext(), periodShownTimesKey, 0).toInt()
        z0_2.b("FrequencyManagerLog", "${name} 上次展示信息 $lastStartTime, $lastShownTimes")
        var canShow = false

        val now = System.currentTimeMillis()
        val configGapDay = RainbowConfigManager.getConfig(gapDayKey)
        // A missing, empty or non-numeric config value falls back to the type's default;
        // VideoSubTittleNotice's 7 days give 7 * 86,400,000 = 604,800,000 ms, computed in Long.
        val trueGapDay = configGapDay?.takeIf { it.isNotEmpty() }?.toLongOrNull()
            ?: defaultGapDay.toLong()

        val trueGapDayMs = trueGapDay * 24 * 60 * 60 * 1000
        z0_2.b("FrequencyManagerLog", "${name} configGapDay: $configGapDay, trueGapDay: $trueGapDayMs, default: $defaultGapDay")

        val pass = now - lastStartTime
        z0_2.b("FrequencyManagerLog", "${name} pass: $pass, gap: $trueGapDayMs")
        // Strictly greater, so a period ends only after the whole gap has passed; opening a new
        // period returns true without checking the cap.
        if (pass > trueGapDayMs) {
            // 超过间隔天数
            z0_2.b("FrequencyManagerLog", "${name} over gap. reset.")
            val start = System.currentTimeMillis()
            ShellSettings.putData(getContext(), periodStartTimeKey, start)
            ShellSettings.putData(getContext(), periodShownTimesKey, 0L)
            z0_2.b("FrequencyManagerLog", "${name} 重置开始时间 $start, 次数: 0")
            canShow = true
        } else {
            z0_2.b("FrequencyManagerLog", "${name} in gap. ")
            // 在间隔天数内
            val configMaxTimes = RainbowConfigManager.getConfig(maxTimesKey)
            val trueMaxTimes = configMaxTimes?.takeIf { it.isNotEmpty() }?.toIntOrNull()
                ?: defaultMaxTimes
            z0_2.b("FrequencyManagerLog", "${name} configMaxTimes: $configMaxTimes, trueMaxTimes: $trueMaxTimes, default: $defaultMaxTimes")
            // With a cap of 3, stored counts 0, 1 and 2 pass and the fourth request in the same
            // period is refused.
            if (lastShownTimes < trueMaxTimes) {
                canShow = true
            }
        }
        return canShow
    }

    fun recordShowTimes() {
        val lastShownTimes = ShellSettings.getDataLong(getContext(), periodShownTimesKey, 0).toInt()
        ShellSettings.putData(getContext(), periodShownTimesKey, (lastShownTimes + 1).toLong())
        z0_2.b("FrequencyManagerLog", "${name} 记录次数+1 ${lastShownTimes + 1}")
    }
}
