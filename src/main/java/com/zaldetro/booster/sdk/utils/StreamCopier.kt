/*
 * A function object that copies an InputStream into the FileOutputStream it is given, through the
 * supplied buffer, until end of stream, then flushes. It closes neither stream.
 */
package com.zaldetro.booster.sdk.utils

import java.io.FileOutputStream
import java.io.InputStream

class StreamCopier(
    private val input: InputStream,
    private val buffer: ByteArray,
) : (Any?) -> Unit {
    override fun invoke(output: Any?) {
        // Any argument that is not a FileOutputStream throws ClassCastException.
        val fileOutput = output as FileOutputStream
        while (true) {
            val count = input.read(buffer)
            if (count == -1) {
                break
            }
            fileOutput.write(buffer, 0, count)
        }
        fileOutput.flush()
    }
}
