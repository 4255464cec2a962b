/*
 * Resolves an incoming file or content URI to a readable path in the background, then opens it in
 * the APK management page or shows an illegal-file dialog. preProcess starts one IO job per URI
 * string and stores it in pendingTasks. The job writes the path to resolvedPaths, or a stack trace
 * to errorMessages, and then removes itself. handle waits for that job if it is still active and
 * then reads the maps, so preProcess must run first for the same URI.
 */
package com.brilatia.aegon.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.brilatia.aegon.main.launcher.FrameConfig
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.file.utils.FileSystemUtils
import java.io.File
import java.net.URLDecoder
import java.nio.charset.Charset
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.TagLogger

object ExternalAppInstallUtil {
    @JvmField
    val SUPPORTED_EXTENSIONS: Array<String> = arrayOf("apk", "xapk", "apks", "sapk", "apkm")

    @JvmField
    val LOG = TagLogger("ExternalAppInstallUtil")

    @JvmField
    val resolvedPaths = HashMap<String, String>()

    @JvmField
    val pendingTasks = HashMap<String, Job>()

    @JvmField
    val errorMessages = HashMap<String, String>()

    @JvmStatic
    fun handle(context: Context, uri: Uri?) {
        CoroutineScope(Dispatchers.Main).launch {
            val action = uri?.toString()
            val pendingTask = synchronized(pendingTasks) { pendingTasks[action] }
            if (pendingTask != null && pendingTask.isActive) {
                var parsingProgressDialog: Dialog? = null
                if (context is Activity && !context.isDestroyed && !context.isFinishing) {
                    // A progress dialog needs an Activity window, so other contexts wait without
                    // one.
                    parsingProgressDialog = ProgressDialog.show(context, null, context.getString(R.string.parsing_file), true, false)
                }
                // 等待预处理任务完成
                suspendCancellableCoroutine<Unit> { cont ->
                    pendingTask.invokeOnCompletion { _ ->
                        parsingProgressDialog?.dismiss()
                        // invokeOnCompletion fires at once for a job that has already ended, so
                        // this does not hang if the job finished in the meantime.
                        cont.resume(Unit)
                    }
                }
            }
            val filePath = synchronized(resolvedPaths) { resolvedPaths[action] }
            // An empty or missing entry skips this block and falls through to the illegal-file
            // dialog below.
            if (!filePath.isNullOrEmpty()) {
                for (extension in SUPPORTED_EXTENSIONS) {
                    if (filePath.endsWith(extension)) {
                        // A successful open clears any error left by an earlier attempt with the
                        // same URI.
                        synchronized(errorMessages) { errorMessages.remove(action) }
                        val frameConfigBuilder = FrameConfig.FrameConfigBuilder(context)
                        frameConfigBuilder.setTitleFromRes(R.string.apk_xapk_management)
                        frameConfigBuilder.addPageFromTitleRes(R.string.apk_xapk_management, "APKManagement")
                        frameConfigBuilder.putArgument("action", "OPEN_FILE")
                        frameConfigBuilder.putArgument("file_path", filePath)
                        frameConfigBuilder.putArgument("referrer", "ExternalFile")
                        frameConfigBuilder.commitPage()
                        AppNavigator.startFrameActivity(context, frameConfigBuilder.frameConfig)
                        return@launch
                    }
                }
                // Reached when the file exists but no extension matches; the error message may be
                // null here.
                AppNavigator.showIllegalFileDialog(context, Uri.decode(action), synchronized(errorMessages) { errorMessages[action] })
                return@launch
            }
            if (uri != null) {
                AppNavigator.showIllegalFileDialog(context, Uri.decode(action), synchronized(errorMessages) { errorMessages[action] })
            }
        }
    }

    @JvmStatic
    fun preProcess(intent: Intent?) {
        val uri = intent?.data ?: return
        val action = uri.toString()

        val scheme = uri.scheme
        // No job starts for other schemes, so handle later finds no entry and shows the
        // illegal-file dialog.
        if (scheme != ContentResolver.SCHEME_FILE && scheme != ContentResolver.SCHEME_CONTENT) return

        // The lock is held while launching and storing the job, so the job's own removal in
        // finally cannot run before the job is stored.
        synchronized(pendingTasks) { pendingTasks[action] = CoroutineScope(Dispatchers.IO).launch {
            try {
                var filePath: String? =
                    FileSystemUtils.getPathFromUri(CommunityApplicationLike.getContext(), uri)

                LOG.info("uri: {}, filePath: {}", uri.toString(), filePath)

                // Fallbacks run in order: path from the URI, external path for the raw string,
                // external path for the URL-decoded string, then a copy into the cache. Each later
                // step runs only while no path has been found.
                if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
                    filePath = FileSystemUtils.getExternalPath(uri.toString())
                    LOG.debug("fix filePath: {}", filePath)
                }

                if (TextUtils.isEmpty(filePath)) {
                    // URL 解码后再查询一次
                    val uriString = withContext(Dispatchers.IO) {
                        URLDecoder.decode(uri.toString(), Charset.forName("UTF-8").name())
                    }
                    filePath = FileSystemUtils.getExternalPath(uriString)
                    LOG.debug("fix filePath2: {}", filePath)
                }

                if (TextUtils.isEmpty(filePath)) {
                    filePath = FileSystemUtils.copyUriToCache(CommunityApplicationLike.getContext(), uri)
                    LOG.debug("fix filePath3: {}", filePath)
                }

                // Checked again because the results of getExternalPath and of the cache copy were
                // not tested for existence.
                if (filePath == null || filePath.isEmpty() || !File(filePath).exists()) {
                    synchronized(resolvedPaths) { resolvedPaths[action] = "" }
                } else {
                    synchronized(resolvedPaths) { resolvedPaths[action] = filePath }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // No resolvedPaths entry is written in this case, so handle shows the dialog
                // together with this trace.
                synchronized(errorMessages) { errorMessages[action] =
                    Log.getStackTraceString(e) }
            } finally {
                synchronized(pendingTasks) { pendingTasks.remove(action) }
            }
        } }
    }
}
