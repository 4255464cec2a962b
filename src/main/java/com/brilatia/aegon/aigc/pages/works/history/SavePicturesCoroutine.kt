package com.brilatia.aegon.aigc.pages.works.history

import com.brilatia.aegon.utils.BitmapUtils2
import com.brilatia.aegon.utils.MediaUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import app.file.utils.FileSystemUtils
import message.MessageUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Saves the selected works' pictures on the IO dispatcher and reports the result. */
class SavePicturesCoroutine(
    private val fragment: AigcHistoryFragment,
    private val selectedItems: List<WorkInfo>
) {

    class DownloadPicturesCoroutine(
        private val selectedItems: List<WorkInfo>,
        private val anyFailed: Ref.BooleanRef,
        private val fragment: AigcHistoryFragment
    ) {

        suspend operator fun invoke(scope: CoroutineScope) {
            delay(1L)
            for (workInfo in selectedItems) {
                // Each picture is named from the current time in milliseconds with a .jpg suffix,
                // for example 1234567890123.jpg.
                val fileName = "" + System.currentTimeMillis() + ".jpg"
                val file = File(FileSystemUtils.resolveStoragePath("photo"), fileName)
                val saved = BitmapUtils2.saveImage(fragment.context, workInfo.logo, file)
                // The flag only ever moves from false to true, so a single failed save marks the
                // whole batch as failed.
                anyFailed.element = anyFailed.element || !saved
                // The scan depends only on the file existing, not on saveImage's result.
                if (file.exists()) {
                    MediaUtils.addToGallery(fragment.context, file)
                }
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val anyFailed = Ref.BooleanRef()
        // Saving runs on the IO dispatcher; the toasts and exitBatchMode below run after
        // withContext returns, back on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            DownloadPicturesCoroutine(selectedItems, anyFailed, fragment).invoke(this)
        }
        // Batch mode is left only when every picture was saved; after a failure the selection
        // stays.
        if (anyFailed.element) {
            MessageUtils.show(fragment.context, R.string.aigc_save_picture_failed, MessageUtils.MessageType.Failed)
        } else {
            fragment.exitBatchMode()
            MessageUtils.show(fragment.context, R.string.aigc_save_picture_succeed, MessageUtils.MessageType.Succeed)
        }
    }
}
