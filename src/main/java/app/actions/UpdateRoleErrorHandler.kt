/*
 * Failure callback for the role update: whatever code and message arrive, it shows the generic
 * network error toast and re-enables the save button so the user can retry.
 */
package app.actions

import android.view.View
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.zendedex.community.R
import message.MessageUtils

class UpdateRoleErrorHandler(
    val fragment: AigcCharacterEditFragment,
    val saveButton: View
) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        val context = fragment.context
        MessageUtils.showToast(
            context,
            R.string.market_response_error_network_connect_error,
            MessageUtils.MessageType.Failed
        )
        saveButton.isEnabled = true
    }
}
