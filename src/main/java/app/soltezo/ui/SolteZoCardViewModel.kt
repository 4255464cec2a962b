package app.soltezo.ui

import androidx.fragment.app.FragmentActivity
import app.booster2.NodeSelectDialog
import app.globals.ActivityStack
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo

/**
 * The booster card's data (the bound card data, named getTags by its views) and the actions of
 * its failure view.
 */
class SolteZoCardViewModel(private val card: SolteZoCard) {

    lateinit var getTags: AppCardData

    /** The tags of the bound app, shown in the tag row of every status view. */
    fun getAppErrorInfoList(): List<TagDetailInfo> =
        getTags.data.firstOrNull()?.tags?.filterNotNull().orEmpty()

    /** The user refused the VPN permission: asking again starts the connect from the start. */
    fun handlePermissionRejection() {
        card.solteZoManager?.startConnect()
    }

    /** A connect error: the booster is started again with the card's report params. */
    fun handleConnectError(errorCode: Int) {
        val manager = card.solteZoManager ?: return
        AppLogger.d(TAG, "handleConnectError, $errorCode, retry")
        manager.start(card.leftTime, manager.startSource, card.reportMap, false)
    }

    /** Any other failure: the node picker opens, when the top activity can host it. */
    fun intentServerList() {
        val manager = card.solteZoManager ?: return
        val gameInfo = manager.gameInfo ?: return
        val activity = ActivityStack.getInstance().getTopActivity()
        if (activity is FragmentActivity) {
            NodeSelectDialog.show(gameInfo, card.leftTime, activity.supportFragmentManager, true, manager.startSource)
        }
    }

    companion object {
        private const val TAG = "SolteZoCardLog|SolteZoLog"
    }
}
