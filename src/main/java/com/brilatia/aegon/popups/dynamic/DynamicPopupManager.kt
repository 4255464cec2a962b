/*
 * Tracks one dynamic popup at a time through a pending data model, the current dialog, a state
 * number and a queue of deferred tasks. requestPopup builds a new dialog and passes it, with a
 * DynamicPopupShowAction, to a runnable on the shared executor; showPopupIfReady calls it only
 * while idle. runPendingTasks returns the state to idle, then runs and clears the queued tasks
 * under the write lock. ensureResourceCached suspends until a URL's file exists in the popups
 * cache directory, downloading it first if needed. The companion keeps one lazily created instance
 * and helpers that read the current page id or inspect a window callback through reflection.
 */
package com.brilatia.aegon.popups.dynamic

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Window
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.brilatia.aegon.download.FileDownloader
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.utils.HashUtils
import com.tencent.trpcprotocol.projecta.common.card.nano.Card
import app.booster.task.ExecutorHolder
import app.globals.ActivityStack
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

class DynamicPopupManager {

    val logger = Logger2("PopUps|DynamicPopupManager")

    /**
     * Filled elsewhere; runPendingTasks runs each entry once, in insertion order, then empties the
     * list.
     */
    val tasks = ArrayList<() -> Unit>()
    val backupTasks = ArrayList<() -> Unit>()

    val readWriteLock = ReentrantReadWriteLock()
    val taskLock = ReentrantReadWriteLock()

    /**
     * Replaced on each requestPopup and later read with !! by ShowPopupAction, so a request must
     * come before that action runs.
     */
    var dialog: DynamicPopUp? = null

    // 0 when idle; 1 and 2 count as showing
    @JvmField var state: Int = 0

    // if this is not null, the popup is pending to be shown
    var pendingInfo: PopupDataModel? = null

    fun showPopupIfReady(activity: FragmentActivity) {
        logger.info("check to show popups $pendingInfo && $state && $this")
        // Requests only when a popup is pending and state is 0; ShowPopupAction clears pendingInfo
        // after a successful show, so a shown popup is not requested again.
        if (pendingInfo != null && state == 0) {
            requestPopup(activity, pendingInfo!!)
        }
    }

    @MainThread
    fun isShowing(): Boolean {
        return state == 1 || state == 2
    }

    fun runPendingTasks() {
        // State drops to 0 before the lock is taken, so isShowing already reports false while the
        // queued tasks are still running.
        state = 0
        readWriteLock.write {
            for (it in tasks) {
                it()
            }
            tasks.clear()
        }
    }

    /**
     * This replaces any previous dialog. Loading runs on the executor, and DynamicPopupShowAction
     * gets the result.
     */
    fun requestPopup(context: Context, info: PopupDataModel) {
        dialog = DynamicPopUp(
            context = context,
            popupDataModel = info,
        )
        // The dialog was assigned on the line above, so the !! here cannot fail; the show action
        // keeps a reference back to this manager.
        ExecutorHolder.getInstance().execute(PopupTaskRunnable(0, dialog!!, DynamicPopupShowAction(context, this)))
    }

    /**
     * Checks the popup card of the page response (images cached, page id, no other dialog) and
     * then shows it; the steps are ResolvePopupConfigDataLambda's.
     */
    suspend fun resolvePopupConfigData(cxt: Context, config: Card) =
        ResolvePopupConfigDataLambda(this, config, cxt).resolve()

    suspend fun ensureResourceCached(
        cxt: Context,
        url: String?
    ): Boolean {
        // Resumes at once with false for a null or empty URL and with true for a cached file;
        // otherwise the download listener resumes it later.
        return suspendCancellableCoroutine<Boolean>(
            block = {
                if (url.isNullOrEmpty()) {
                    it.resume(false, ReportErrorIgnorer)
                } else {
                    // The file name is the MD5 hex of the URL inside cacheDir/popups, the same
                    // folder and name given to the downloader. For example, a cacheDir of /data/c
                    // gives /data/c/popups/<md5 of url>, so a finished download is found here on
                    // the next call.
                    val filePath =
                        "${cxt.cacheDir.path}/popups/${HashUtils.md5Hex(url)}"
                    if (PaddingInsetsListener.fileExists(filePath)) {
                        it.resume(true, ErrorIgnorer)
                    } else {
                        val listener = DownloadCallbackToContinuation(it)
                        FileDownloader.getInstance().download(
                            url,
                            "popups",
                            HashUtils.md5Hex(url),
                            listener
                        )
                    }
                }
            }
        )
    }

    companion object InstanceProvider {

        /**
         * SYNCHRONIZED builds the instance only once, even when the first calls run concurrently;
         * the cast throws if the creator returns another type.
         */
        private val instance: Lazy<DynamicPopupManager> = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) { DynamicPopupCreator().invoke() as DynamicPopupManager }

        fun getInstance(): DynamicPopupManager {
            return instance.value
        }

        /**
         * Takes the window held by ob, using its this$0 field on API 23 and below and mWindow on
         * later versions. It then reads that window's mOnWindowDismissedCallback and reports
         * whether that callback is a Dialog. A missing field throws NoSuchFieldException.
         */
        fun isDismissedDialog(ob: Any): Boolean {
            Window::class.java.getDeclaredField("mOnWindowDismissedCallback").apply {
                isAccessible = true
                val field =
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        ob::class.java.getDeclaredField("this\$0")
                    } else {
                        ob::class.java.getDeclaredField("mWindow")
                    }.apply { isAccessible = true }
                val dialog = get(field.get(ob))
                return dialog is Dialog
            }
        }

        /**
         * Returns an empty string unless the top activity is a MainTabActivity whose current
         * fragment is an AbstractPageFragment.
         */
        fun getCurrentPageId(): String {
            val activity = ActivityStack.getInstance().getTopActivity()
            if (activity !is MainTabActivity) {
                return ""
            }
            val currentFragment = activity.currentFragment
            if (currentFragment !is AbstractPageFragment) {
                return ""
            }
            return currentFragment.getPageId()
        }
    }
}
