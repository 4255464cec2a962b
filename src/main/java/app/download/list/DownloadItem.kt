/*
 * List entry for a sectioned adapter that carries an optional download task; getItemType returns
 * its itemType field, which starts at 0.
 */
package app.download.list

import com.brilatia.aegon.download.DownloadTask
import com.chad.library.adapter.base.entity.SectionMultiEntity

class DownloadItem protected constructor() : SectionMultiEntity<DownloadTask>(null) {
    private var isMore: Boolean = false
    private var downloadTask: DownloadTask? = null

    fun getDownloadTask(): DownloadTask? {
        return downloadTask
    }

    private var itemType = 0
    override fun getItemType(): Int {
        return itemType
    }
}
