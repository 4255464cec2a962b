/*
 * Loads libgojni.so and libhev-socks5-tunnel.so from a libs folder under AccEntry.soFilePath and
 * reports the result to a LoadCallback. load stores the callback and runs doLoad synchronously on
 * the caller's thread. doLoad checks both files, registers the folder with CrabShellLoadLibrary,
 * loads each library by absolute path, calls XrayCore.touch and only then sets hasLoaded. Any
 * failure is wrapped as NativeLibraryLoadException and delivered through onLoadFailed, and the
 * callback field is cleared after notifying.
 */
package com.zaldetro.booster.sdk.dynamic

import XrayCore.XrayCore
import com.tencent.crabshell.loader.CrabShellLoadLibrary
import android.content.Context
import app.log2.LoggerHolder
import acceleration.AccEntry
import java.io.File

/**
 * 原生 so 动态加载器。
 */
class SoDynamicLoader(val context: Context) {

    companion object {
        private const val TAG = "SoDynamicLoader"

        /**
         * Resolved on every access, so it is null whenever AccEntry.soFilePath is null, which
         * doLoad turns into a load failure.
         */
        val saveDir: File?
            get() = AccEntry.soFilePath?.let { File(it, "libs") }

        /**
         * Returns null at the end of the chain, which ends the generateSequence in
         * buildLoadErrorMessage.
         */
        private fun unwrapCause(throwable: Throwable): Throwable? = throwable.cause

        /**
         * Blank or null messages fall back to the class name alone, so an IOException with message
         * "" becomes "java.io.IOException".
         */
        private fun describeCause(cause: Throwable): String {
            val message = cause.message?.takeIf(String::isNotBlank)
            return if (message == null) {
                cause::class.java.name
            } else {
                "${cause::class.java.name}: $message"
            }
        }
    }

    interface LoadCallback {
        /**
         * Both methods have empty defaults, so an implementer overrides only what it needs.
         */
        fun onLoaded() {}
        fun onLoadFailed(e: Exception) {}
    }

    class NativeLibraryLoadException(
        message: String,
        cause: Throwable? = null
    ) : Exception(message, cause)

    private var callback: LoadCallback? = null
    /**
     * Once true, load answers with onLoaded at once and never touches the files again.
     */
    var hasLoaded = false
        private set
    private var isCanceled = false

    fun load(callback: LoadCallback) {
        synchronized(this) {
            // A repeat call after success does not store the given callback; it is invoked
            // directly.
            if (hasLoaded) {
                callback.onLoaded()
                return
            }
        }
        isCanceled = false
        synchronized(this) { this.callback = callback }
        doLoad()
    }

    fun cancel() {
        isCanceled = true
    }

    private fun doLoad() {
        try {
            val soDir = saveDir
                ?: throw NativeLibraryLoadException("Native library directory is unavailable")
            // Both files are checked before anything is loaded, so a missing second library fails
            // the load before the first one is loaded.
            val gojni = requireLibrary(soDir, "libgojni.so")
            val hev = requireLibrary(soDir, "libhev-socks5-tunnel.so")

            // 先安装 so 所在目录，再按绝对路径加载。
            if (!CrabShellLoadLibrary.installNativeLibraryABI(context, soDir.absolutePath)) {
                throw NativeLibraryLoadException(
                    "Failed to install native library directory: ${soDir.absolutePath}"
                )
            }

            System.load(gojni.absolutePath)
            System.load(hev.absolutePath)
            // Called after both loads and before hasLoaded is set, so if it throws, the load is
            // reported as failed and hasLoaded stays false.
            XrayCore.touch()
            synchronized(this) { hasLoaded = true }
            LoggerHolder.i(TAG, "Native libraries loaded and verified: ${soDir.absolutePath}")
            notifyLoadSucceed()
        } catch (throwable: Throwable) {
            // Exceptions already of this type keep their own message; anything else gets a message
            // built from its cause chain and is kept as the cause.
            val loadError = if (throwable is NativeLibraryLoadException) {
                throwable
            } else {
                NativeLibraryLoadException(buildLoadErrorMessage(throwable), throwable)
            }
            LoggerHolder.e(TAG, loadError.message ?: "Native library load failed")
            notifyLoadFailed(loadError)
        }
    }

    private fun notifyLoadFailed(e: Exception) {
        synchronized(this) {
            callback?.onLoadFailed(e)
            callback = null
        }
    }

    private fun notifyLoadSucceed() {
        synchronized(this) {
            // The callback is read and cleared under the lock before onLoaded runs, so a stored
            // callback is delivered at most once; the lock is still held during onLoaded.
            val loadedCallback = callback
            callback = null
            loadedCallback?.onLoaded()
        }
    }

    private fun requireLibrary(directory: File, name: String): File {
        val library = File(directory, name)
        // Rejects directories and files without read permission as well as missing paths.
        if (!library.isFile || !library.canRead()) {
            throw NativeLibraryLoadException("Native library is missing or unreadable: ${library.absolutePath}")
        }
        return library
    }

    /**
     * For a RuntimeException("boom") caused by an IOException with no message, this yields "Native
     * library load/verification failed: java.lang.RuntimeException: boom <- java.io.IOException".
     */
    private fun buildLoadErrorMessage(throwable: Throwable): String {
        // 沿 cause 链拼接每一层异常的描述。
        return "Native library load/verification failed: " +
            generateSequence(throwable, ::unwrapCause).joinToString(" <- ", transform = ::describeCause)
    }
}
