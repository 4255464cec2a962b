/*
 * One route with an id, base URL, regions and priority, read by Gson from snake_case keys, with
 * defaults for missing fields.
 */
package com.brilatia.aegon.network.bootstrap

data class BootstrapRoute(
    @com.google.gson.annotations.SerializedName("id") val id: String = "",
    @com.google.gson.annotations.SerializedName("base_url") val baseUrl: String = "",
    @com.google.gson.annotations.SerializedName("regions") val regions: List<String> = emptyList(),
    @com.google.gson.annotations.SerializedName("priority") val priority: Int = 100
)
