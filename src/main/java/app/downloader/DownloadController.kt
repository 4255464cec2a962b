/*
 * Holds one lazily created DownloadController, reached through provider.instance. The controller
 * keeps a DownloadBuilder that callers read through getBuilder.
 */
package app.downloader

import com.synetix.components.downloader.db.DownloadTask
import download.DownloadBuilder

class DownloadController {

    private lateinit var downloadBuilder: DownloadBuilder

    /**
     * Every key returns the same builder; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getBuilder(key: String): DownloadBuilder {
        return downloadBuilder
    }

    fun enqueue(downloadTask: DownloadTask) {
        // builder 未初始化时抛出异常
        downloadBuilder
    }

    fun stop() {
        // builder 未初始化时抛出异常
        downloadBuilder
    }

    companion object {

        val provider = InstanceProvider()

        private var instance: DownloadController? = null
    }

    class InstanceProvider {

        /**
         * The outer null test skips locking once the controller exists, and the inner test under
         * the class lock stops two threads that both passed it from each constructing one.
         */
        val instance: DownloadController
            get() {
                if (DownloadController.instance == null) {
                    synchronized(DownloadController::class.java) {
                        if (DownloadController.instance == null)
                            DownloadController.instance = DownloadController()
                    }
                }
                return DownloadController.instance!!
            }
    }

}
