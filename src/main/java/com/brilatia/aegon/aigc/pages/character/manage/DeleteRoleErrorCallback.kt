package com.brilatia.aegon.aigc.pages.character.manage

import com.community.application.CommunityApplicationLike
import com.zendedex.community.R
import message.MessageUtils

/**
 * Error callback of the delete-role request (DeleteRoleDialogListener): the role stays in the list
 * and the delete failure is shown.
 */
class DeleteRoleErrorCallback(
    val adapter: AigcCharacterManageAdapter
) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        MessageUtils.show(
            CommunityApplicationLike.getContext(),
            R.string.failed_to_delete, MessageUtils.MessageType.Failed
        )
    }
}
