/*
 * Handles the role update response. A null body is treated like a failure, with the network error
 * toast and the save button re-enabled. A non-null body stores the new name in Param, sends Param
 * in an actionCharacterEdit intent, shows a success message and pops the fragment off the
 * navigation back stack.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment.Param
import com.brilatia.aegon.utils.AppUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleRsp
import components.NetResponse
import message.MessageUtils

class UpdateRoleResultHandler(
    val fragment: AigcCharacterEditFragment,
    val saveButton: View,
    val param: Param,
    val roleName: String
) : (NetResponse<UpdateRoleRsp>) -> Unit {

    override fun invoke(result: NetResponse<UpdateRoleRsp>) {
        val context = fragment.context
        if (result.body == null) {
            MessageUtils.showToast(
                context,
                R.string.market_response_error_network_connect_error,
                MessageUtils.MessageType.Failed
            )
            saveButton.isEnabled = true
        } else {
            val intent = Intent("actionCharacterEdit")
            param.characterName = roleName
            intent.putExtra("param", param)
            ThemeAndBroadcastUtils.f(context, intent)
            MessageUtils.showMessage(context, R.string.aigc_save_picture_succeed)
            try {
                // Navigation errors are caught and printed, so the success path ends quietly even
                // if the fragment cannot be popped; the save button stays disabled on this path.
                AppUtils.findNavController(fragment).popBackStack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
