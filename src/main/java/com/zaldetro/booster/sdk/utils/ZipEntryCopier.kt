/*
 * A function object that copies the current zip entry into the FileOutputStream it is given, chunk
 * by chunk through the supplied buffer, calling onProgress after each chunk.
 */
package com.zaldetro.booster.sdk.utils

import com.zaldetro.booster.sdk.dynamic.DeferredInvoker
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

internal class ZipEntryCopier(
    private val zipInput: ZipInputStream,
    private val buffer: ByteArray,
    private val onProgress: (() -> Any?)?,
) : (Any?) -> Unit {
    override fun invoke(output: Any?) {
        val fileOutput = output as FileOutputStream
        while (true) {
            val count = zipInput.read(buffer)
            // ZipInputStream returns -1 at the end of the current entry, not the whole archive, so
            // only one entry is copied per call; a 0 return also stops the loop.
            if (count <= 0) {
                break
            }
            fileOutput.write(buffer, 0, count)
            onProgress?.invoke()
        }
    }
}
