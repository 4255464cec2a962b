package app.cylaza.manager

import com.tencent.tddiag.protocol.UploadListener

/** Tells an upload's listener (on the main thread) how many of its parts are done. */
internal class ProgressListenerTask(
    private val listener: UploadListener,
    private val finishedParts: Int,
    private val totalParts: Int
) : Runnable {
    override fun run() {
        listener.onProgress(finishedParts, totalParts)
    }
}
