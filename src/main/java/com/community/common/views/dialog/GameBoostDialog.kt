/*
 * Game-acceleration guide dialog that runs a ten-second countdown and shows the game name, a
 * Glide-loaded icon, a boost button and two ways to close. Four parameter maps share the pop type,
 * scene and package name, and differ only in the reported element. show() sends one impression per
 * map, and an expired countdown reports a close. Clicks are handled by separate listener classes
 * that receive this dialog. A popup limiter, shared by every instance, has a use consumed on show
 * while it still permits showing.
 */
package com.community.common.views.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.community.common.views.downloadbutton.CommunityDownloadButton
import popuplimit.PopupLimiter

/**
 * 游戏加速引导弹窗。
 */
@Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
class GameBoostDialog(
    activity: AppCompatActivity,
    currentGame: String,
    scene: Long,
    val clickListener: CommunityDownloadButton.ClickListener
) : BaseCountDownDialog(activity) {

    /**
     * Read by initView for the title and description, so it has to be assigned before initView
     * runs.
     */
    var gameName = ""

    /** 回调接口，供外部监听弹窗交互事件 */
    interface BoostDialogCallback { fun onCountDownFinished(); fun onDismissRequested() }
    companion object{
        /**
         * Created lazily once and shared by all instances of the dialog, keyed by a fixed string
         * with a limit argument of 1.
         */
        private val popupLimiter by lazy { PopupLimiter("BOOSTER_GAME_POP_LIMIT", 1) }
    }
    private val popParams = hashMapOf<String,Any>("report_element" to "pop","eid" to "pop","pop_type" to "game_booster_guide","scene" to scene,"package_name" to currentGame)
    val openParams = hashMapOf<String,Any>("report_element" to "open_directly","eid" to "open_directly","pop_type" to "game_booster_guide","scene" to scene,"package_name" to currentGame)
    internal val boosterParams = hashMapOf<String,Any>("report_element" to "booster_button","eid" to "booster_button","pop_type" to "game_booster_guide","scene" to scene,"package_name" to currentGame)
    val closeParams = hashMapOf<String,Any>("report_element" to "close_button","eid" to "close_button","pop_type" to "game_booster_guide","scene" to scene,"package_name" to currentGame)

    private val shortTitleView by lazy { findViewById<TextView>(R.id.tv_msg) }
    private val longTitleView by lazy { findViewById<TextView>(R.id.v_widget_menu) }
    private val iconView  by lazy { findViewById<ImageView>(R.id.iv_port_button) }
    private val boostButton  by lazy { findViewById<TextView>(R.id.tv_boost) }
    private val descriptionView  by lazy { findViewById<TextView>(R.id.tv_no_boost) }
    private val closeButton by lazy { findViewById<View>(R.id.iv_close) }

    override fun getLayoutResId(): Int = R.layout.dialog_cmty_game_boost

    override fun initCountDown() {
        super.initCountDown()
        setCountDown(10 * 1000L, object : BaseCountDownDialog.CountDownListener {
            override fun onCountDownFinished() = run {
                // close_type 1 marks a close caused by the countdown running out. It is written
                // into the shared closeParams map, so it stays there for any later report that
                // uses that map.
                closeParams["close_type"] = 1
                DatongTracker.track("dt_clck", closeParams)
            }
        })
    }

    override fun initView() {
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(null)
        setCanceledOnTouchOutside(false)

        // 设置关闭按钮点击事件
        closeButton.setOnClickListener { CloseClickListener(this, it).onClick(it) }
        // A 14-character name goes to the short title view, while a 15-character name switches to
        // the long one.
        if (gameName.length >= 15) {
            shortTitleView.visibility = View.GONE
            longTitleView.visibility = View.VISIBLE
            longTitleView.text = gameName
        } else {
            shortTitleView.visibility = View.VISIBLE
            longTitleView.visibility = View.GONE
            shortTitleView.text = gameName
        }
        Glide.with(activity)
            .load("https://image.cdn.example/v2/user/admin/YWRtaW5fZ2FtZV9ib29zdF9kaWFsb2dfaW1nLnBuZ18xNzIzMTAzODU5Njcz/image.png?fakeurl=1")
            .into(iconView)
        boostButton.setOnClickListener { BoostClickListener(this).onClick(it) }
        descriptionView.text = context.getString(R.string.game_boost_no_boost_text, gameName)
        // The description text closes the dialog exactly as the close button does, passing the
        // tapped view to CloseClickListener.
        descriptionView.setOnClickListener { CloseClickListener(this, it).onClick(it) }
    }

    override fun show() {
        super.show()
        // Records one use against the limiter only when it still allows showing.
        if(popupLimiter.canShow()) {
          popupLimiter.requestConsume()
        }
        // One impression is sent for the dialog itself and one for each of its three controls.
        DatongTracker.track("dt_imp", popParams)
        DatongTracker.track("dt_imp", openParams)
        DatongTracker.track("dt_imp", boosterParams)
        DatongTracker.track("dt_imp", closeParams)
    }
}
