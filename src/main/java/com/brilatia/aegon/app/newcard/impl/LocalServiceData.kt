/*
 * One local service entry: image URL, title, and the open config for its target.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.proto.nano.OpenConfigProtos

data class LocalServiceData(
    val imageUrl: String,
    val title: String,
    val jumpUrl: OpenConfigProtos.OpenConfig
)
