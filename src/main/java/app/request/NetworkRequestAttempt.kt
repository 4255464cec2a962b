/*
 * Snapshot of one attempt, keeping its start time for cost.
 */
package app.request

import com.zaldetro.booster.sdk.utils.RequestEndpoint

data class NetworkRequestAttempt(
    val index: Int,
    val requestUrl: String,
    val endpoint: RequestEndpoint,
    val startedAt: Long,
)
