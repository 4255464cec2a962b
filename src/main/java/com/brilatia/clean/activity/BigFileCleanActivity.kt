/*
 * Shows the big files found by the shared BigFileScanner, lets the user filter them by a size
 * threshold and a sort order, select them and start deletion. The activity registers cleanCallback
 * with the scanner in onCreate. When the scanner reports a file list, refreshFileList reloads
 * BigFileRepository and posts adapter and selection updates to the main thread. The size and sort
 * choices come from two popups that toggle and exclude each other. Each choice is saved through
 * ShellSettings and read back in loadSettings. Storage permission is checked on every resume, and
 * a scan starts once it is granted.
 */
package com.brilatia.clean.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.IFileScanCallback
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import app.card.BigFileViewLazyGetter
import app.card.ToolbarViewSupplier
import app.bigfile.clean.BigFileAdapter
import app.bigfile.clean.BigFileRepository
import app.filetools.CleanStats
import app.filetools.FileSizeFormatter
import app.handler.MainHandler
import app.community.ui.DispatchRunnable
import app.settings.SettingsManager
import app.shell.ShellSettings
import statusbar.StatusBarUtils
import tracking.ClickTracker
import app.ui.mypage.MyPageDrawableHelper
import permission.PermissionResultListener
import theme.ThemeStyle
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BigFileCleanActivity : BaseActivity(), View.OnClickListener, PermissionResultListener {
    /**
     * The list's adapter is created in initViews and reads its rows from BigFileRepository; the
     * activity only calls notifyDataSetChanged after the repository changes.
     */
    lateinit var bigFiles: RecyclerView
    private lateinit var bigFileAdapter: BigFileAdapter
    lateinit var loadingView: AppDetailLoadingView

    /**
     * Each popup field is non-null only while its popup is shown, because each popup's dismiss
     * listener sets the field back to null; the toggle, back-press and highlight code all rely on
     * this.
     */
    @JvmField var fileSizePopup: PopupWindow? = null
    @JvmField var sortPopup: PopupWindow? = null

    /**
     * Threshold in bytes, 200 × 1024 × 1024 = 209,715,200 by default; it must equal a key of
     * SIZE_AREA_ID_MAP or the lookup in showSizePop fails its `!!`.
     */
    private var fileLengthLevel = 200L * 1024 * 1024
    private var fileSortType = 1L // 1 从大到小

    private lateinit var fileSizeChooser: TextView
    private lateinit var fileSizeChooserImage: ImageView
    private lateinit var sortChooser: TextView
    private lateinit var sortChooserImage: ImageView
    /**
     * When set, the next onResume reloads the list and selection once and then clears it.
     */
    var needsRefresh = false
    private lateinit var myThem: MyPageDrawableHelper

    /**
     * Receives scanner events; only onFileListFound changes what is shown, the other events are
     * just logged.
     */
    private val cleanCallback = object : IFileScanCallback {

        override fun onBigfileFound(i: Long, rubbishInfo: SubBigfileInfo) {
            val sizeText = FileSizeFormatter.format(i)
            AppLogger.log()
        }

        override fun onCleanFinished() {
        }

        // Runs on whatever thread the scanner reports on, which is why refreshFileList posts its
        // UI work to the main handler instead of touching views here.
        override fun onFileListFound(nCount: Int, rubbishList: MutableList<Any?>?) {
            val thread = Thread.currentThread()
            val fileCount = rubbishList?.size;
            val adapterCount = getBigFileAdapter().itemCount;
            val threadStr = thread.toString()
            AppLogger.log()
            refreshFileList()
            MainHandler.get().post(DispatchRunnable(this@BigFileCleanActivity, 2))
        }

        override fun onScanProgress(processproc: Int) {
            AppLogger.log()
        }

        // Returning null means no binder is provided, so the callback is only usable as a plain
        // object passed to the scanner.
        override fun asBinder(): IBinder? {
            return null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigChanged(this, newConfig)
    }

    /**
     * The tracker is called once before and once after the normal dispatch, the second time with
     * the real handled result, so it sees both sides of each touch event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        val handled = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, handled, false)
        return handled
    }

    /**
     * Set when the permission guide is shown, so that the resume after the user grants access
     * starts the scan exactly once.
     */
    var permissionPending = false
    override fun initViews() {
        initToolbar()

        val currentActivity = getActivity()
        val contentView = findViewById<View>(R.id.container)
        myThem = MyPageDrawableHelper(currentActivity, contentView)

        selectAllArea = findViewById<View>(R.id.select_all_area)
        selectFileCount = findViewById<TextView>(R.id.file_count)
        selectFileTotalSize = findViewById<TextView>(R.id.count_size)

        loadingView = findViewById<AppDetailLoadingView>(R.id.file_empty_view)
        bigFileAdapter = BigFileAdapter(this)
        bigFiles = findViewById<RecyclerView>(R.id.files_list)
        selectAllButton = findViewById<TextView>(R.id.select_all)
        deleteButton = findViewById<TextView>(R.id.delete_button)


        bigFiles.layoutManager = LinearLayoutManager(this.context)
        bigFiles.adapter = bigFileAdapter
        selectAllButtonOnClick()

        fileSizeChooser = findViewById<TextView>(R.id.file_size_txt)
        fileSizeChooserImage = findViewById<ImageView>(R.id.file_size_image)
        sortChooser = findViewById<TextView>(R.id.sort_txt)
        sortChooserImage = findViewById<ImageView>(R.id.sort_image)

        fileSizeChooser.setOnClickListener(this)
        fileSizeChooserImage.setOnClickListener(this)
        sortChooser.setOnClickListener(this)
        sortChooserImage.setOnClickListener(this)

        // The flag makes a freshly started load show the loading state even though the scanner may
        // not yet report scanning.
        var flag = false
        if (BigFileScanner.getInstance().mBigFileCache.isEmpty()) {
            flag = true
            val lifecycleCoroutineScope = lifecycleScope
            // Bound to lifecycleScope, so this first load is cancelled if the activity is
            // destroyed before it finishes.
            lifecycleCoroutineScope.launch(Dispatchers.IO) {
                BigFileCleanInitCoroutine().run()
                BigFileRepository.refresh()
            }
        }
        // While a scan or the first load is running, the select-all bar is hidden and the loading
        // view shown; otherwise the cached results are shown at once.
        if (BigFileScanner.getInstance().scanning || flag) {
            selectAllArea.visibility = View.GONE
            loadingView.showLoading(true)
            System.currentTimeMillis()
        } else {
            refreshFileList()
        }

        updateSelectionUi()
        // In night mode the four header text views get the same colour, taken from
        // MyPageDrawableHelper.getTextColor for the current night state.
        if (ThemeUtils.getThemeMode(getActivity()) == ThemeStyle.Night) {
            val compatView = findViewById<View>(R.id.file_select_area)
            com.google.android.gms.measurement.internal.ViewSetters.k(R.drawable.bg_fragment_round_corner_night, compatView)
            val view: TextView? = findViewById(R.id.file_size_txt)
            if (view != null) {
                val color = this@BigFileCleanActivity.getResources()
                val id = MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(getActivity()))
                view.setTextColor(color.getColor(id))
            }

            val list_dialog: TextView? = findViewById(R.id.sort_txt)
            if (list_dialog != null) {
                val color = this@BigFileCleanActivity.getResources()
                val id = MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(getActivity()))
                list_dialog.setTextColor(color.getColor(id))
            }
            val auto_root:TextView?= findViewById(R.id.file_count)
            if (auto_root != null) {
                val color = this@BigFileCleanActivity.getResources()
                val id = MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(getActivity()))
                auto_root.setTextColor(color.getColor(id))
            }
            val reboot:TextView?= findViewById(R.id.count_size)
            if (reboot != null) {
                val color = this@BigFileCleanActivity.getResources()
                val id = MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(getActivity()))
                reboot.setTextColor(color.getColor(id))
            }

        }
        // The adapter gets the same theme helper as the page so its rows follow the page's
        // colours.
        this.getBigFileAdapter().myThem = myThem
        val decorView = findViewById<View>(android.R.id.content) as? ViewGroup
        val identityNode = decorView?.getChildAt(0)
        // The scene is reported with the same id that getPageId returns.
        DTReportUtils.reportScene(identityNode, 6183L)
        // Reads the toolbar's navigation button through its private field by name; the cast to
        // View fails if the field is missing or null.
        val reflectedMNavButtonView =
            FieldPathReader.getFieldByPath(toolbar.value as Toolbar, "mNavButtonView") as View
        DatongTracker.reportClick(reflectedMNavButtonView, "back", false)
        // The exposure starts with a clean size of "0"; updateSelectionUi later replaces the
        // parameter with the real selected byte count.
        DatongTracker.reportExposure(
            deleteButton,
            "delete_button",
            mutableMapOf<String, String?>("clean_size" to "0"),
            false
        )
    }

    private fun selectAllButtonOnClick() {
        // After the repository changes the selection, both the summary bar and every row are
        // redrawn so they stay in step.
        selectAllButton.setOnClickListener(View.OnClickListener {
            BigFileRepository.selectAllFiles()
            updateSelectionUi()
            bigFileAdapter.notifyDataSetChanged()
        })
    }

    override fun initStatusBar() {
        applyTransparentStatusBar()
        applyThemeStyle()
    }

    fun applyThemeStyle() {
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    fun applyTransparentStatusBar() {
        StatusBarUtils.setTranslucent(this, true)
    }
    fun getBigFileAdapter(): BigFileAdapter {
        return bigFileAdapter
    }

    /**
     * Back first closes any open popup and only leaves the page when none was open; dismissing
     * also nulls the field through the dismiss listener.
     */
    override fun onBackPressed() {
        var needsDismiss = false

        if (fileSizePopup != null) {
            needsDismiss = true
            fileSizePopup!!.dismiss()
        }

        if (sortPopup != null) {
            needsDismiss = true
            sortPopup!!.dismiss()
        }

        if (!needsDismiss) {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        val tracker = ClickTracker.Holder.instance
        tracker.hook(view)

        // The view must be non-null; the popup option ids are matched by membership in the id
        // arrays because those views only exist inside the inflated popups.
        when (view!!.id) {
            R.id.file_size_txt, R.id.file_size_image -> {
                showSizePop()
            }

            in SIZE_AREA_IDS -> {
                bindAreaId(view.id)
            }

            R.id.sort_txt,
            R.id.sort_image -> {
                showSortPop()
            }

            in SORT_AREA_IDS -> {
                bindSortId(view.id)

            }
        }

        tracker.onClickHandled(view)
    }

    lateinit var selectAllArea: View
    private lateinit var selectAllButton: TextView
    private lateinit var deleteButton: TextView
    private lateinit var selectFileCount: TextView
    private lateinit var selectFileTotalSize: TextView

    private val toolbar = lazy(ToolbarViewSupplier(this, 3))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is registered before the set-up starts the scan and removed in onDestroy,
        // so it stays active across pause and resume.
        BigFileScanner.getInstance().addListener(cleanCallback)
        super.onCreate(savedInstanceState)

        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        BigFileScanner.getInstance().removeListener(cleanCallback)
    }

    override fun onPause() {
        super.onPause()
        val currentBigFileSize = BigFileScanner.getInstance().scannedSize.get()
        val savedSizeStr = SettingsManager.getPreference("scanned_bigfile_size")
        if (!TextUtils.isEmpty(savedSizeStr)) {
            savedSizeStr?.toLong()
        }

        AppLogger.log()
    }


    override fun onResume() {
        super.onResume()
        if (!PermissionDialogHelper.hasStoragePermission()) {
            CleanStats.showGuide(this, this, BigFileViewLazyGetter(this, 3), 8)
            permissionPending = true
        } else if (permissionPending) {
            selectAllArea.visibility = View.GONE
            loadingView.showLoading(true)
            System.currentTimeMillis()
            val ioScope = CoroutineScope(Dispatchers.IO)
            ioScope.launch {
                BigFileScanner.getInstance().startScan()
            }
            permissionPending = false
        }

        if (needsRefresh) {
            refreshFileList()
            updateSelectionUi()
        }

        needsRefresh = false
    }

    fun getDeleteButton(): TextView {
        return deleteButton
    }

    fun getSelectAllButton(): TextView {
        return selectAllButton
    }

    /**
     * Called only from clicks on options inside the size popup, so the id is always a key of
     * SIZE_AREA_MAP and the popup is still open.
     */
    private fun bindAreaId(nSourceType: Int) {
        val selectedSize = SIZE_AREA_MAP[nSourceType]!!
        fileLengthLevel = selectedSize

        ShellSettings.putData(this, "file_length_level", fileLengthLevel)

        // The highlight must run before the dismiss below, because dismissing nulls fileSizePopup
        // through its listener and the `!!` here would then throw.
        highlightSizeOption(fileSizePopup!!.contentView.findViewById(nSourceType))

        // only reload the list when no scan is running
        if (!BigFileScanner.getInstance().scanning) {
            refreshFileList()
        }

        fileSizePopup!!.dismiss()
    }

    /**
     * Same order as bindAreaId: save, highlight while the popup still exists, then dismiss; the
     * header text is updated last.
     */
    private fun bindSortId(nSourceType: Int) {
        fileSortType = SORT_AREA_MAP[nSourceType]!!

        ShellSettings.putData(this, "file_sort_type", fileSortType)

        highlightSortOption(sortPopup!!.contentView.findViewById(nSourceType))

        // only reload the list when no scan is running
        if (!BigFileScanner.getInstance().scanning) {
            refreshFileList()
        }

        sortPopup!!.dismiss()

        updateSortText()
    }

    /**
     * A second tap on the sort header closes the open popup instead of opening a new one, and
     * opening it closes the size popup, so at most one popup is ever shown.
     */
    private fun showSortPop() {
        if (sortPopup != null) {
            sortPopup!!.dismiss()
            return
        }
        if (fileSizePopup != null) {
            fileSizePopup!!.dismiss()
        }

         // Pixel sizes for a 180 × 99 dp popup; the view passed to the constructor as content is
         // replaced by the inflated layout below.
         val layoutParams = AttrUtils.contextDpToPx(this, 180f)
        val layoutParams1 = AttrUtils.contextDpToPx(this, 99f)
        sortPopup = PopupWindow(sortChooser, layoutParams, layoutParams1)
        val inflater = this@BigFileCleanActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.file_sort_select_chooser, null)

        sortPopup!!.contentView = view
        sortPopup!!.showAsDropDown(findViewById<View>(R.id.view_drop_2))
        sortPopup!!.setOnDismissListener { sortPopup = null }

        val popupContent = sortPopup!!.contentView
        // The option listeners must be set on each new inflation, since every opening inflates a
        // fresh layout.
        for (keyId in SORT_AREA_IDS) {
            popupContent.findViewById<View>(keyId).setOnClickListener(this)
        }

        // Maps the saved sort type back to its option id; a value other than 1 or 2 gives null and
        // the `!!` throws.
        val nDefaultSort = SORT_AREA_ID_MAP[this.fileSortType]
        highlightSortOption(sortPopup!!.contentView.findViewById(nDefaultSort!!))
    }


    private fun updateSortText() {
        // Type 1 shows the decreasing label; any other value, in practice 2, shows the increasing
        // label.
        if (fileSortType == 1L) {
            val viewDefaultSort = findViewById<TextView>(R.id.sort_txt)
            viewDefaultSort?.text = getString(R.string.file_sort_decrease)
            return
        }

        val viewDefaultSort = findViewById<TextView>(R.id.sort_txt)
        viewDefaultSort?.text = getString(R.string.file_sort_increase)
    }

    /**
     * Each option must be a ViewGroup with a marker at child index 1: all markers and backgrounds
     * are cleared first, then only the target's marker is shown and it gets the tinted background.
     */
    private fun highlightSortOption(targetView: View?) {
        for (keyId in SORT_AREA_IDS) {
            sortPopup!!.contentView.findViewById<View>(keyId).background = null
            (sortPopup!!.contentView.findViewById<View>(keyId) as ViewGroup)
                .getChildAt(1).visibility = View.GONE
        }
        val viewGroup = targetView as ViewGroup?
        viewGroup!!.getChildAt(1).visibility = View.VISIBLE
        viewGroup.setBackgroundColor(AttrUtils.getThemeColor(R.attr.colorPrimary_30, this))
    }


    /**
     * Mirrors showSortPop for the size threshold: toggle on a second tap, close the other popup,
     * inflate, wire options, highlight the saved level.
     */
    private fun showSizePop() {
        if (fileSizePopup != null) {
            fileSizePopup!!.dismiss()
            return
        }
        if (sortPopup != null) sortPopup!!.dismiss()

        val layoutParams = AttrUtils.contextDpToPx(this, 120f)
        val layoutParams1 = AttrUtils.contextDpToPx(this, 198f)
        fileSizePopup = PopupWindow(fileSizeChooser, layoutParams, layoutParams1)
        val inflater = this@BigFileCleanActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.file_size_select_chooser, null)

        fileSizePopup!!.contentView = view
        fileSizePopup!!.showAsDropDown(findViewById<View>(R.id.view_drop_1))
        fileSizePopup!!.setOnDismissListener { fileSizePopup = null }

        val popupContent = fileSizePopup!!.contentView
        for (keyId in SIZE_AREA_IDS) {
            popupContent.findViewById<View>(keyId).setOnClickListener(this)
        }

        // For example a saved level of 524,288,000 bytes (500 MiB) selects file_size_area_2.
        val nDefaultSort = SIZE_AREA_ID_MAP[this.fileLengthLevel]
        highlightSizeOption(fileSizePopup!!.contentView.findViewById(nDefaultSort!!))
    }

    private fun highlightSizeOption(targetView: View?) {
        for (keyId in SIZE_AREA_IDS) {
            fileSizePopup!!.contentView.findViewById<View>(keyId).background = null
            (fileSizePopup!!.contentView.findViewById<View>(keyId) as ViewGroup)
                .getChildAt(1).visibility = View.GONE
        }
        val viewGroup = targetView as ViewGroup?
        viewGroup!!.getChildAt(1).visibility = View.VISIBLE
        viewGroup.setBackgroundColor(AttrUtils.getThemeColor(R.attr.colorPrimary_30, this))
    }

    /**
     * The repository is reloaded on the calling thread, and the view updates are posted because
     * callers include the scanner callback, which may not be on the main thread.
     */
    private fun refreshFileList() {
        BigFileRepository.refresh()
        MainHandler.get().post {
            updateSelectionUi()
            bigFileAdapter.notifyDataSetChanged()
        }
    }

     /**
      * Recomputes the count and total size from the repository on every call, so it is correct
      * after any selection change.
      */
     fun updateSelectionUi() {
        var selectCount = BigFileRepository.files.count { it.isSelect }
        val selectTotalSize = BigFileRepository.files
            .filter { it.isSelect }
            .sumOf { it.size }

        // The button reads "unselect all" only when at least one file is selected and all are;
        // with no files or a partial selection it reads "select all". For example 3 of 3 selected
        // gives unselect, 2 of 3 gives select.
        val selectAllBtnText = if (selectCount == 0) {
            resources.getString(R.string.recommend_install_apps_select_all)
        } else if (BigFileRepository.isAllSelect()) {
            resources.getString(R.string.unselect_all)
        } else resources.getString(R.string.recommend_install_apps_select_all)

        selectAllButton.setText(selectAllBtnText)

        selectFileCount.text = this@BigFileCleanActivity.getString(
            R.string.total_file_count,
            selectCount
        )
        selectFileTotalSize.text = FileSizeFormatter.format(selectTotalSize)

        DatongTracker.reportParams(
            deleteButton,
            mutableMapOf("clean_size" to selectTotalSize.toString())
        )

        val catinfotext = String.format(
            this@BigFileCleanActivity.getString(R.string.delete_select_garbage),
            selectFileTotalSize.text
        )

        deleteButton.text = catinfotext

        // The delete button is dimmed to 0.3 when nothing is selected but keeps a click listener.
        if (selectCount > 0) {
            deleteButton.alpha = 1.0f
        } else {
            deleteButton.alpha = 0.3f
        }

        // A new listener is attached on each update so it carries the current selected count.
        deleteButton.setOnClickListener(
            DeleteConfirmClickListener(
                this@BigFileCleanActivity,
                selectCount
            )
        )
    }

    /**
     * Puts larger sizes first: for sizes 10 and 20 it returns 1, so the 10 file goes after the 20
     * file.
     */
    class SizeAscComparator : java.util.Comparator<SubBigfileInfo> {
        override fun compare(o1: SubBigfileInfo, o2: SubBigfileInfo): Int {
            return when {
                o2.size == o1.size -> 0
                o2.size > o1.size -> 1
                else -> -1
            }
        }
    }
    /**
     * Puts smaller sizes first: for sizes 10 and 20 it returns -1, so the 10 file goes before the
     * 20 file.
     */
    class SizeDescComparator : java.util.Comparator<SubBigfileInfo> {
        override fun compare(o1: SubBigfileInfo, o2: SubBigfileInfo): Int {
            return when {
                o2.size == o1.size -> 0
                o2.size > o1.size -> -1
                else -> 1
            }
        }
    }

    companion object {
        val SORT_AREA_IDS = arrayOf(R.id.file_sort_area_1, R.id.file_sort_area_2)

        /**
         * Option id to sort type; SORT_AREA_ID_MAP is its inverse and the two must change
         * together.
         */
        private val SORT_AREA_MAP = hashMapOf(
            R.id.file_sort_area_1 to 1L,
            R.id.file_sort_area_2 to 2L
        )

        private val SIZE_AREA_IDS = arrayOf(
            R.id.file_size_area_1,
            R.id.file_size_area_2,
            R.id.file_size_area_3,
            R.id.file_size_area_4
        )

        /**
         * Option id to threshold in bytes, written with Long factors because 2 × 1024³ =
         * 2,147,483,648 is larger than Int can hold; SIZE_AREA_ID_MAP is the exact inverse and
         * must list the same values.
         */
        @JvmField val SIZE_AREA_MAP = hashMapOf(
            R.id.file_size_area_1 to 200L * 1024 * 1024,
            R.id.file_size_area_2 to 500L * 1024 * 1024,
            R.id.file_size_area_3 to 1L * 1024 * 1024 * 1024,
            R.id.file_size_area_4 to 2L * 1024 * 1024 * 1024
        )

        private val SIZE_AREA_ID_MAP = hashMapOf(
            200L * 1024 * 1024 to R.id.file_size_area_1,
            500L * 1024 * 1024 to R.id.file_size_area_2,
            1L * 1024 * 1024 * 1024 to R.id.file_size_area_3,
            2L * 1024 * 1024 * 1024 to R.id.file_size_area_4
        )

        private val SORT_AREA_ID_MAP = hashMapOf(
            1L to R.id.file_sort_area_1,
            2L to R.id.file_sort_area_2
        )
    }

    /**
     * The scan runs in a new IO scope that is not tied to the activity, so it keeps going if the
     * page closes.
     */
    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, allGranted: Boolean) {
        val ioScope = CoroutineScope(Dispatchers.IO)
        ioScope.launch {
            BigFileScanner.getInstance().startScan()
        }
        permissionPending = false
    }

    /**
     * On refusal the page closes and the clean main screen opens with hasRejectedPermission set to
     * "1".
     */
    override fun onPermissionsDenied(
        requestCode: Int,
        grantPermissions: ArrayList<String>,
        everDenied: Boolean
    ) {
        finish()
        AppNavigator.openCleanMain(this, mutableMapOf("hasRejectedPermission" to "1"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_big_file_main
    }

    override fun getPageId(): Long {
        return 6183L
    }

    override fun getPageName(): String {
        return "page_large_file_more2"
    }

    fun initBaseViews() {
       throw NullPointerException()
    }

    override fun initData() {
        loadSettings()
    }

    /**
     * Restores the saved threshold and sort type, defaulting to 200 MiB and type 1, and refreshes
     * the sort label to match.
     */
    fun loadSettings() {
        fileLengthLevel = ShellSettings.getDataLong(
            this, "file_length_level",
            200L * 1024 * 1024
        )
        fileSortType = ShellSettings.getDataLong(this, "file_sort_type", 1L)

        updateSortText()
    }
}
