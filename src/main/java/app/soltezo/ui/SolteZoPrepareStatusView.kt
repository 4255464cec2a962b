/*
 * Shows a card's prepare state as a progress percentage on the button, with the same horizontal
 * tag list as the other status views. Each updateView first sets reporting policies on the node
 * container and button. It then checks the status type, writes the progress, reloads tags and
 * resets the node selection.
 */
package app.soltezo.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.zendedex.community.R
import report.ExposePolicy
import report.ReportPolicy

class SolteZoPrepareStatusView(context: Context) : BaseSolteZoView(context) {
    init {
        setContentView(R.layout.view_game_booster_prepare_status)
    }

    private val tags by lazy { findViewById<RecyclerView>(R.id.tags) }
    private val adapter by lazy { TagAdapter() }
    override fun bindCard(cusRoot: View, solteZoCard: SolteZoCard) {
        super.bindCard(cusRoot, solteZoCard)
        tags.adapter = adapter
        tags.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        tags.itemAnimator = null
    }

    override fun updateView(
        solteZoStatus: SolteZoStatus,
        simpleGameInfo: SimpleGameInfo,
        currentGameInfo: GameInfo?,
    ) {
        super.updateView(solteZoStatus, simpleGameInfo, currentGameInfo)
        val selectNodeContainer: LinearLayout = selectNodeContainer
        // These policy calls run before the status check, so they apply even when a mismatched
        // status is logged.
        o_2.j(selectNodeContainer, ReportPolicy.REPORT_NONE)
        o_2.j(button, ReportPolicy.REPORT_NONE)

        o_2.l(selectNodeContainer, ExposePolicy.REPORT_NONE)
        o_2.l(button, ExposePolicy.REPORT_NONE)

        if (solteZoStatus !is SolteZoStatus.Prepare) {
            AppLogger.e("SolteZoPrepareViewLog", "updateView connecting view prepare, status type: ${solteZoStatus::class.java}")
        }
        // Only a prepare status is expected here; any other status fails this cast after being logged
        solteZoStatus as SolteZoStatus.Prepare
        // A progress of 40 is shown as 40%.
        buttonText.text = "${solteZoStatus.progress}%"
        adapter.updateTags(
            solteZoCard.viewModel.getAppErrorInfoList()
        )
        // The node selection is reset on every progress update, not only once.
        resetSelectNode()
    }
}
