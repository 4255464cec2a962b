/*
 * Lists each reminder kind with its two RainbowConfigManager keys, one for the gap in days and one
 * for the maximum shows per period. It also holds the defaults that ReminderFrequencyManager uses
 * when those keys are unset or unparsable. Constant names become the suffix of the stored period
 * keys, so renaming a constant starts its saved counters afresh.
 */
package app.appcontext

enum class ReminderType(
    private val keyRainbowGapDay: String,
    private val keyRainbowMaxTimes: String,
    private val defaultGapDay: Int,
    private val defaultMaxTimes: Int,
) {
    VideoSubTittleNotice("videoSubTitleGap", "videoSubTitleMaxTimes", 7, 3),
    ContinueDownloadPop("continueDialogGap", "continueDialogGapMaxTimes", 1, 3),
    CanceledDownloadRetain("retainDialog2Gap", "retainDialog2GapMaxTimes", 1, 3),
    DownloadingRetain("retainDialogGap", "retainDialogGapMaxTimes", 1, 3),
    PointTaskTip("PointTaskTipDayGap", "PointTaskTipMaxTiems", 1, 1),
    MePageRedDot("MePageDayGap", "MePageMaxTimes", 30, 1),

    // 积分展示的配置隔 1 天展示 100 次
    PointsNoticeManager("PointsNoticeDayGap", "PointsNoticeMaxTimes", 1, 100);

    fun getGapDayKey() = keyRainbowGapDay
    fun getMaxTimesKey() = keyRainbowMaxTimes
    fun getDefaultGapDay() = defaultGapDay
    fun getDefaultMaxTimes() = defaultMaxTimes
}
