/*
 * Locates an id-value entry in an APK's signing block and delivers it to a WalleListener in one of
 * several forms. find stores the listener and starts toFind, which on an IO coroutine finds the
 * block through ApkZipFooterReader, walks its length-prefixed entries until the id matches, then
 * launches work that reports the requested id, a string, a seekable channel or a file. Every
 * listener call switches to the main dispatcher, and the listener field must be set before toFind
 * runs.
 */
package com.brilatia.aegon.signstuff.walle

import android.os.Build
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

class WalleManager {

    /**
     * Each lookup step launches here on Dispatchers.IO and hops back to Dispatchers.Main for
     * callbacks.
     */
    val scope = MainScope()
    /**
     * Read by every coroutine toFind starts, so it must be assigned first, as find does, before
     * findByType or toFind is called.
     */
    lateinit var listener: WalleListener

    companion object {
        val LOG = Logger2("WalleManagerLog")
    }

    fun find(inFile: File, chooseId: Int, outPath: String, listener: WalleListener) {
        try {
            // Set before toFind so its coroutines report to this listener.
            this.listener = listener
            toFind(inFile, chooseId, outPath, WalleType.FILE)
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    /** Looks the id up in the APK signing block and reports it as walleType asks, to the set listener. */
    @Throws(Exception::class)
    fun findByType(inFile: File, chooseId: Int, outPath: String?, walleType: WalleType) =
        toFind(inFile, chooseId, outPath ?: "", walleType)

    /**
     * Walks entries as [8-byte length][4-byte id][value], where the length counts the id and value
     * but not itself.
     */
    @Throws(Exception::class)
    fun toFind(inFile: File, chooseId: Int, outPath: String, walleType: WalleType) {
        scope.launch(Dispatchers.IO) {
            try {
                RandomAccessFile(inFile, "r").use {
                    val rafChannel = it.channel
                    val eocdOffset = ApkZipFooterReader.readTailFirstAt(rafChannel)

                    val signingBlockSize = ApkZipFooterReader.readSigningBlockSize(rafChannel, eocdOffset)

                    // The block is taken to start signingBlockSize bytes before the offset
                    // returned for the footer.
                    val signingBlockOffset = eocdOffset - signingBlockSize

                    // An offset outside the file ends the lookup as not found; return@use still
                    // closes the file.
                    if (signingBlockOffset <= 0 || signingBlockOffset > rafChannel.size()) {
                        withContext(Dispatchers.Main) {
                            listener.onError(IdNotFoundException())
                        }
                        return@use
                    }

                    rafChannel.position(signingBlockOffset)
                    var index = 0
                    var position: Long = 0
                    var sectionLength: Long
                    while (true) {
                        // Adds past lengths plus 8 bytes per length prefix: if the first entry's
                        // length is 20, the second begins 28 bytes after the block start.
                        val posIdValue = signingBlockOffset + position + index * 8
                        rafChannel.position(posIdValue)

                        // Each entry: 8-byte little-endian length followed by a 4-byte id
                        val buffer = ByteBuffer.allocate(12)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        rafChannel.read(buffer)
                        (buffer as Buffer).position(0)
                        // Reading the long moves the buffer to byte 8, so the next getInt yields
                        // the id.
                        sectionLength = buffer.long

                        // An entry must hold at least its id and must fit in the rest of the block
                        if (sectionLength < 4 || sectionLength > signingBlockSize - position) {
                            withContext(Dispatchers.Main) {
                                listener.onError(IdNotFoundException())
                            }
                            return@use
                        }

                        if (buffer.int == chooseId) {
                            break
                        }
                        // Once the summed lengths reach the block size, no entry is left to read.
                        if (position >= signingBlockSize) {
                            withContext(Dispatchers.Main) {
                                listener.onError(IdNotFoundException())
                            }
                            return@use
                        }

                        position += sectionLength
                        index ++
                    }
                    // Drops the id so only the value remains: a length of 20 leaves a 16-byte
                    // value.
                    sectionLength -= 4

                    // The 12-byte read left the channel just past the id, at the first value byte.
                    val startPos = rafChannel.position()
                    // Receives inFile and startPos rather than the channel, which use closes once
                    // this block returns.
                    scope.launch(Dispatchers.IO) {

                        withContext(Dispatchers.Main) {
                            listener.onStart()
                        }

                        // Reports the requested id only, without reading the value.
                        if(walleType == WalleType.HAS_ID){
                            withContext(Dispatchers.Main) {
                                listener.onSuccess(chooseId.toString())
                            }
                        }

                        if (walleType == WalleType.SEEKABLE) {
                            // Below API 24 a SEEKABLE request gets no result after onStart.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                scope.launch(Dispatchers.IO) {
                                    getSeekableByteChannel(inFile, startPos, sectionLength)
                                }
                            }
                        }

                        if (walleType == WalleType.STRING) {
                            scope.launch(Dispatchers.IO) {
                                LimitedFileInputStream(inFile, startPos, sectionLength).use { lis ->
                                    val s = ByteArray(sectionLength.toInt())
                                    lis.read(s)
                                    val data = String(s, StandardCharsets.UTF_8)
                                    withContext(Dispatchers.Main) {
                                        listener.onSuccess(data)
                                    }
                                }
                            }
                        }

                        if (walleType == WalleType.FILE) {
                            scope.launch(Dispatchers.IO) {
                                // Passes the output path, value length, source file and value
                                // offset to getFile.
                                getFile(outPath, sectionLength, inFile, startPos)
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any failure during the search reaches the listener as IdNotFoundException.
                t.printStackTrace()
                withContext(Dispatchers.Main) {
                    listener.onError(IdNotFoundException())
                }
            }
        }
    }

}
