/*
 * Response holding a list of region items, a session id and a status.
 */
package com.zaldetro.booster.sdk.dto

data class DelayRes(
        val region_item: List<RegionItem>,
        val session_id: String,
        val status: Status
)
