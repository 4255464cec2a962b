/*
 * Formats the headers of redirect hops into text and lazily builds a browser-style user agent
 * string from device build fields.
 */
package app.net3

import android.os.Build
import android.util.SparseArray
import app.text.transform.StringUtils

object  HttpHeaderUtils {
    // Lists the headers of every redirect hop, one line each
    @JvmStatic
    fun formatRedirects(redirects: SparseArray<String>): String {
        val sb = StringBuilder()
        val size = redirects.size()
        // Entries come out in ascending key order, and an empty array gives an empty string. Key 0
        // with value "A: b" yields "[ redirect index: 0, header: { A: b} ]" plus a newline.
        for (j in 0 until size) {
            val index = redirects.keyAt(j)
            val value = redirects.valueAt(j)
            sb.append("[ redirect index: ")
            sb.append(index)
            sb.append(", header: { ")
            sb.append(value)
            sb.append("} ]").append("\n")
        }
        return sb.toString()
    }

    /**
     * Declared as a Lazy<String>, not a delegated property, so callers read .value, and it is
     * computed once. An empty release with SDK_INT 34 gives "Android 34".
     */
    @JvmField val USER_AGENT = lazy {
        val releaseVersion = if (StringUtils.isBlank(Build.VERSION.RELEASE))
            Build.VERSION.SDK_INT.toString() else Build.VERSION.RELEASE
        val rel = if (StringUtils.isBlank(Build.MODEL)) "Android" else Build.MODEL
        val build = if (StringUtils.isBlank(Build.ID)) "Unknown" else Build.ID
        "Mozilla/5.0 (Linux; Android $releaseVersion; $rel Build/$build)" +
                " AppleWebKit/537.36" +
            " (KHTML, like Gecko) Chrome/156.0.0.0 Mobile Safari/537.36"
    }
}
