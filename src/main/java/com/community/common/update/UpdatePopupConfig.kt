/*
 * Optional popup update settings; UpdateManager defaults most null fields when it builds its
 * upgrade request.
 */
package com.community.common.update

class UpdatePopupConfig(
    val versionCode: Int? = null,
    val versionName: String? = null,
    val url: String? = null,
    val betaPercent: Int? = null,
    val updateDelayTime: Int? = null,
    val forceUpdate: Boolean? = null,
    val updateMessages: Map<String, String>? = null,
)
