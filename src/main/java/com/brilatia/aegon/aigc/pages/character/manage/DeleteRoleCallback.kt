package com.brilatia.aegon.aigc.pages.character.manage

import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelRoleRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import com.zendedex.community.R
import components.NetResponse
import message.MessageUtils

/**
 * Handles the delete-role response (DeleteRoleDialogListener): on retcode 0 the role leaves the
 * character list; a null body or another retcode shows the delete failure.
 */
class DeleteRoleCallback(
    val role: Role,
    val adapter: AigcCharacterManageAdapter
) : (NetResponse<*>) -> Unit {

    override fun invoke(response: NetResponse<*>) {
        val context = CommunityApplicationLike.getContext()
        val data = response.body as DelRoleRsp?
        if (data == null || data.retcode != 0) {
            MessageUtils.show(context, R.string.failed_to_delete, MessageUtils.MessageType.Failed)
            return
        }
        val index = adapter.data.indexOfFirst { it?.id == role.id }
        if (index >= 0) {
            adapter.remove(index)
        }
        MessageUtils.show(context, R.string.success_to_delete, MessageUtils.MessageType.Succeed)
    }
}
