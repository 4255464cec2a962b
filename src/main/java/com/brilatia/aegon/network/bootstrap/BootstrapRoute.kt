package com.brilatia.aegon.network.bootstrap

/**
 * Priority defaults to 100; compact configs assign 10, 20, 30 by position.
 */
internal data class BootstrapRoute(
    @vo.c_2("id") val id: String = "",
    @vo.c_2("base_url") val baseUrl: String = "",
    @vo.c_2("regions") val regions: List<String> = emptyList(),
    @vo.c_2("priority") val priority: Int = 100
)
