/*
 * Immutable pair of image URLs, a plain one and an embed one.
 */
package com.brilatia.aegon.app.newcard.impl

data class ImageData (
    val imageUrl: String,
    val embedImageUrl :String
)
