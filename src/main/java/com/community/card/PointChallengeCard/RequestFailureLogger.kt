/*
 * Logs a failed task URL request with its code and message under the adapter's logger.
 */
package com.community.card.PointChallengeCard

class RequestFailureLogger(val url: String): ((Int, String) -> Unit) {
    override fun invoke(code: Int, message: String) {
        AdapterPointChallenge.logger.info("request $url failed. code=${code}, msg=${message}")
    }
}
