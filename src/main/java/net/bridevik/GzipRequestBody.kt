/*
 * Wraps another RequestBody and gzip-compresses its bytes while writing them, keeping the wrapped
 * content type. The length is reported as -1 (unknown) because the compressed size is not known in
 * advance.
 */
package net.bridevik

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestBody(@JvmField val body: RequestBody?) : RequestBody() {

    override fun contentLength(): Long {
        return -1
    }

    override fun contentType(): MediaType? {
        return body!!.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val gzipSink = GzipSink(sink).buffer()

        body!!.writeTo(gzipSink)

        // Closing writes the gzip trailer and also closes the sink that was passed in.
        gzipSink.close()
    }
}
