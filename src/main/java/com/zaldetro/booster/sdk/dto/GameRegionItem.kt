/*
 * Pairs a region's two name fields with its integer id.
 */
package com.zaldetro.booster.sdk.dto

data class GameRegionItem(
        val cn_name: String,
        val en_name: String,
        val id: Int
)
