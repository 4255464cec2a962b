/*
 * Adapter that forwards a directory change to one scan observer, synchronously on the calling
 * thread.
 */
package garbage

import tmsdk.fg.module.cleanV2.IScanTaskCallBack

class DirectoryChangeAction(private val directory: String, private val count: Int)
    : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val back = value as IScanTaskCallBack
        back.onDirectoryChange(directory, count)
    }
}
