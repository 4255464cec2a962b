/*
 * Shows a card's idea state. bindCard attaches the horizontal tag list, and each updateView sends
 * button clicks to the activity list page through GamePageJumper and reloads tags from the card's
 * view model.
 */
package app.soltezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.zendedex.community.R

/**
 * Unlike the other status views here, this one is open and takes attrs and defStyleAttr, passing
 * them to the base view.
 */
open class SolteZoIdeaStatusView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) :
    BaseSolteZoView(context, attrs, defStyleAttr) {
    init {
        setContentView(R.layout.view_game_booster_idea_status)
    }

    private val tags by lazy { findViewById<RecyclerView>(R.id.tags) }
    private val adapter by lazy { TagAdapter() }
    private val gamePageJumper = GamePageJumper(this)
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
        // The listener is set on every update rather than once in bindCard, replacing any earlier
        // one.
        button.setOnClickListener {
            gamePageJumper.goToVpnActivityListPage()
        }
        adapter.updateTags(
            solteZoCard.viewModel.getAppErrorInfoList()
        )
    }
}
