/*
 * Describes one game keyed by package; region and id stay mutable after construction.
 */
package com.zaldetro.booster.sdk.dto

data class GameInfo(
        val `package`: String,
        val global: Boolean,
        val ext_pkg: List<String>,
        var region: List<GameRegionItem>,
        var id: Int
)
