package app.soltezo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.report.BoostHeartBeatManager

/**
 * 游戏加速卡片：为绑定数据里的游戏取得（或建立）它的 SolteZoManager，并按加速状态切换空闲、准备、失败视图
 */
@SuppressLint("ViewConstructor")
class SolteZoCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    val viewModel = SolteZoCardViewModel(this)

    /** The manager of the bound game; null until data is bound. */
    var solteZoManager: SolteZoManager? = null
        private set

    /** The remaining boost time that the last heart beat gave. */
    var leftTime: Long = BoostHeartBeatManager.leftTime

    /** The card's report params, which every booster event of this card carries. */
    val reportMap: LinkedHashMap<String, Any?>
        get() = LinkedHashMap(DatongTracker.getAllParams<String, Any?>(this))

    private val statusContainer: FrameLayout by lazy { FrameLayout(context) }
    private var statusView: BaseSolteZoView? = null
    private val statusListener = SolteZoStatusListener(this)

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View = statusContainer

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        viewModel.getTags = data
        val app = data.data.firstOrNull() ?: return
        val manager = SolteZoManager.SolteZoManagerFactory.getOrCreateManager(
            null,
            SimpleGameInfo(app.packageName.orEmpty(), app.appName.orEmpty())
        )
        if (manager !== solteZoManager) {
            solteZoManager?.removeListener(statusListener)
            solteZoManager = manager
            manager.addListener(statusListener)
        }
        updateStatusView(manager.statusHolder.status, manager.simpleGameInfo, manager.gameInfo)
    }

    /**
     * Prepare, Connecting and Failure have their own views; Idle and Close show the idle view. A
     * view is built and bound only when the status kind changes. An update that the game's manager
     * posted before the card was rebound to another game is ignored.
     */
    fun updateStatusView(status: SolteZoStatus, simpleGameInfo: SimpleGameInfo, gameInfo: GameInfo?) {
        if (simpleGameInfo !== solteZoManager?.simpleGameInfo) return
        val current = statusView
        val view: BaseSolteZoView = when (status) {
            is SolteZoStatus.Prepare -> current as? SolteZoPrepareStatusView ?: SolteZoPrepareStatusView(context)
            is SolteZoStatus.Failure -> current as? SolteZoFailStatusView ?: SolteZoFailStatusView(context)
            is SolteZoStatus.Connecting -> current as? SolteZoConnectingView ?: SolteZoConnectingView(context)
            else -> current as? SolteZoIdeaStatusView ?: SolteZoIdeaStatusView(context, null, 0)
        }
        if (view !== current) {
            statusContainer.removeAllViews()
            statusContainer.addView(view)
            view.bindCard(this, this)
            statusView = view
        }
        view.updateView(status, simpleGameInfo, gameInfo)
    }

    /** The screen is gone: its card no longer listens to the game's manager. */
    override fun onCardDestroyed() {
        solteZoManager?.removeListener(statusListener)
    }

    companion object {
        /** Takes the remaining time of a new heart beat and redraws the card with it. */
        @JvmStatic
        fun updateTime(card: SolteZoCard, leftTime: Long) {
            card.leftTime = leftTime
            val manager = card.solteZoManager ?: return
            card.updateStatusView(manager.statusHolder.status, manager.simpleGameInfo, manager.gameInfo)
        }
    }
}
