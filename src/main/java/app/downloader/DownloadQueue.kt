/*
 * Provides one lazily created DownloadQueue through getInstance, plus a tasks list held in the
 * companion, so the list exists without any queue instance.
 */
package app.downloader

import com.synetix.components.downloader.db.DownloadTask

class DownloadQueue private constructor() {


    companion object {

        val tasks: ArrayList<DownloadTask> = ArrayList()

        private var instance: DownloadQueue? = null

        /**
         * The inner null check under the class lock stops a second construction when two threads
         * pass the outer check together.
         */
        fun getInstance(): DownloadQueue {
            if (instance == null) {
                synchronized(DownloadQueue::class.java) {
                    if (instance == null) {
                        instance = DownloadQueue()
                    }
                }
            }
            return instance!!
        }
    }
}
