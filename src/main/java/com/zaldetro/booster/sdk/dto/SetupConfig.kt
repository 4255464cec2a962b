/*
 * Holds a nullable url and monitorUrl plus an optional routingRegion; @JvmOverloads gives Java
 * callers a two-argument constructor that leaves routingRegion null.
 */
package com.zaldetro.booster.sdk.dto

data class SetupConfig @JvmOverloads constructor(val url: String?, val monitorUrl: String?, val routingRegion: String? = null)
