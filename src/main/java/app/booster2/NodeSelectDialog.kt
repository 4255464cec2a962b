/*
 * Bottom sheet that lists a game's valid selectable servers as tags and switches the game's
 * acceleration node. show puts its inputs into the fragment arguments. onCreateView reads them
 * back, keeps only the valid servers and marks the current one. bindViews wires the close button,
 * the list and the title. A tap on a server stores pendingSelectIndex and dismisses the sheet.
 * onDismiss then applies the choice to the game's SolteZoManager and may start acceleration again.
 */
package app.booster2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BottomSheetDialogFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.ServerInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.StartSolteZoSource
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.FirebaseLog
import fentatia.FragmentHooks

class NodeSelectDialog : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "SelectNodeBottomDialogLog"

        /**
         * The inputs go into the arguments Bundle, which survives fragment recreation.
         * onCreateView reads them back under these same keys.
         */
        fun show(
            gameInfo: GameInfo,
            userLeftTime: Long,
            fragmentManager: FragmentManager,
            forceConnectNewNode: Boolean,
            lastStartSource: StartSolteZoSource?
        ) {
            AppLogger.d(TAG, "showDialog, package ${gameInfo.toLogString()}")
            NodeSelectDialog().also {
                it.arguments = Bundle().apply {
                    putParcelable("server_game_info", gameInfo)
                    putLong("user_left_time", userLeftTime)
                    putBoolean("force_connect_new_node", forceConnectNewNode)
                    putParcelable("last_start_source", lastStartSource)
                }
            }.show(fragmentManager)
        }


        /**
         * "scene" is added only when this context is a ContextThemeWrapper whose base is a
         * BaseActivity. "pop_type" is always added, and the LinkedHashMap keeps that insertion
         * order.
         */
        fun Context.buildStatisticsMap(): LinkedHashMap<String, Any> {
            val map = LinkedHashMap<String, Any>()
            var activity: BaseActivity? = null
            if (this is ContextThemeWrapper && baseContext is BaseActivity) {
                activity = baseContext as BaseActivity
            }
            activity?.run {
                map["scene"] = getScene()
            }
            map["pop_type"] = "booster_service_pop"
            return map
        }
    }

    /**
     * Index into serverList of the server in use. It stays 0 when no entry's key matches the
     * current server.
     */
    private var selectedIndex = 0
    /**
     * Index the user tapped, or -1 when the sheet closes without a new pick. onDismiss branches on
     * this value.
     */
    var pendingSelectIndex = -1
    private var serverList: List<ServerInfo> = listOf()

    private var gameInfo: GameInfo? = null
    /**
     * Defaults to 1, the same fallback onCreateView uses. It is later passed to manager.start.
     */
    private var userLeftTime: Long = 1L
    //是不是要强行连接一个新的线路
    private var forceConnectNewNode = false
    private var lastStartSource: StartSolteZoSource? = null

    /**
     * Set in bindViews. The lazy lookups below dereference it with !!, so they must only be read
     * after bindViews has run.
     */
    var rootView: View? = null

    private val closeButton by lazy {
        rootView!!.findViewById<View>(R.id.close_btn)
    }
    private val titleView by lazy {
        rootView!!.findViewById<TextView>(R.id.title)
    }
    private val serverListView by lazy {
        rootView!!.findViewById<RecyclerView>(R.id.serverlist)
    }

    override fun getLayoutId() = R.layout.booster_node_select_choose

    override fun bindViews(rootView: View?) {
        if (rootView == null) {
            AppLogger.e(TAG, "SelectNodeBottomDialog root view is null.")
            return
        }
        this.rootView = rootView

        // Closing this way leaves pendingSelectIndex at -1, so onDismiss takes its no-pick branch.
        closeButton.setOnClickListener {
            val map = context?.buildStatisticsMap()
            map?.let {
                DatongTracker.bindElement(closeButton, "close_button", map, false)
            }
            dismiss()
        }


        // With no item animator, a highlight change appears at once instead of animating.
        serverListView.itemAnimator = null
        serverListView.isNestedScrollingEnabled = true
        val dp12 = this.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        serverListView.layoutManager = TagFlowLayoutManager(
            10,
            dp12,
            dp12,
            null
        )
        serverListView.adapter = ServerSelectAdapter(
            serverList,
            selectedIndex,
            app.booster2.SelectNodeClickListener(this)
        )

        titleView.text = resources.getString(R.string.game_server)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val gameInfo = this.gameInfo
        AppLogger.d(TAG, "onDismiss, position: $selectedIndex, ${gameInfo == null}")
        if (gameInfo == null) {
            return
        }

        // The manager is fetched or created from the game's type and package name.
        val type = gameInfo.getSolteZoType()
        val simpleGameInfo = SimpleGameInfo(gameInfo.getPackageName())
        val manager = SolteZoManager.SolteZoManagerFactory.getOrCreateManager(type, simpleGameInfo)
        AppLogger.d(TAG, "manager: ${manager.hashCode()}")
        // A new pick was made. The node is switched, and acceleration restarts only when forced or
        // while the manager is still Connecting.
        if (pendingSelectIndex != -1) {
            // A re-pick of the current index is ignored only while the current server is valid.
            // Otherwise it falls through and the node is switched.
            if (selectedIndex == pendingSelectIndex) {
                // 点击了选中状态的, 不做处理.
                if (gameInfo.getCurrentServer().isValid()) {
                    FirebaseLog.log(TAG, "点击选中相同, 不做操作.")
                    return
                }
            }
            selectedIndex = pendingSelectIndex
            manager.changeNode(selectedIndex)
            FirebaseLog.log(TAG, "准备切换view")
            if (forceConnectNewNode || (manager.statusHolder.status is SolteZoStatus.Connecting)) {
                manager.start(userLeftTime,
                    StartSolteZoSource.NodeDialog(lastStartSource), emptyMap(), false)
            }
        } else {
            // Closed without a pick, so the current index is applied again. A start happens only
            // when forced and the status is neither Connecting nor Prepare. For example, forced
            // with Connecting does not restart here, though the pick branch would restart.
            manager.changeNode(selectedIndex)
            val managerStatus = manager.statusHolder.status
            if (managerStatus !is SolteZoStatus.Connecting && managerStatus !is SolteZoStatus.Prepare && forceConnectNewNode) {
                manager.start(userLeftTime, StartSolteZoSource.NodeDialog(lastStartSource), emptyMap(), false)
            }
        }
    }



    private inner class SelectNodeClickListener {
        /**
         * A tap on the already selected position does nothing. Any other tap is stored as pending
         * and dismisses the sheet, so the actual switch happens in onDismiss.
         */
        fun onItemClick(view: View?, position: Int, payEntity: ServerInfo?) {
            if (selectedIndex != position) {
                FirebaseLog.log(TAG,
                    "onItemClick selectedIndex: ${selectedIndex},${position},${context == null}")
                pendingSelectIndex = position

                context?.let {
                    val statisticsMap = it.buildStatisticsMap()
                    if (payEntity != null && gameInfo != null) {
                        // The value is the tapped server's English name, a comma, then the current
                        // server's English name.
                        statisticsMap["booster_area"] =
                            payEntity.getEnName() + "," + gameInfo?.getCurrentServer()?.getEnName()
                    }

                    DatongTracker.bindElement(
                        view!!, "booster_switch_area_list", statisticsMap, false
                    )
                }

                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These reads use the keys and defaults that show writes.
        gameInfo = arguments?.getParcelable<GameInfo>("server_game_info")
        userLeftTime = arguments?.getLong("user_left_time", 1L) ?: 1L
        forceConnectNewNode = arguments?.getBoolean("force_connect_new_node", false) ?: false
        lastStartSource = arguments?.getParcelable<StartSolteZoSource>("last_start_source")

        val gameInfo = this.gameInfo
        // A null gameInfo dismisses the sheet, but the method still goes on to build the view.
        if (gameInfo == null) {
            dismiss()
        } else {
            val mutableList = mutableListOf<ServerInfo>()
            // Only valid servers are listed, so list indices can differ from getSelectableServer's
            // indices.
            gameInfo.getSelectableServer().forEach { if (it.isValid()) mutableList.add(it) }
            serverList = mutableList

            // This is the last index. For an empty list it is -1, and the loop is skipped.
            val size = serverList.size - 1
            if (size >= 0) {
                for (i in 0..size) {
                    // If several servers share the current key, the last one wins. With no match,
                    // selectedIndex keeps its earlier value.
                    if (serverList[i].getServerKey() == gameInfo.getCurrentServer().getServerKey()) {
                        selectedIndex = i
                    }
                }
            }
        }

        // An empty list, from a null game or no valid servers, dismisses the sheet.
        if (serverList.isEmpty()) {
            dismiss()
        }

        // The base class inflates the layout. The closeButton access below relies on it having
        // called bindViews by then.
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val element = (onCreateView?.context ?: context).buildStatisticsMap()
        if (onCreateView != null) {
            DatongTracker.bindPage(onCreateView, "booster_service_pop",
                "booster_service_pop", null)
            DatongTracker.bindElement(onCreateView, "scene",
                onCreateView.context.buildStatisticsMap(), false)
            DatongTracker.bindElement(closeButton, "close_button",
                element, false)
        }
        FirebaseLog.log(TAG, "onCreateView: 收集到的数据: $serverList, $selectedIndex")
        FragmentHooks.onFragmentViewCreated(this, onCreateView)
        return onCreateView
    }
}
