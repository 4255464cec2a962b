/*
 * Holds the image, title, message, optional jump config, button text and new flag for one card.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.proto.nano.OpenConfigProtos

data class ChatGptsData(
    val imageUrl: String,
    val title: String,
    val message: String,
    val jumpUrl: OpenConfigProtos.OpenConfig?,
    val buttonText: String,
    val isNew: Boolean
)
