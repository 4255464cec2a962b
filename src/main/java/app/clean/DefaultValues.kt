/*
 * Returns the drawable id when the value is null, empty or ends in grey.gif, and otherwise returns
 * the string.
 */
package app.clean

import androidx.annotation.DrawableRes

object DefaultValues {
    fun valueOrDefault(@DrawableRes default: Int, value: String?): Any {
        return if (value.isNullOrEmpty() || value.endsWith("grey.gif")) {
            default
        } else {
            value
        }
    }
}
