/*
 * Wraps an AigcHistoryFragment as a two-argument function that passes a Popup and a Boolean to its
 * onRecentTaskInfoUpdate.
 */
package com.brilatia.aegon.aigc.pages.works.history

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import kotlin.jvm.internal.FunctionReferenceImpl

class PopupUpdateReference(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    AigcHistoryFragment::class.java,
    "onRecentTaskInfoUpdate",
    "onRecentTaskInfoUpdate(Lcom/tencent/trpcprotocol/projecta/aigc_svr/aigc_svr/nano/Popup;Z)V",
    0
), (Popup, Boolean) -> Any? {

    /**
     * The receiver is cast back to the fragment on each call.
     */
    override fun invoke(popup: Popup, flag: Boolean) {
        (receiver as AigcHistoryFragment).onRecentTaskInfoUpdate(popup, flag)
    }
}
