/*
 * Fills a boost card from the card's view model tags and game manager. It shows or hides the
 * bottom panel, the server node picker, the animated icon, the title and the description, and it
 * attaches exposure and click reporting. A subclass inflates its layout through setContentView and
 * calls bindCard before the first updateView. Both steps are needed: the views are found lazily by
 * id, and solteZoCard is lateinit. updateView can run many times; the only state kept between
 * calls is whether the icon animation has already been started.
 */
package app.soltezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.brilatia.aegon.statistics.datong.reportExtensionEntity
import com.brilatia.aegon.statistics.datong.setViewExposePolicy
import com.brilatia.aegon.statistics.datong.setViewReportPolicy
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.zendedex.community.R
import com.community.common.utils.lottie.BoostingAnimationLoader

import report.ExposePolicy
import report.ReportPolicy

/**
 * 游戏加速卡片视图的基类：绑定卡片，并按配置更新节点、图标、标题和描述
 */
abstract class BaseSolteZoView :FrameLayout{

    /**
     * Each lazy view is looked up once and cached, so it must first be read after setContentView
     * has inflated a layout that holds these ids.
     */
    val bottomPartContainer: LinearLayout by lazy {
        findViewById(R.id.boost_panel_layout)
    }

    val divLine:LinearLayout by lazy { findViewById(R.id.div_line) }

    val selectNodeContainer: LinearLayout by lazy {
        findViewById(R.id.ll_select_node)
    }

    val selectNodeTv: TextView by lazy {
        findViewById(R.id.tv_select_country)
    }
    val selectNodeIv: ImageView by lazy {
        findViewById(R.id.iv_detial)
    }

    val icon: LottieAnimationView by lazy { findViewById(R.id.iv_game) }
    val title: TextView by lazy {
      findViewById(R.id.tv_boost_title)
    }
    val desc: TextView by lazy {
        findViewById(R.id.tv_boost_desc)
    }
    val button: View by lazy {
        findViewById(R.id.start_booster_btn)
    }
    val buttonText: TextView by lazy {
        findViewById(R.id.btn_tv)
    }

    /**
     * Set only by bindCard; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var solteZoCard: SolteZoCard

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)


    /**
     * Until updateView installs another listener, a tap on the node picker calls error(), which
     * throws IllegalStateException. cusRoot is not used here.
     */
    open fun bindCard(cusRoot: View, solteZoCard: SolteZoCard) {
            this.solteZoCard = solteZoCard
            selectNodeContainer.setOnClickListener {
                error("获取单节点，服务器状态错误")
            }
    }

    /**
     * Used when exactly one node exists. It replaces any earlier listener with one that does
     * nothing and hides the detail arrow.
     */
    fun resetSelectNode() {
        selectNodeContainer.setOnClickListener {
            //说明已经只有一个节点了
        }
        selectNodeIv.isVisible = false
    }

    /**
     * Inflates the layout with this view as root and attaches it, then makes this view fill its
     * parent in both directions.
     */
    open fun setContentView(
        layoutId: Int
    ){
        LayoutInflater.from(context).inflate(layoutId,this)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 图标动画是否已加载
    private var iconLoaded = false
    /**
     * Requires bindCard to have run, and getTags.data must be non-empty because first() throws
     * NoSuchElementException on an empty list. status, simpleGameInfo and info are not read here.
     */
    open fun updateView(solteZoStatus: SolteZoStatus,
                        simpleGameInfo: SimpleGameInfo,
                        info: GameInfo?){


        val solteZoTags = solteZoCard.viewModel.getTags

        // A missing or empty "btn" extra leaves the button text as it was.
        val cusBtnText = solteZoTags.getAppOpenConfig(0)?.extras?.get("btn") ?: ""
        if (cusBtnText.isNotEmpty()){
            buttonText.text = cusBtnText
        }

        // The bottom panel and divider are shown only when "more_card" is exactly "1". A missing
        // value defaults to "0", so they are hidden.
        val nodeShowCardStr = solteZoTags.getAppOpenConfig(0)?.extras?.get("more_card") ?: "0"

        bottomPartContainer.isVisible = nodeShowCardStr == "1"
        divLine.isVisible = nodeShowCardStr == "1"

        // true 表示不显示节点
        val proxyNodeShowStatus = with(solteZoCard.viewModel) {
            val solteZoManager = solteZoCard.solteZoManager
            val cusData = solteZoTags.getAppOpenConfig(0)?.extras?.get("server_choose") ?: "0"
            // Yields false, which means show, only when the manager and gameInfo exist,
            // "server_choose" is "1" and hasValidServer() returns true. For example,
            // "server_choose" = "0" hides the picker even when valid servers exist.
            when {
                solteZoManager == null -> {
                    true
                }
                solteZoManager.gameInfo == null -> {
                    true
                }
                cusData == "1" && solteZoManager.gameInfo?.hasValidServer() == true -> {
                //展示节点
                    false
                }
                else -> {
                //不展示节点
                    true
                }
            }
        }

        if (proxyNodeShowStatus){
            //不显示node view
            selectNodeContainer.isVisible = false
        }else{
            //都要显示，分为单node,多node
            selectNodeContainer.isVisible = true
            // If this list is null, run is skipped and the container stays visible with its
            // current text and listener.
            val serverInfoList =  solteZoCard.solteZoManager?.gameInfo?.getSelectableServer() // 获取当前游戏可用节点信息
            serverInfoList?.run {

                when{
                    // An empty list overrides the earlier decision and hides the picker.
                    size < 1 -> {
                        selectNodeContainer.isVisible = false

                    }
                    // With one node, the name shown is the current server's name, falling back to
                    // an empty string, and the picker is made non-interactive.
                    size == 1 -> {
                        selectNodeTv.text = solteZoCard.solteZoManager?.gameInfo?.getCurrentServer()?.getServerName() ?: ""
                        resetSelectNode()
                    }
                    else -> {
                        // With two or more nodes, a valid current server shows its name. Otherwise
                        // the generic choose_server text appears. A tap opens the server list, and
                        // the arrow is shown.
                        val isNodeValid = solteZoCard.solteZoManager?.gameInfo?.getCurrentServer()?.isValid() == true
                        if (isNodeValid){
                             solteZoCard.solteZoManager?.gameInfo?.getCurrentServer()?.getServerName()?.let {
                                 selectNodeTv.text = it
                             }
                        }else{
                            //显示默认文字
                            selectNodeTv.text = context.getString(R.string.choose_server)
                        }
                        selectNodeContainer.setOnClickListener {
                            solteZoCard.viewModel.intentServerList()
                        }
                        selectNodeIv.isVisible = true
                    }
                }

            }

        }




        // An empty or null icon URL hides the icon. Otherwise the icon is shown and the animation
        // loads on the first call only.
        val iconPic = solteZoCard.viewModel.getTags.data.first().iconUrl ?: ""
        if (iconPic.isEmpty()){
            icon.isVisible = false
        }else{
            icon.isVisible = true
            // 首次加载动画，之后只设置循环播放
            if (iconLoaded){
                icon.repeatCount = LottieDrawable.INFINITE
            }else{
                // Uses the lifecycle scope when the view's context is a LifecycleOwner, so the
                // load is tied to that lifecycle. Otherwise a new IO scope is created.
                val scope = if (icon.context is LifecycleOwner) {
                    (icon.context as LifecycleOwner).lifecycleScope
                } else {
                    CoroutineScope(Dispatchers.IO)
                }
                scope.launch {
                    BoostingAnimationLoader.setLottieBoosterAnim(icon,null )
                }
                // The flag is set as soon as the load is launched, not when it finishes, so a
                // quick second update only sets INFINITE repeat and does not start a second load.
                iconLoaded = true
            }
        }

        // The title and description each hide their view when empty and otherwise show the text.
        val cusText = solteZoCard.viewModel.getTags.data.first().title ?: ""
        if (cusText.isEmpty()){
            title.isVisible = false
        }else{
            title.isVisible = true
            title.text = cusText
        }

        val cusDesc = solteZoCard.viewModel.getTags.data.first().description ?: ""
        if (cusDesc.isEmpty()){
            desc.isVisible = false
        }else{
            desc.isVisible = true
            desc.text = cusDesc
        }

        // Every update applies REPORT_ALL expose and report policies again and tags the picker and
        // the button with the card's reportMap under their own ids.
        val extMap = solteZoCard.reportMap

        selectNodeContainer.apply {
            setViewExposePolicy(ExposePolicy.REPORT_ALL)
            setViewReportPolicy(ReportPolicy.REPORT_ALL)
            reportExtensionEntity("choose_server",extMap,false)
        }
        button.apply {
            setViewReportPolicy(ReportPolicy.REPORT_ALL)
            setViewExposePolicy(ExposePolicy.REPORT_ALL)
            reportExtensionEntity("booster_button",extMap,false)
        }

    }

}
