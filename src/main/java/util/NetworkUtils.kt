package util

/** Helpers of the diagnosis SDK's requests and reports. */
object NetworkUtils {

    /** s cut to at most maxLen characters (null becomes ""). */
    @JvmStatic
    fun truncate(maxLen: Int, s: String?): String {
        if (s == null) {
            return ""
        }
        return if (s.length <= maxLen) s else s.substring(0, maxLen)
    }
}
