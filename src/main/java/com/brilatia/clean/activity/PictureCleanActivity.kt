/*
 * Shows the picture and video cleaning screen and starts a storage scan each time it comes to the
 * foreground. onCreate hides the content frame and header. onResume checks storage permission: if
 * permission is held or gets granted, a coroutine runs the view model's detectAllImages; if it is
 * denied, the page closes and the main cleaning page opens instead. initData registers two
 * observers on the file-count LiveData, picks backgrounds for the current theme and binds tracking
 * to the back and recycle-bin buttons. Every touch event is reported to ClickTracker both before
 * and after normal dispatch.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.booster2.StopOrImageClickAction
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.signstuff.apk.ActionDispatcher
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.clean.picturevideoclean.PictureCleanViewModel
import com.brilatia.clean.picturevideoclean.detectAllImages
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.material.appbar.AppBarLayout
import compat.ColorResolver
import kotlinx.coroutines.launch
import permission.PermissionResultListener
import statusbar.StatusBarUtils
import app.filetools.CleanStats
import theme.ThemeStyle
import tracking.ClickTracker
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.setOnClickAction
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.brilatia.clean.widget.QuickCleanerEnter

class PictureCleanActivity : BaseActivity() {
    /**
     * Scoped to this activity through ViewModelProvider, so the same view model survives
     * configuration changes; it is created on first read.
     */
    val viewModel by lazy { ViewModelProvider(this)[PictureCleanViewModel::class.java] }
    private val recycleBinButton by lazy { findViewById<ImageView>(R.id.icon_recycle_bin) }
    private val placeholderView by lazy { findViewById<View>(R.id.status_bar_placeholder) }

    val headerView by lazy { findViewById<View>(R.id.header_layout) }
    val bottomBar by lazy { findViewById<View>(R.id.bottom_bar_layout) }
    val titleBarLayout by lazy { findViewById<View>(R.id.title_bar_layout) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.tool_bar) }
    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.tool_app_bar_layout) }
    val contentContainer by lazy { findViewById<ViewGroup>(R.id.picture_content_frame_layout) }
    /** The scan-done cards, read through their Lazy by the scan observer (signstuff.apk.ActionDispatcher). */
    val quickCleanerEnter = lazy { findViewById<QuickCleanerEnter>(R.id.quick_cleaner_enter) }
    val screenshotPreview = lazy { findViewById<PictureVideoGarbagePreview>(R.id.screenshot_preview) }
    val galleryPreview = lazy { findViewById<PictureVideoGarbagePreview>(R.id.gallery_preview) }
    val duplicatePreview = lazy { findViewById<PictureVideoGarbagePreview>(R.id.duplicate_preview) }
    val cachePreview = lazy { findViewById<PictureVideoGarbagePreview>(R.id.cache_preview) }
    /** The page's view that its scene is reported on. */
    @get:JvmName("sceneViewLazy")
    val scene = lazy { findViewById<View>(android.R.id.content) }
    @JvmField var hasLoaded = false
    private val backgroundImage by lazy { findViewById<AppCompatImageView>(R.id.background_ImageView) }

    override fun getPageName() = "page_video_img_cleaning"

    override fun getPageId() = 6200L

    override fun getLayoutId() = R.layout.activity_picture_clean

    override fun initViews() {
        super.initViews()
        // 132 dp is converted to pixels for the current screen density before it is used as the
        // header's minimum height.
        headerView.minimumHeight = AttrUtils.dpToPx(132f)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        toolbar.setTitleTextColor(
            AttrUtils.getThemeColor(
                R.attr.title_text_color,
                this
            )
        )
        toolbar.title = getString(R.string.picture_clean)
        appBarLayout.addOnOffsetChangedListener(PictureCleanOffsetListener(this))
        // Each click builds a new StopOrImageClickAction for this activity with argument 1 and
        // invokes it with the clicked view.
        recycleBinButton.setOnClickAction { StopOrImageClickAction(this, 1)(it) }
    }

    /**
     * Runs after initViews, so the toolbar setup and listeners are in place before the observers
     * and theme handling below.
     */
    override fun initData() {
        // Registered before the dispatcher observer. LiveData notifies observers in the order they
        // were added, so hasLoaded is already true when the second observer receives the same
        // value.
        viewModel.allFileCountData.observe(this) {
            hasLoaded = true
        }
        viewModel.allFileCountData.observe(this, FunctionObserver(ActionDispatcher(this, 1)))
        // Night mode gets a solid colour drawable as the background image. Every other theme mode
        // falls through to the bitmap background and the light list background.
        when (ThemeUtils.getThemeMode(getActivity())) {
            ThemeStyle.Night -> {
                backgroundImage.setImageDrawable(
                    ColorDrawable(
                        ColorResolver.getColor(
                            context,
                            R.color.window_light_background_night
                        )
                    )
                )
                ViewSetters.k(R.drawable.bg_fragment_round_corner_night, contentContainer)
            }

            else -> {
                backgroundImage.setImageResource(R.drawable.bg_activity_video_clean)
                ViewSetters.k(R.drawable.bg_audio_clean_list, contentContainer)
            }
        }
        // The toolbar's navigation button is private, so it is read by reflection
        val navButton = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
        // Both buttons are bound with the scene set to this page's id and the same false flag, and
        // each exposure is reported right after its binding.
        DatongTracker.bindElement(
            navButton,
            "back", mutableMapOf("scene" to getPageId()), false
        )
        DatongTracker.reportElementExposure(navButton)
        DatongTracker.bindElement(
            recycleBinButton,
            "recycle_bin_button",
            mutableMapOf("scene" to getPageId()),
            false
        )
        DatongTracker.reportElementExposure(recycleBinButton)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ClickTracker.Holder.instance.trackTouchEvent(this, window, ev, false, true)
        // The second call gets the result of normal dispatch through `it`; the first call always
        // passes false and true. Both calls are made even when ev is null.
        return super.dispatchTouchEvent(ev).also {
            ClickTracker.Holder.instance.trackTouchEvent(this, window, ev, it, false)
        }
    }

    override fun initStatusBar() {
        applyImmersiveMode()
        ThemeUtils.applyNavigationBarTheme(this)
        // Dark status-bar icons are requested only outside night mode; in night mode the immersive
        // defaults are left as they are.
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightMode(this)
        }
    }

    fun applyImmersiveMode() {
        StatusBarUtils.setImmersive(this, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lazy lookups run for the first time here, so the layout must already be set when
        // super.onCreate returns.
        contentContainer.hideView()
        headerView.hideView()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so returning from settings with permission granted
        // starts a scan without reopening the page.
        if (PermissionDialogHelper.hasStoragePermission().not()) {
            CleanStats.requestPermission(this, object : PermissionResultListener {
                override fun onPermissionsGranted(
                    requestCode: Int,
                    grantPermissions: List<String>,
                    fromUser: Boolean
                ) {
                    AppLogger.errorLog(
                        "PictureCleanActivityLog",
                        "grantPermissions: $grantPermissions, $fromUser $requestCode"
                    )
                    loadFgImageFiles()
                }

                override fun onPermissionsDenied(
                    requestCode: Int,
                    grantPermissions: ArrayList<String>,
                    fromUser: Boolean
                ) {
                    AppLogger.errorLog(
                        "PictureCleanActivityLog",
                        "grantPermissions: $grantPermissions, $fromUser $requestCode"
                    )
                    // The page finishes first, then the main cleaning page is opened with
                    // hasRejectedPermission set to "1".
                    finish()
                    AppNavigator.openCleanMain(
                        this@PictureCleanActivity,
                        mutableMapOf("hasRejectedPermission" to "1")
                    )
                }
            })
        } else {
            loadFgImageFiles()
        }
    }

    private fun loadFgImageFiles() {
        // lifecycleScope cancels the scan when the activity is destroyed. Each resume launches a
        // new coroutine, so scans can overlap if the page resumes again before a scan ends.
        lifecycleScope.launch {
            viewModel.detectAllImages()
        }
    }

    companion object {
        const val requestCode = 0
    }
}
