/*
 * Custom toolbar for the app detail screen that inflates its own layout, colours its title, search
 * icon, download entry and menu icons for the current theme, and sets the host activity's status
 * bar colour. The host activity is taken from the context at construction, either directly or
 * through one ContextWrapper layer. If it is not found, it stays null and the status bar work is
 * skipped. setCoordinatorLayout is called separately: it finds the app bar, sets light status bar
 * icons and tints the back icon. The OptimizeListener scan callbacks do not change the toolbar.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brilatia.aegon.app.activity.ButtonClickListener4
import com.brilatia.aegon.oneopti.optimize.OptimizeListener
import com.brilatia.aegon.oneopti.optimize.ScanResult
import com.brilatia.aegon.pages.ViewClickHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import compat.ColorResolver
import statusbar.StatusBarUtils

class CommunityAppDetailToolbar(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs, DEFAULT_VALUE), OptimizeListener {

    /**
     * Stays null when the context is neither the activity nor a ContextWrapper directly wrapping
     * it, so every use below is guarded with ?.let.
     */
    @JvmField var activity: AppDetailV2Activity? = null
    val toolbarTitle: TextView

    private var appBarLayout: AppBarLayout? = null

    /**
     * These Lazy holders are declared above init so they already exist when init reads backRoot;
     * the findViewById itself is deferred to first access, which comes after the layout is
     * inflated.
     */
    private val backIvLazy = lazy { findViewById<ImageView>(R.id.back_iv) }
    private val backRootLazy = lazy {
        findViewById<RoundFrameLayout>(R.id.back_root)
    }

    var expanded: Boolean = false

    init {

        if (context is AppDetailV2Activity) {
            activity = context
        } else if (context is ContextWrapper) {
            // Only one wrapping level is unwrapped, so a deeper wrapper chain leaves activity
            // null.
            when (val baseContext = context.baseContext) {
                is AppDetailV2Activity -> activity = baseContext
            }
        }

        // With a non-null root, inflate attaches the layout to this toolbar, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.activity_app_detail_v2_community_toolbar, this)
        toolbarTitle = findViewById(R.id.toolbar_title_tv)

        val downloadEntryView = findViewById<DownloadEntryView>(R.id.app_detail_download_entry)
        val searchIv = findViewById<ImageView>(R.id.search_btn)?.apply {
            setOnClickListener(ButtonClickListener4(context, 3))
        }
        DatongTracker.setElementId(searchIv, "search_button", false)

        //判断是夜间模式还是白天模式
        val toolbarColor = if (ThemeUtils2.isNightTheme) {
            ColorResolver.getColor(
                context,
                R.color.card_gray_background
            )
        } else {
            Color.BLACK
        }
        // Night theme uses the card gray colour for foreground content and day uses black; this
        // one colour tints the title, search icon, download entry and menu icons.
        toolbarTitle.setTextColor(toolbarColor)
        ViewUtils.setTintedImage(searchIv, R.drawable.ic_search_24, toolbarColor)
        downloadEntryView?.setIconColor(toolbarColor)
        tintMenuIcons(toolbarColor, menu)

        // Chosen by ThemeUtils2.isNightTheme: night window background at night, card gray by day;
        // the light-icon call below follows ThemeUtils.isNightMode(context) instead.
        val statusBarColor = if (ThemeUtils2.isNightTheme) ColorResolver.getColor(
            context,
            R.color.window_light_background_night
        )
        else ColorResolver.getColor(
            context,
            R.color.card_gray_background
        )
        activity?.let {
            ThemeUtils.setStatusBarColor(it, statusBarColor)
            if (!ThemeUtils.isNightMode(context)) {
                StatusBarUtils.setLightStatusBar(
                    it
                )
            }
        }
        DatongTracker.setElementId(searchIv, "search_button", false)

        backRoot.setOnClickListener(ViewClickHandler(this, 4))
    }

    /**
     * Replaces each item's icon with the result of ThemeUtils2.tintDrawable. A null menu returns
     * at once, and items with no icon are set to null again, so they keep none.
     */
    fun tintMenuIcons(color: Int, menu: Menu?) {
        if (menu == null) {
            return
        }
        val size: Int = menu.size()
        for (i in 0 until size) {
            menu.getItem(i)?.let { item ->
                val icon = item.icon
                item.icon = icon?.let {
                    ThemeUtils2.tintDrawable(it, color)
                }
            }
        }
    }

    /**
     * Both views are looked up on first use and then cached by their Lazy holders, so later reads
     * do not search the hierarchy again.
     */
    private val backIv by backIvLazy
    private val backRoot: RoundFrameLayout
        get() = backRootLazy.value
    /**
     * Scan callbacks change nothing here; the three that take result lists forward to
     * OptimizeListener's default implementations.
     */
    override fun onScanStarted() {
    }

    override fun onOptimizationFound(foundCount: Int) {
    }

    override fun onScanError(errorCode: Int, results: List<ScanResult>) {
        super.onScanError(errorCode, results)
    }

    override fun onScanFinished(percentage: Int, finished: List<ScanResult>) {
        super.onScanFinished(percentage, finished)
    }

    override fun onScanCanceled(canceled: List<ScanResult>) {
        super.onScanCanceled(canceled)
    }

    override fun onScoreUpdated(newScore: Int) {
    }

    /**
     * A null argument or a missing id leaves appBarLayout null, and the final call is then
     * skipped. The light status bar flag is OR-ed in so other systemUiVisibility flags are kept,
     * and it is set only on API 23 and above outside night mode.
     */
    fun setCoordinatorLayout(coordinatorLayout: CoordinatorLayout?) {
        appBarLayout =
            coordinatorLayout?.findViewById<AppBarLayout>(R.id.app_detail_app_bar_layout)

        //设置状态栏字体颜色
        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ThemeUtils.isNightMode(context)) {
                activity.window?.decorView?.let { decorView ->
                    decorView.systemUiVisibility =
                        (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
        }
        backIv.setColorFilter(resources.getColor(R.color.gray_color_level1))
        // setWillNotDraw(true) marks the app bar as drawing nothing of its own, so its onDraw is
        // skipped.
        appBarLayout?.setWillNotDraw(true)

    }

    companion object {
        /**
         * Passed as defStyleAttr; 0 means no default style attribute is resolved from the theme.
         */
        const val DEFAULT_VALUE = 0
    }
}
