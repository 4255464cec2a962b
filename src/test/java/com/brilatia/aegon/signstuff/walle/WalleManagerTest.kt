/*
 * Builds small files shaped like a signed APK and checks that WalleManager.findByType reports the
 * value stored under an id through its listener. apkWith lays out 16 filler bytes, a signing block
 * of length-prefixed id/value pairs framed by two copies of its size and the magic text, and a
 * 22-byte end-of-central-directory record pointing just past the block. Lookups finish
 * asynchronously, so each test waits through await until the Recorder holds a value or an error. A
 * missing id, an unopenable file and a block size reaching before the file start are each expected
 * to end in IdNotFoundException.
 */
package com.brilatia.aegon.signstuff.walle

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class WalleManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Allocates a zeroed buffer, writes the fields little-endian as the signing block and ZIP
     * records store them, and returns the whole backing array, so bytes the lambda skips stay
     * zero.
     */
    private fun le(size: Int, fill: ByteBuffer.() -> Unit): ByteArray =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

    /** An APK-like file: entries, a v2 signing block holding the id/value pairs, then the footer. */
    private fun apkWith(vararg pairs: Pair<Int, String>): File {
        val out = ByteArrayOutputStream()
        out.write(ByteArray(16) { 7 })
        val body = ByteArrayOutputStream()
        for ((id, value) in pairs) {
            val bytes = value.toByteArray()
            // Each pair starts with an 8-byte length counting the 4-byte id plus the value, then
            // the id; for the 9-byte value signature that is a length of 13 and 21 bytes in all.
            body.write(le(12) { putLong(4L + bytes.size); putInt(id) })
            body.write(bytes)
        }
        // The size counts everything after the leading size field: the pairs, the trailing 8-byte
        // size and the 16-byte magic. With only the signature pair that is 21 + 8 + 16 = 45.
        val blockSize = body.size() + 8L + 16L
        out.write(le(8) { putLong(blockSize) })
        out.write(body.toByteArray())
        out.write(le(8) { putLong(blockSize) })
        out.write("APK Sig Block 42".toByteArray())
        // The block ends here, so this is where the record says the central directory starts; with
        // the signature pair alone it is 16 + 8 + 21 + 8 + 16 = 69.
        val centralDirectoryOffset = out.size()
        // The record opens with its signature and keeps the central directory offset at byte 16;
        // every other field stays zero.
        out.write(le(22) {
            putInt(0x06054b50)
            position(16)
            putInt(centralDirectoryOffset)
        })
        return folder.newFile("test.apk").apply { writeBytes(out.toByteArray()) }
    }

    private class Recorder : WalleListener {
        var value: String? = null
        var error: Throwable? = null
        var errorThread: Thread? = null
        override fun onProgress(progress: Double) {}
        /**
         * The calling thread is kept so the last test can check that errors are delivered on the
         * main thread.
         */
        override fun onError(t: Throwable) { errorThread = Thread.currentThread(); error = t }
        override fun onFinish(f: File) {}
        override fun onChannelReady(channel: SeekableFileChannel) {}
        override fun onStart() {}
        override fun onSuccess(id: String) { value = id }
    }

    private fun await(recorder: Recorder) {
        // Polls for up to five seconds, idling the main looper each round so callbacks posted
        // there run; it returns early once a value or an error arrives and does not fail on
        // timeout, leaving that to the assertions.
        val end = System.currentTimeMillis() + 5000
        while (recorder.value == null && recorder.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun findsTheValueStoredUnderTheIdInTheSigningBlock() {
        val file = apkWith(0x7109871a to "signature", 0x71777777 to "{\"channel\":\"store\"}")
        val recorder = Recorder()
        val manager = WalleManager()
        manager.listener = recorder
        manager.findByType(file, 0x71777777, null, WalleType.STRING)
        await(recorder)
        assertNull(recorder.error)
        assertEquals("{\"channel\":\"store\"}", recorder.value)
    }

    @Test
    fun reportsAnErrorWhenTheIdIsMissing() {
        val file = apkWith(0x7109871a to "signature")
        val recorder = Recorder()
        val manager = WalleManager()
        manager.listener = recorder
        manager.findByType(file, 0x12345678, null, WalleType.STRING)
        await(recorder)
        assertNull(recorder.value)
        assertTrue(recorder.error is IdNotFoundException)
    }

    @Test
    fun reportsAnErrorWhenTheFileCannotBeOpened() {
        val recorder = Recorder()
        val manager = WalleManager()
        manager.listener = recorder
        // No file exists under this name; the test expects the failure to open it to be reported
        // as IdNotFoundException, not as an I/O exception.
        manager.findByType(File(folder.root, "missing.apk"), 0x71777777, null, WalleType.STRING)
        await(recorder)
        assertNull(recorder.value)
        assertTrue(recorder.error is IdNotFoundException)
    }

    @Test
    fun reportsAnErrorOnTheMainThreadWhenTheSigningBlockLiesOutsideTheFile() {
        // The footer's offset is 24, and the 8 bytes 24 before it give a block of 1000 bytes.
        val out = ByteArrayOutputStream()
        // Apart from the size, the first 24 bytes are zero, and the whole file is only 24 + 22 =
        // 46 bytes, so a 1000-byte block would have to start before byte 0.
        out.write(le(24) { putLong(1000L) })
        out.write(le(22) {
            putInt(0x06054b50)
            position(16)
            putInt(24)
        })
        val file = folder.newFile("short.apk").apply { writeBytes(out.toByteArray()) }
        val recorder = Recorder()
        val manager = WalleManager()
        manager.listener = recorder
        manager.findByType(file, 0x71777777, null, WalleType.STRING)
        await(recorder)
        assertTrue(recorder.error is IdNotFoundException)
        // The error must reach the listener on the main looper's thread, not on whatever thread
        // did the lookup.
        assertEquals(Looper.getMainLooper().thread, recorder.errorThread)
    }
}
