/*
 * Presents size bytes of a FileChannel, starting at offset, as a read-only SeekableByteChannel
 * whose positions count from offset. Reads use the channel's positional read, which leaves the
 * FileChannel's own position where it was. Write and truncate throw, and closing closes the shared
 * channel.
 */
package com.brilatia.aegon.signstuff.walle

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.NonWritableChannelException
import java.nio.channels.SeekableByteChannel

/**
 * A read-only window of size bytes of a file channel, starting at offset (the part of an APK
 * that the signing-block reader looks at). Positions are relative to the window.
 */
class SeekableFileChannel(
    private val channel: FileChannel,
    private val offset: Long,
    private val size: Long
) : SeekableByteChannel {

    private var position = 0L

    @Throws(IOException::class)
    override fun read(dst: ByteBuffer): Int {
        val remaining = size - position
        // Also reached after position(n) has moved past size, since position accepts any
        // non-negative value.
        if (remaining <= 0) {
            return -1
        }
        val want = minOf(dst.remaining().toLong(), remaining).toInt()
        if (want == 0) {
            return 0
        }
        // Capping dst's limit keeps the read inside the window: with size 100, position 90 and 50
        // bytes free in dst, at most 10 bytes are read. The finally block restores the caller's
        // limit.
        val oldLimit = dst.limit()
        dst.limit(dst.position() + want)
        try {
            val n = channel.read(dst, offset + position)
            if (n > 0) {
                position += n
            }
            return n
        } finally {
            dst.limit(oldLimit)
        }
    }

    override fun write(src: ByteBuffer): Int = throw NonWritableChannelException()

    override fun position(): Long = position

    override fun position(newPosition: Long): SeekableByteChannel {
        require(newPosition >= 0) { "negative position" }
        position = newPosition
        return this
    }

    override fun size(): Long = size

    override fun truncate(size: Long): SeekableByteChannel = throw NonWritableChannelException()

    override fun isOpen(): Boolean = channel.isOpen

    override fun close() {
        channel.close()
    }
}
