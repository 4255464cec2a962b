/*
 * Builds the user home screen. Views are found lazily by id and are public so that helper
 * listeners built with this activity can reach them. initViews makes the status bar transparent,
 * picks the status-bar icon colour from night mode, and wires the back, profile and login/register
 * clicks. It also registers a user-status receiver, attaches scroll and insets listeners, and
 * hides the header fade view at once. onDestroy hands that receiver to ThemeAndBroadcastUtils.g,
 * and touches and configuration changes are reported to the click tracker.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.event.UserStatusEvent
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.CompatScrollView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.android.material.tabs.TabLayout
import tracking.ClickTracker
import statusbar.StatusBarUtils

class UserHomeActivity : BaseActivity(), UserStatusEvent.LoginStateListener {

    /**
     * Each lookup runs on first access, which must come after the layout is set; helper listeners
     * read these views directly, for example paddedContainer in the insets listener.
     */
    val headerView by lazy { findViewById<View>(R.id.layout_header) }
    val backButton by lazy { findViewById<ImageView>(R.id.iv_back_home) }
    val nameView by lazy { findViewById<TextView>(R.id.tv_name) }
    val avatarView by lazy { findViewById<ImageView>(R.id.iv_avatar) }
    val loginView by lazy { findViewById<TextView>(R.id.tv_login) }
    val registerView by lazy { findViewById<TextView>(R.id.tv_register) }
    val levelView by lazy { findViewById<TextView>(R.id.tv_level) }
    val followView by lazy { findViewById<TextView>(R.id.tv_follow) }
    val fansView by lazy { findViewById<TextView>(R.id.tv_fans) }
    val postView by lazy { findViewById<TextView>(R.id.tv_post) }
    val coinView by lazy { findViewById<TextView>(R.id.tv_coin) }
    val settingsEntry by lazy { findViewById<TextView>(R.id.item_settings) }
    val messageEntry by lazy { findViewById<TextView>(R.id.item_message) }
    val favoriteEntry by lazy { findViewById<TextView>(R.id.item_favorite) }
    val historyEntry by lazy { findViewById<TextView>(R.id.item_history) }
    val downloadEntry by lazy { findViewById<TextView>(R.id.item_download) }
    val orderEntry by lazy { findViewById<TextView>(R.id.item_order) }
    val couponEntry by lazy { findViewById<TextView>(R.id.item_coupon) }
    val vipEntry by lazy { findViewById<LinearLayout>(R.id.vip_enter_layout) }
    val toolbarView by lazy { findViewById<Toolbar>(R.id.tool_bar) }
    val insetsView by lazy { findViewById<View>(R.id.tool_bar_drag_area) }
    val bannerView by lazy { findViewById<RecyclerView>(R.id.banner_list) }
    val scrollView by lazy { findViewById<CompatScrollView>(R.id.scroll_content) }
    val paddedContainer by lazy { findViewById<LinearLayout>(R.id.ll_user_home_content) }
    val headerFadeView by lazy { findViewById<View>(R.id.header_fade) }
    val tabView by lazy { findViewById<TabLayout>(R.id.tab_center_area) }
    /**
     * Created on first access, which is the register() call in initViews, and read again in
     * onDestroy.
     */
    val statusReceiver by lazy { UserStatusEvent.Receiver(this, this) }

    var scrollOffset = 0

    override fun getLayoutId(): Int = R.layout.activity_user_home

    override fun initViews() {
        StatusBarUtils.setTransparent(this, true)
        // Night mode uses light status bar icons, day mode dark ones
        if (ThemeUtils.isNightMode(this)) {
            // The light-status-bar flag exists from API 23; on older versions the icon colour is
            // left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window?.decorView?.let {
                    var flag = it.systemUiVisibility
                    // Only the light-status-bar bit is cleared and other visibility flags survive,
                    // e.g. 0x2400 becomes 0x0400.
                    flag = flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    it.systemUiVisibility = flag
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window?.decorView?.let {
                    var flag = it.systemUiVisibility
                    // Setting the bit with or keeps any flags already present.
                    flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    it.systemUiVisibility = flag
                }
            }
        }
        backButton.setOnClickListener(UserHomeCloseClickListener(this))
        // One edit listener instance serves both name and avatar; login and register each get
        // their own tracked wrapper around that same instance.
        UserInfoEditClickListener(this).also {
            nameView.setOnClickListener(it)
            avatarView.setOnClickListener(it)
            loginView.setOnClickListener(UserHomeTrackedClickListener(this, it))
            registerView.setOnClickListener(
                UserHomeTrackedClickListener(this, it)
            )
        }
        statusReceiver.register()
        scrollView.onScrollChangedListener = TitleScrollListener(this)
        insetsView.setOnApplyWindowInsetsListener(WindowInsetsPaddingListener(this))
        // A zero duration sends the header fade view straight to transparent and 20 pixels up.
        hideHeaderWithAnimation(0L)
    }


    /**
     * Login-state callbacks from the status receiver do nothing here.
     */
    override fun onChange() {
    }

    override fun onLogin() {
    }

    override fun onLogout() {
    }

    // Reports the touch to the click tracker before and after normal dispatch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        // Reported once before dispatch with a false result and once after with the actual result.
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.trackConfigurationChange(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the receiver's own context together with the receiver, the same instance
        // registered in initViews.
        statusReceiver.let { ThemeAndBroadcastUtils.g(it.context, it) }
    }

    /**
     * Animates alpha to 0 and translation to -20 pixels on an accelerating curve; the duration is
     * in milliseconds.
     */
    fun hideHeaderWithAnimation(duration: Long) {
        headerFadeView.animate()
            .alpha(0f)
            .translationY(-20f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(duration)
            .start()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
