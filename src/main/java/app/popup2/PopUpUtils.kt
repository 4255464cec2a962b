package app.popup2

import android.content.Context

object PopUpUtils {

    /**
     * Whether the pop-ups' technical report is on (the "EnablePopUpTechReport" switch), kept in
     * "popUpFlag".
     */
    @JvmStatic
    fun getTechReportFlag(context: Context): Boolean =
        context.getSharedPreferences("popUpFlag", Context.MODE_PRIVATE).getBoolean("EnablePopUpTechReport", false)

    /** Stores the "EnablePopUpTechReport" switch beside popUpTechReportPercent. */
    @JvmStatic
    fun setTechReportFlag(context: Context, flag: Boolean) {
        context.getSharedPreferences("popUpFlag", Context.MODE_PRIVATE).edit().putBoolean("EnablePopUpTechReport", flag).apply()
    }

    object EventReporter {
        /**
         * Every call throws NullPointerException, so callers must catch it.
         */
        fun reportEvent(
            errorDesc: String = "",
            recommendId: String = "",
            from: Int,
            count: Int,
            stack_position: Int
        ) {
            val data = mutableMapOf<String, String>()
            // No pop-up config is ever supplied here, so reporting always fails
            throw NullPointerException()
        }
    }

}
