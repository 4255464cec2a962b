/*
 * Configuration where lib_info and version are required and the rest are nullable.
 */
package com.zaldetro.booster.sdk.dto

data class Config(
    val lib_info: LibInfo,
    val global_conf: GlobalConfig?,
    val version: String,
    val libs_version: String?,
    val libs_info: LibInfo?
)
