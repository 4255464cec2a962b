/*
 * Runs a cleanup scan of one app package passed in the launching intent and lets the user pick
 * what to delete. onCreate starts AppCleanerManager.scan with the activity as its ScanListener,
 * and every scan callback hops to the UI thread before touching views. Results go to two adapters:
 * a tree of cache nodes and a flat list of the rule's other categories. The running byte count
 * lives in garbageSizeView. The selected total drives the clean button through updateSelectedSize,
 * which is held back while the special list's scanning flag is set.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.brilatia.aegon.garbage.view.GarbageSizeView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.wallet.viewmode.CallbackDispatcher
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.aegon.widgets.treeview.TreeView
import com.brilatia.clean.adapter.appclean.AppSpecialCleanAdapter
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.appcleaner.core.ScanListener
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import file2.FileEntry
import app.bigfile.clean.GarbageTreeAdapter
import garbage2.GarbageSizeUtils
import kotlinx.coroutines.launch
import logging.Logger2
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker
import app.treeview.TreeNode
import app.treeview.TreeViewAdapter

class AppCleanScanActivity : BaseActivity(),
    ScanListener, TreeViewAdapter.NodeToggleListener {

    /**
     * Null when the intent carries no "package_name"; onCreate then finishes the activity before
     * any scan starts.
     */
    val cleanPackageName by lazy {
        intent.getStringExtra("package_name")
    }

    val appName by lazy {
        intent.getStringExtra("app_name") ?: ""
    }

    @JvmField val logger = Logger2("AppCleanScanActivity")

    /**
     * Null when there is no package or the registry has no rule keyed by that package;
     * initSpecialTree then falls back to fixed categories.
     */
    val scanRule by lazy {
        cleanPackageName?.let { AppCleanerManager.ruleRegistry.value.rulesById[it] }
    }


    val rubbishAdapter by lazy {
        GarbageTreeAdapter(this)
    }

    val specialCleanAdapter by lazy {
        AppSpecialCleanAdapter()
    }

    /**
     * Like the other view fields below, this is resolved once on first access, so it must not be
     * read before the content view holds these ids.
     */
    private val treeView by lazy {
        findViewById<TreeView>(R.id.treeView)
    }

    val toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    private val appBarLayout by lazy {
        findViewById<AppBarLayout>(R.id.appBarLayout)
    }

    val garbageSizeView by lazy {
        findViewById<GarbageSizeView>(R.id.garbageSizeView)
    }

    private val subtitleView by lazy {
        findViewById<TextView>(R.id.subtitleView)
    }

    private val cleanButtonLayout by lazy {
        findViewById<RoundFrameLayout>(R.id.cleanButtonLayout)
    }

    val cleanButton by lazy {
        findViewById<TextView>(R.id.cleanButton)
    }

    val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    private val reportView by lazy {
        findViewById<View>(R.id.reportView)
    }

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * Last total computed by updateSelectedSize; it stays 0 until that runs and is reported as
     * clean_size.
     */
    private var totalSize = 0L

    /**
     * Filled by onGroupFound and read by reportCheckedCategories, so it only holds entries once
     * groups have arrived.
     */
    val extraRubbishMap: HashMap<String, RubbishNode> = HashMap()

    /**
     * The tree gets its adapter before initTree sets the toggle listener and restyles the bars.
     * The category report at the end runs before any scan results exist.
     */
    override fun initViews() {
        initToolbar()
        treeView.setAdapter(rubbishAdapter)
        treeView.isNestedScrollingEnabled = false
        initTree()
        initToolBar()
        initSpecialTree()
        DTReportUtils.reportScene(reportView, 6176L)

        // The toolbar's navigation button is only reachable through its private field
        DatongTracker.reportButton(
            FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View, "back", false
        )
        DatongTracker.reportButtonWithParams(
            cleanButton,
            "clean_up_now",
            mutableMapOf("package_name" to (cleanPackageName ?: "")),
            false
        )
        reportCheckedCategories()
        initSubmitView()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_clean_scan
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val targetPackage = cleanPackageName
        // Both null and "" count as missing, so no scan is started for an empty package.
        if (targetPackage.isNullOrEmpty()) {
            finish()
            return
        }
        // The scan is tied to lifecycleScope, so it is cancelled with the activity; its results
        // come back through the ScanListener methods below.
        lifecycleScope.launch {
            AppCleanerManager.scan(
                listOf(targetPackage), this@AppCleanScanActivity, true
            )
        }

        val rule = cleanPackageName?.let { pkg ->
            AppCleanerManager.ruleRegistry.value.rulesById[pkg]
        }

        // The mode is picked from the rule's definitions: a definition with path "Cache" selects
        // tree mode 1 and marks the list as scanning, so toggles are ignored until
        // onScanStateChanged clears the flag. Any other rule gets mode 2 with scanning off. In
        // both branches the progress bar is shown and the counter starts at 0.
        if (rule?.rubbish?.any { it.path == "Cache" } == true) {
            // The adapter is only refreshed when the mode actually changes.
            if (rubbishAdapter.itemMode != 1) {
                rubbishAdapter.itemMode = 1
                rubbishAdapter.notifyDataSetChanged()
            }
            specialCleanAdapter.scanning = true
            specialCleanAdapter.notifyDataSetChanged()
            progressBar.visibility = View.VISIBLE
            garbageSizeView.rubbishSize = 0L
        } else {
            if (rubbishAdapter.itemMode != 2) {
                rubbishAdapter.itemMode = 2
                rubbishAdapter.notifyDataSetChanged()
            }
            specialCleanAdapter.scanning = false
            specialCleanAdapter.notifyDataSetChanged()
            progressBar.visibility = View.VISIBLE
            garbageSizeView.rubbishSize = 0L
        }


    }

    /**
     * Recomputes the button total on return, since selections may have changed on a screen opened
     * from a list row; the root passed in is not used by onNodeToggled.
     */
    override fun onResume() {
        super.onResume()
        onNodeToggled(rubbishAdapter.root)
        specialCleanAdapter.notifyDataSetChanged()
    }

    override fun onItemFound(rule: CleanRule, rubbish: RubbishNode, totalSize: Int) {
        // Scan callbacks touch views, so all work is posted to the UI thread: a "Cache" node
        // fills the tree, any other node its tab of the special list.
        this.runOnUiThread(ActivityUpdateRunnable(0, rubbish, this))

    }

    /**
     * Each group refreshes the tabs. Items are keyed by their definition id, so a later item with
     * the same key replaces the earlier map entry. Every item's length is
     * still added to the shown size.
     */
    override fun onGroupFound(rule: CleanRule, rubbishGroup: RubbishGroup) {
        this.runOnUiThread {
            specialCleanAdapter.scanning = true
            specialCleanAdapter.notifyDataSetChanged()
            rubbishGroup.rubbishes.forEach {
                extraRubbishMap[it.define.id] = it
                garbageSizeView.rubbishSize =
                    garbageSizeView.rubbishSize + it.getSize()
            }
        }
    }

    override fun onRuleStarted(rule: CleanRule) {
    }

    /**
     * The counter grows by each scanned file's length as the file comes in, before any group for
     * it is reported.
     */
    override fun onFileScanned(
        rule: CleanRule, rubbishDefine: RubbishDefinition, file: FileEntry, totalSize: Int
    ) {
        this.runOnUiThread {
            garbageSizeView.rubbishSize =
                garbageSizeView.rubbishSize + file.getLength()
            logger.d { "onFileScanned: $file, $totalSize" }
        }
    }

    override fun onScanCompleted() {
    }

    /**
     * Mirrors the scanner's running state into the list adapter; that flag is also the gate that
     * onNodeToggled checks.
     */
    override fun onScanStateChanged(isRunning: Boolean) {
        this.runOnUiThread {
            specialCleanAdapter.scanning = isRunning
            specialCleanAdapter.notifyDataSetChanged()
        }
    }

    override fun onPathScanned(ruleID: String) {
    }

    private fun initToolBar() {
        toolbar.title = getString(R.string.app_clean_title, appName)
        // In night mode the button color comes from the saved theme's indicatorColor, falling back
        // to Green's singColor. In day mode it comes from the theme's singColor, with Green as the
        // default. The tree background is transparent at night and white by day.
        if (GarbageSizeUtils.isNightMode()) {
            treeView.setBackgroundColor(Color.TRANSPARENT)
            subtitleView.setTextColor(
                ColorResolver.resolveColor(
                    context, R.color.subtitle_color_night
                )
            )
            var themeStyle = AppPreferences(context).getTheme()
            val themeColor = themeStyle?.indicatorColor ?: ThemeStyle.Green.singColor
            cleanButtonLayout.delegate?.setNormalColor(ColorResolver.resolveColor(
                context, themeColor
            ))
        } else {
            var themeStyle = AppPreferences(context).getTheme()
            themeStyle = themeStyle ?: ThemeStyle.Green

            cleanButtonLayout.delegate?.setNormalColor(ColorResolver.resolveColor(
                context, themeStyle.singColor
            ))
            treeView.setBackgroundColor(Color.WHITE)
        }

    }

    /**
     * Registering as listener makes tree toggles call onNodeToggled.
     */
    private fun initTree() {
        rubbishAdapter.listener = this

        // Moves the app bar's top padding onto the toolbar, so the inset is kept inside the
        // toolbar instead of around the whole bar.
        val top = appBarLayout.paddingTop
        appBarLayout.setPadding(0, 0, 0, 0)
        toolbar.setPadding(0, top, 0, 0)
        appBarLayout.addOnOffsetChangedListener(AppCleanScanOffsetListener(this))
        toolbar.setTitleTextColor(
            AttrUtils.getThemeColor(
                R.attr.title_text_color, this
            )
        )
    }

    private fun initSpecialTree() {
        recyclerView.apply {
            adapter = specialCleanAdapter
            // Vertical scrolling is disabled in the list itself.
            layoutManager = object : LinearLayoutManager(this@AppCleanScanActivity) {
                override fun canScrollVertically(): Boolean = false
            }
            isNestedScrollingEnabled = false
            itemAnimator = null

        }
        val rule = scanRule
        // Without a rule the list shows "Image" and "Video". With one, it shows each definition
        // except id "Cache", labelled by id or else by path. For example, definitions Cache, id
        // "Image" and a null id with path "Docs" give ["Image", "Docs"].
        if (rule == null) {
            specialCleanAdapter.setNewData(listOf("Image", "Video"))
        } else {
            specialCleanAdapter.setNewData(
                rule.rubbish.asSequence().filter { it.id != "Cache" }
                    .map { it.id ?: it.path }.toList()
            )
        }
        // Both report the current selection; a tapped row also opens the list of its files.
        specialCleanAdapter.selectAllCallback = {
            reportCheckedCategories()
        }
        specialCleanAdapter.onNodeClickListener = {
            reportCheckedCategories()
            CallbackDispatcher(this, 1)(it)
        }

    }


    /**
     * Returns early while the list is scanning, so the button total stays unchanged until the scan
     * stops.
     */
    override fun onNodeToggled(treeNode: TreeNode) {
        if (specialCleanAdapter.scanning) {
            return
        }

        updateSelectedSize(rubbishAdapter.selectedSize)
    }

    /** Shows the special-clean total plus [node] selected bytes of the tree on the clean button. */
    fun updateSelectedSize(node: Long) {
        // Example: list total 2048 and node 0 give 2048, so the button is clickable and selected
        // at alpha 1. If both are 0, it is not clickable and is dimmed to 0.6.
        totalSize = specialCleanAdapter.getTotalSize() + node
        cleanButton.isClickable = totalSize > 0L
        cleanButton.isSelected = cleanButton.isClickable
        cleanButton.text = context.getString(
            R.string.delete_select_garbage, GarbageSizeUtils.formatSize(totalSize, "0.#")
        )
        cleanButtonLayout.alpha = if (cleanButton.isSelected) 1f else 0.6f

    }

    private fun initSubmitView() {
        cleanButton.setOnClickListener(ScanCardClickListener(this))

    }

    override fun getPageName(): String {
        return "page_garbage_cleaning_more3"
    }

    /**
     * The tracker is called twice: before dispatch with result false and the flag true, then with
     * the real result and the flag false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(
            this, this.window, ev, false, true
        )
        val result = super.dispatchTouchEvent(ev)
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(
            this, this.window, ev, result, false
        )
        return result
    }

    override fun getSceneId(): Long {
        return 6176L
    }

    /**
     * Adds the id of each tree top-level child and each map entry for which isNoneSelected()
     * returns true, with spaces turned into underscores, so "App Cache" becomes "App_Cache". It
     * sends them comma-joined with the displayed scan size and the last clean total.
     */
    fun reportCheckedCategories() {
        val checkedCategories = mutableListOf<String>()
        rubbishAdapter.rootEntity?.children?.forEach {
            if (it.isNoneSelected()) {
                checkedCategories.add(it.id.replace(' ', '_'))
            }
        }
        extraRubbishMap.values.forEach {
            if (it.isNoneSelected()) {
                checkedCategories.add(it.id.replace(' ', '_'))
            }
        }
        DatongTracker.reportWithParams(
            cleanButton, mutableMapOf(
                "check_category" to checkedCategories.joinToString(","),
                "scan_size" to garbageSizeView.rubbishSize,
                "clean_size" to totalSize
            )
        )
    }

    /**
     * The transparent status bar is set before the theme colors are applied.
     */
    override fun initStatusBar() {
        applyStatusBarAppearance()
        applyThemeBars()
    }

    fun applyThemeBars() {
        ThemeUtils.applyNavigationBarTheme(this)
        // The status bar styling is only applied outside night mode; the navigation bar is themed
        // in both modes.
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.applyStatusBar(this)
        }
    }

    fun applyStatusBarAppearance() {
        StatusBarUtils.setTransparent(this, true)
    }

    /**
     * Configuration changes are passed to the tracker after the default handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.trackConfigurationChange(this, newConfig)
    }

    companion object {

        const val DEFAULT_FLAG = 0b0000
        const val REQUEST_CODE = 0
    }
}
