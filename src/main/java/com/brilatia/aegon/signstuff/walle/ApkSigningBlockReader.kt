/*
 * Finds the id-value entry with a given id inside an APK Signing Block and returns its value
 * decoded as UTF-8. ApkZipFooterReader supplies the block's end offset and its size, which give
 * the start of the entries. The loop then hops from entry to entry by each entry's 8-byte length
 * prefix. Any out-of-range offset, size or length, or running past the block, raises
 * IdNotFoundException.
 */
package com.brilatia.aegon.signstuff.walle

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

object ApkSigningBlockReader {

    fun readPayloadById(file: File, id: Int): String {
        return RandomAccessFile(file, "r").use { randomAccessFile ->
            val fileChannel = randomAccessFile.channel
            // zip文件尾部起始位置
            val tailFirstAt = ApkZipFooterReader.readTailFirstAt(fileChannel)
            // At least 24 bytes must come before the end offset so that the trailing size field
            // can be read.
            if (tailFirstAt < 24 || tailFirstAt > fileChannel.size()) {
                throw IdNotFoundException()
            }
            // size_of_block
            val signingBlockSize = ApkZipFooterReader.readSigningBlockSize(fileChannel, tailFirstAt)
            if (signingBlockSize <= 0 || signingBlockSize > tailFirstAt) {
                throw IdNotFoundException()
            }
            // Subtracting the size from the end lands just past the leading size field, on the
            // first entry.
            val start = tailFirstAt - signingBlockSize
            // 到APK Signing Block 起始位置
            fileChannel.position(start)
            // 逐个读取 id-value，直到找到目标 id
            var offset = 0L
            var index = 0
            var payloadSize: Long
            var start2: Long
            while (true) {
                // Entry n sits after n 8-byte length prefixes plus the lengths read so far; a
                // first entry of length 20 puts the second at start + 28.
                fileChannel.position(start + offset + index * 8)
                val buffer = ByteBuffer.allocate(12)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                fileChannel.read(buffer)
                buffer.position(0)
                val l = buffer.long
                val currentId = buffer.int
                // The length must cover the 4-byte id and still fit in what remains of the block
                // after this prefix.
                if (l < 4 || l > signingBlockSize - offset - index * 8L - 8) {
                    throw IdNotFoundException()
                }
                if (currentId == id) {
                    payloadSize = l - 4
                    // After the 12-byte read the position points at the value, whose size is the
                    // length minus the id.
                    start2 = fileChannel.position()
                    break
                }
                if (offset >= signingBlockSize) {
                    throw IdNotFoundException()
                }
                offset += l
                index++
            }
            val bytes = ByteArray(payloadSize.toInt())
            LimitedFileInputStream(
                file = file,
                seek = start2,
                limit = payloadSize,
            ).use { fileInputStream ->
                fileInputStream.read(bytes)
                bytes.toString(StandardCharsets.UTF_8)
            }
        }
    }

}
