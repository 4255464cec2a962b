package com.brilatia.aegon.signstuff.walle

import java.io.File
import java.io.FileInputStream
import kotlin.math.min

// Reads at most limit bytes starting at seek; the count is reset once the limit is reached.
class LimitedFileInputStream(file: File, seek: Long, val limit: Long) : FileInputStream(file) {
  /**
   * Skipping happens before any read, so reads start at seek.
   */
  init {
    skip(seek)
  }

  var bytesRead = 0L

  override fun read(b: ByteArray): Int {
    if (bytesRead >= limit) {
      bytesRead = 0
      return -1
    }
    // Caps the request at the bytes left, e.g. limit 100, 90 read, 64-byte buffer: asks for 10.
    val count = read(b, 0, min((limit - bytesRead).toInt(), b.size))
    if (count == -1) return -1
    bytesRead += count
    return count
  }
}
