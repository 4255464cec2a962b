/*
 * Logs the error code and message of a failed delete request for the fragment, then shows the
 * "failed to delete" toast.
 */
package com.brilatia.aegon.aigc.pages.works.history

import com.zendedex.community.R
import message.MessageUtils

class DeleteFailureHandler(
    val fragment: AigcHistoryFragment
) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        fragment.logger.info("delete my work failed, code=$code, msg=$msg")
        MessageUtils.show(
            fragment.appContext,
            R.string.failed_to_delete, MessageUtils.MessageType.Failed
        )
    }
}
