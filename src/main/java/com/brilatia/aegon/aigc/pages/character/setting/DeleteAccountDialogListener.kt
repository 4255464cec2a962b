/*
 * Sends one aigc_unregister request when the dialog button is clicked and reports the outcome in a
 * short toast. The request runs in the view lifecycle scope, so it is cancelled with no toast if
 * the fragment's view is destroyed first.
 */
package com.brilatia.aegon.aigc.pages.character.setting

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UnregisterReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UnregisterRsp
import kotlinx.coroutines.launch

class DeleteAccountDialogListener(private val fragment: AIGCSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val req = UnregisterReq()
            val resp = SuspendRequestUtils.requestCommand(
                "aigc_unregister",
                UnregisterRsp::class.java,
                req,
            )
            // The success toast needs both the expected response type and retcode 0; return@launch
            // then skips the failure toast below.
            if (resp.isInstanceOf(UnregisterRsp::class.java)) {
                val data = resp.data as UnregisterRsp
                if (data.retcode == 0) {
                    ToastUtils.show(
                        CommunityApplicationLike.getContext(),
                        Toast.LENGTH_SHORT,
                        fragment.getString(R.string.aigc_setting_delete_account_success),
                    )
                    return@launch
                }
            }
            // Reached for a wrong response type or any nonzero retcode; the text comes from the
            // fragment, and the toast uses the application context.
            ToastUtils.show(
                CommunityApplicationLike.getContext(),
                Toast.LENGTH_SHORT,
                fragment.getString(R.string.aigc_setting_delete_account_fail),
            )
        }
    }
}
