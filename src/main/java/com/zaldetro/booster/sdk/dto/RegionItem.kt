/*
 * Groups a list of Node entries under one region_code; the list may be empty.
 */
package com.zaldetro.booster.sdk.dto

data class RegionItem(val node: List<Node>, val region_code: String)
