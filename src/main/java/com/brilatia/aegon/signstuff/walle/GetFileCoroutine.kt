/*
 * Copies fileSize bytes of inFile, starting at offset, into a new file at outPath, reading in
 * chunks through a LimitedFileInputStream. It reports progress and then the written file to the
 * listener on the main thread.
 */
package com.brilatia.aegon.signstuff.walle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun WalleManager.getFile(outPath: String, fileSize: Long, inFile: File, offset: Long) {
  val file = File(outPath)
  // The buffer holds at most 10240 bytes, so a 4000-byte slice gets a 4000-byte buffer.
  val bufferSize = if (fileSize < 10240) fileSize else 10240
  val buffer = ByteArray(bufferSize.toInt())
  LimitedFileInputStream(inFile, offset, fileSize).use { input ->
    file.outputStream().use { output ->
      var size = 0
      var count: Int
      var prog = 0.0
      var oldProg = 0
      while (input.read(buffer).also { count = it } != -1) {
        output.write(buffer, 0, count)
        size += count

        prog = (size.toDouble() / fileSize) * 100

        // Progress is only reported on the main thread when it grew by more than one percent
        if (prog - oldProg > 1) {
          withContext(Dispatchers.Main) {
            listener.onProgress(prog)
            oldProg = prog.toInt()
          }
        }
      }
      withContext(Dispatchers.Main) {
        listener.onFinish(file)
      }
    }
  }
}
