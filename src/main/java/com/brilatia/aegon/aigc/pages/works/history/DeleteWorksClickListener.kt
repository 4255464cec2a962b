/*
 * Handles a dialog button click by sending the fragment's selected works in a DelMyWorkReq under
 * the aigc_del_my_work command, with DeleteResultHandler receiving a DelMyWorkRsp and
 * DeleteFailureHandler receiving failures.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.content.DialogInterface
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkRsp
import components.HttpClient2

class DeleteWorksClickListener(val fragment: AigcHistoryFragment) : DialogInterface.OnClickListener {

    /**
     * The which argument is not checked, so any button of the dialog starts the deletion.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = this.fragment
        val delMyWorkReq = DelMyWorkReq()
        delMyWorkReq.ids = fragment.selectedWorks.toTypedArray()
        val requestBuilder = HttpClient2.RequestBuilder()
        requestBuilder.body = delMyWorkReq
        requestBuilder.command = "aigc_del_my_work"
        requestBuilder.onResponse(DelMyWorkRsp::class.java, DeleteResultHandler(fragment, delMyWorkReq))
        requestBuilder.onFailure(DeleteFailureHandler(fragment))
        requestBuilder.execute()
    }
}
