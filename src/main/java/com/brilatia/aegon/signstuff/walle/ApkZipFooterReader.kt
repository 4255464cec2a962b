/*
 * Reads the two numbers that locate an APK Signing Block, moving the channel's position on each
 * call.
 */
package com.brilatia.aegon.signstuff.walle

import com.brilatia.aegon.utils.AppLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

object ApkZipFooterReader {

    /**
     * 读取文件末尾前 6 字节处的 4 字节小端偏移量，即签名块结束的位置
     */
    fun readTailFirstAt(fileChannel: FileChannel): Long {
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        // With an empty zip comment, the central directory offset is the 4 bytes starting 6 bytes
        // before the end.
        fileChannel.position(fileChannel.size() - 6)
        fileChannel.read(buffer)
        val int = buffer.getInt(0).toLong()

        AppLogger.trace()
        return int
    }

    fun readSigningBlockSize(fileChannel: FileChannel, tailFirstAt: Long): Long {
        fileChannel.position(tailFirstAt - 24)
        val buffer = ByteBuffer.allocate(24)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        fileChannel.read(buffer)
        // Only the first 8 of the 24 bytes are returned: the block's trailing size field.
        return buffer.getLong(0)
    }
}
