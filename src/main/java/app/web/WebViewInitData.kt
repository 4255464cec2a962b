/*
 * Holds a web view session's identity and its timestamps.
 */
package app.web

data class WebViewInitData(
        val sessionId: String,
        val webUrl: String
) {
    /**
     * Not part of equals, hashCode or copy, which use only the two constructor values.
     */
    var startTime: Long = 0
    var firstPaintTime: Long = 0
    var loadEndTime: Long = 0
    var finishTime: Long = 0
    var stopTime: Long = 0
}
