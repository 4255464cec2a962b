/*
 * Handles the answers from the boost confirm dialog. When the box is ticked, confirming saves
 * boost-and-start as off and cancelling saves it as on. Cancelling launches the game's package
 * whether or not the box is ticked.
 */
package app.booster2

import app.booster.task.AppUtils
import com.brilatia.vpn.SimpleGameInfo
import com.community.application.CommunityApplicationLike
import com.community.common.views.dialog.BoostConfirmDialog

class BoostDialogListener(val gameInfo: SimpleGameInfo) :
    BoostConfirmDialog.BoostConfirmListener {

    override fun onConfirm(isSelect: Boolean) {
        if (isSelect) {
            BoostPreferences.setBoostAndStart(false)
        }
    }

    override fun onCancel(isSelect: Boolean) {
        if (isSelect) {
            BoostPreferences.setBoostAndStart(true)
        }
        AppUtils.launchApp(
            CommunityApplicationLike.getContext(),
            gameInfo.getPackageName()
        )
    }
}
