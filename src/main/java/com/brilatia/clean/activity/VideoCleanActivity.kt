/*
 * Shows the video-clean screen: it hides its header and list container at creation, then on each
 * resume either starts video garbage detection or asks for storage permission first. If the user
 * denies permission, the screen closes and opens the clean main page instead. View references are
 * looked up lazily from the layout. initData watches the view model's detection count through
 * VideoCleanObserver, chooses night or day backgrounds, and registers the back and recycle-bin
 * buttons with DatongTracker. Every touch event and configuration change is also passed to
 * ClickTracker.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import permission.PermissionResultListener
import compat.ColorResolver
import com.brilatia.aegon.app.activity.ButtonClickListener2
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.web.jsbridge.ApJsApiVideoCleanDispatcher
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.picturevideoclean.VideoCleanViewModel
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.brilatia.clean.widget.QuickCleanerEnter
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import app.filetools.CleanStats
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker
import app.clean.ViewUtils.hideView

class VideoCleanActivity : BaseActivity() {
    @JvmField var pendingRefresh = false
    
    val viewModel: VideoCleanViewModel by lazy { ViewModelProvider(this)[VideoCleanViewModel::class.java] }
    
    /**
     * The view is looked up on first access and the result is cached, including a null one, so no
     * lazy view may be read before the layout is set.
     */
    private val recycleBinButton by lazy { 
        findViewById<ImageView>(R.id.recycle_bin_button) 
    }
    
    val titleView by lazy { 
        findViewById<Toolbar>(R.id.toolbar) 
    }
    
    /**
     * A private delegated property gets a generated getter, and this name keeps it from clashing
     * with the explicit getHeaderView() below.
     */
    @get:JvmName("headerViewRef")
    private val headerView by lazy { 
        findViewById<View>(R.id.header) 
    }
    
    val loadingView by lazy { 
        findViewById<View>(R.id.loadingView) 
    }
    
    /** The scanned size's number and, beside it, its unit. */
    val sizeView by lazy { 
        findViewById<TextView>(R.id.tv_size) 
    }

    val roundFrameLayout by lazy { 
        findViewById<TextView>(R.id.round_frame_layout) 
    }
    
    private val backgroundImageView by lazy { 
        findViewById<AppCompatImageView>(R.id.iv_background_image) 
    }
    
    private val appBarLayout by lazy { 
        findViewById<AppBarLayout>(R.id.appBarLayout) 
    }
    
    /**
     * Renamed for the same reason as headerView, since getContainerView() is declared explicitly.
     */
    @get:JvmName("containerViewRef")
    private val containerView by lazy { 
        findViewById<ViewGroup>(R.id.container) 
    }
    
    val contentView by lazy { 
        findViewById<QuickCleanerEnter>(R.id.content) 
    }
    
    val descriptionView by lazy { 
        findViewById<PictureVideoGarbagePreview>(R.id.tv_description) 
    }
    
    val footerView by lazy { 
        findViewById<PictureVideoGarbagePreview>(R.id.tv_footer) 
    }
    
    private val backgroundView by lazy { 
        findViewById<View>(R.id.background) 
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_clean
    }

    override fun getPageName(): String {
        return "page_video_img_cleaning"
    }

    override fun initViews() {
        super.initViews()
        // The 132dp value is converted to pixels through AttrUtils before it becomes the header's
        // minimum height.
        getHeaderView().minimumHeight = (AttrUtils.dpToPx(132f)).toInt()
        getToolbar().setNavigationOnClickListener(ButtonClickListener2(this, 5))
        getToolbar().apply {
            setTitleTextColor(AttrUtils.getThemeColor(R.attr.title_text_color, this@VideoCleanActivity))
            title = getString(R.string.video_clean)
        }
        // The listener gets this activity, so scrolling the app bar can act on the activity's
        // views.
        appBarLayout.addOnOffsetChangedListener(VideoCleanOffsetListener(this))
        // A new ApJsApiVideoCleanDispatcher is built on each click and invoked with the clicked
        // view.
        recycleBinButton.setOnClickListener { ApJsApiVideoCleanDispatcher(this, 1)(it) }
    }

    override fun getPageId(): Long {
        return 6199L
    }

    override fun initData() {
        // Detection count updates reach VideoCleanObserver only while this activity's lifecycle is
        // active, through the wrapper.
        viewModel.detectCount.observe(this, LiveDataObserverWrapper(VideoCleanObserver(this, 0)))

        // Night theme gets a flat color drawable and the night rounded background. Every other
        // mode gets the image resource and the list background.
        if (ThemeUtils.getThemeMode(this) == ThemeStyle.Night) {
            backgroundImageView.setImageDrawable(ColorDrawable(ColorResolver.getColor(
                this, R.color.window_light_background_night
            )))
            ViewSetters.k(R.drawable.bg_fragment_round_corner_night, getContainerView())
        } else {
            backgroundImageView.setImageResource(R.drawable.bg_activity_video_clean)
            ViewSetters.k(R.drawable.bg_audio_clean_list, getContainerView())
        }
        
        // The cast to View throws if the value read for the toolbar's "mNavButtonView" path is
        // null or not a View.
        val mNavButtonView = FieldPathReader.getFieldByPath(getToolbar(), "mNavButtonView") as View
        DatongTracker.bindElement(mNavButtonView, "back", false)
        DatongTracker.reportExposure(mNavButtonView)
        DatongTracker.bindElement(recycleBinButton, "recycle_bin_button", false)
        DatongTracker.reportExposure(recycleBinButton)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The tracker sees the event both before and after it is dispatched.
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        // The second call passes the result from the real dispatch, with the last flag set to
        // false.
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun initStatusBar() {
        applyFullScreenStatusBar()
        ThemeUtils.applyNavigationBarTheme(this)
        // Light status-bar mode is applied only outside night mode.
        if (!ThemeUtils.isNightMode(this)) {
            StatusBarUtils.setLightMode(this)
        }
    }

    fun applyFullScreenStatusBar() {
        StatusBarUtils.setTranslucent(this, true)
    }

    fun getHeaderView(): View {
        return headerView
    }

    fun getToolbar(): Toolbar {
        return titleView
    }

    fun getContainerView(): ViewGroup {
        return containerView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both views start hidden. Nothing in this class shows them again, so any later display is
        // left to other code, such as the offset listener or the observer.
        getContainerView().hideView()
        getHeaderView().hideView()
    }

    /**
     * This runs on every resume. Coming back to the screen with permission already granted
     * therefore starts another detection coroutine, tied to lifecycleScope.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionDialogHelper.hasStoragePermission()) {
            lifecycleScope.launch { StartVideoGarbageDetectCoroutine(this@VideoCleanActivity) }
            return
        }
        CleanStats.requestStoragePermission(this, object : PermissionResultListener {
            override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, dialogFix: Boolean) {
                AppLogger.e("VideoCleanActivityLog", "grantPermissions: $grantPermissions, $dialogFix $requestCode")
                lifecycleScope.launch { StartVideoGarbageDetectCoroutine(this@VideoCleanActivity) }
            }

            override fun onPermissionsDenied(requestCode: Int, grantPermissions: ArrayList<String>, dialogFix: Boolean) {
                AppLogger.e("VideoCleanActivityLog", "grantPermissions: $grantPermissions, $dialogFix $requestCode")
                // The activity finishes before the clean main page opens. That page receives
                // "hasRejectedPermission" = "1" so it can tell the user refused.
                finish()
                AppNavigator.openCleanMain(this@VideoCleanActivity, mutableMapOf("hasRejectedPermission" to "1"))
            }
        })
    }

    companion object {
        const val REQUEST_CODE = 0
        const val DEFAULT_FLAG = 0
    }
}
