/*
 * Saves a new character name. On click it reads the text field, disables the save button and sends
 * an aigc_update_role request carrying the character id and that name. The response goes to
 * UpdateRoleResultHandler and a failure to UpdateRoleErrorHandler; each is given the button so it
 * can turn it back on.
 */
package app.actions

import android.view.View
import android.widget.EditText
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment.Param
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleRsp
import components.HttpClient2
import components.NetResponse
import tracking.ClickTracker

class UpdateRoleClickListener(
    val nameInput: EditText,
    val saveButton: View,
    val param: Param,
    val fragment: AigcCharacterEditFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.instance.onClickStart(v)
        val input = nameInput.text.toString()
        // Disabled before sending so further taps cannot send duplicate requests while one is
        // pending.
        saveButton.isEnabled = false
        val builder = HttpClient2.RequestBuilder()
        builder.command = "aigc_update_role"
        builder.body = UpdateRoleReq().also {
            it.roleId = param.characterId
            it.name = input
        }
        @Suppress("UNCHECKED_CAST")
        builder.onResponse(UpdateRoleRsp::class.java) { UpdateRoleResultHandler(fragment, saveButton, param, input)(it as NetResponse<UpdateRoleRsp>) }
        builder.onFailure(UpdateRoleErrorHandler(fragment, saveButton))
        builder.execute()
        ClickTracker.instance.onClickEnd(v)
    }
}
