/*
 * Once an image's header has been decoded, resizes the decoder's output to a square of `size`
 * pixels.
 */
package com.brilatia.aegon.person.activity

import android.graphics.ImageDecoder

class ImageHeaderSizeListener(
    private val size: Int
) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        // The output is size by size whatever the source's aspect ratio. A `size` of zero or less
        // makes `setTargetSize` throw.
        decoder.setTargetSize(size, size)
    }
}
