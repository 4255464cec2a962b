/*
 * Shows a card's failed-connection state. Each updateView checks that the status is a Failure,
 * then picks one of two layouts by reason: showLocked for lock-type reasons and showFailure for
 * the rest. It then reloads the horizontal tag list from the card's view model. bindCard only
 * wires the tag RecyclerView to the adapter, and updateView just swaps its data. Both show methods
 * replace the shared button's click listener, so a click acts on whichever layout was shown last.
 */
package app.soltezo.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.zendedex.community.R

class SolteZoFailStatusView(context: Context) : BaseSolteZoView(context) {
    init {
        setContentView(R.layout.view_game_booster_fail_status)
    }

    /**
     * Lookups are lazy, so findViewById first runs on use, after the init block has set the
     * content view.
     */
    private val btnLock by lazy { findViewById<ImageView>(R.id.btn_lock) }
    private val tags by lazy { findViewById<RecyclerView>(R.id.tags) }
    private val adapter by lazy { TagAdapter() }
    private val notice by lazy { findViewById<TextView>(R.id.notice) }
    private val getMore by lazy { findViewById<ViewGroup>(R.id.get_more) }
    override fun bindCard(cusRoot: View, solteZoCard: SolteZoCard) {
        super.bindCard(cusRoot, solteZoCard)
        tags.adapter = adapter
        tags.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // With no item animator, the full refresh in TagAdapter.updateTags redraws tags without
        // change animations.
        tags.itemAnimator = null
    }

    override fun updateView(
        solteZoStatus: SolteZoStatus,
        simpleGameInfo: SimpleGameInfo,
        currentGameInfo: GameInfo?,
    ) {
        super.updateView(solteZoStatus, simpleGameInfo, currentGameInfo)
        if (solteZoStatus !is SolteZoStatus.Failure) {
            AppLogger.e("SolteZoFailViewLog|SolteZoLog","updateView connecting view error, status type: ${solteZoStatus::class.java}")
        }
        // Only a failure status is expected here; any other status fails this cast after being logged
        solteZoStatus as SolteZoStatus.Failure
        // Unlock, LowVersion and NoValidTime show the locked layout. Every other listed reason
        // goes to showFailure with the reason itself, including the ConnectError and
        // RejectVpnPermission subtypes matched with is.
        when (solteZoStatus.failure) {
            ConnectFailureReason.Unlock -> {
                showLocked()
            }
            ConnectFailureReason.LowVersion -> {
                showLocked()
            }
            ConnectFailureReason.NoValidTime -> {
                showLocked()
            }
            ConnectFailureReason.ActivityTypeError -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.OtherVpnPermissionRequest -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.NoVpnPermission -> {
                showFailure(solteZoStatus.failure)
            }
            is ConnectFailureReason.ConnectError -> {
                showFailure(solteZoStatus.failure)
            }
            is ConnectFailureReason.RejectVpnPermission -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.NetWorkFail -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.NoValidBoosterWhenStart -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.PackageNameNotSupport -> {
                showFailure(solteZoStatus.failure)
            }
            ConnectFailureReason.NoBoosterResource -> {
                showFailure(solteZoStatus.failure)
            }
        }
        // Tags are reloaded after either layout, so they stay current whichever branch ran.
        adapter.updateTags(
            solteZoCard.viewModel.getAppErrorInfoList()
        )
    }

    fun showFailure(failureReason:ConnectFailureReason) {
        // The failure layout hides the lock icon, notice and get-more group and keeps the tags
        // visible.
        btnLock.visibility = View.GONE
        tags.visibility = View.VISIBLE
        notice.visibility = View.GONE
        getMore.visibility = View.GONE
        // The listener captures failureReason, so a click handles the failure shown when this ran.
        // RejectVpnPermission asks the view model to handle the rejection, a ConnectError passes
        // its errorCode, and any other reason opens the server list.
        button.setOnClickListener {
            when(failureReason) {
                is ConnectFailureReason.RejectVpnPermission -> {
                    solteZoCard.viewModel.handlePermissionRejection()
                }
                is ConnectFailureReason.ConnectError -> {
                    solteZoCard.viewModel.handleConnectError(failureReason.errorCode)
                }
                else -> {
                    solteZoCard.viewModel.intentServerList()
                }
            }
        }
        when (failureReason) {
            is ConnectFailureReason.RejectVpnPermission -> {
            }
            is ConnectFailureReason.ConnectError -> {
                failureReason.errorCode
            }
            else -> {
            }
        }
    }

    fun showLocked() {
        // This is the same layout as showFailure except that the lock icon is visible.
        btnLock.visibility = View.VISIBLE
        tags.visibility = View.VISIBLE
        notice.visibility = View.GONE
        getMore.visibility = View.GONE
        // Here the button leaves the card through CardRouter instead of calling the view model.
        // The node selection is reset afterwards, which showFailure does not do.
        button.setOnClickListener {
          CardRouter.backCard()
        }
        resetSelectNode()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
