/*
 * Hosts the screen that scans for duplicate files and lists them by type, and takes back edits
 * made on DuplicateDetailActivity. initData shows the loading view, starts detection in
 * lifecycleScope and observes viewModel.entriesLiveData, which switches the screen between the
 * empty state and the list. The same adapter instance serves as the RecyclerView adapter and as
 * viewModel.duplicateTypeAdapter. onActivityResult writes a returned file list into the entries
 * map and sets the map again so the observer reruns. onResume, the PermissionResultListener
 * callbacks and pendingReload make loading wait for storage permission, and reportViews attaches
 * reporting ids to the loading view, list, back button and delete button.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.clean.duplicate.DuplicateViewModel as DuplicateCleanManager
import com.brilatia.clean.duplicate.DuplicateCleanViewModelFactory as DuplicateFileTypeAdapter
import com.zendedex.community.R
import com.google.gson.reflect.TypeToken
import app.util2.GsonUtils
import androidx.lifecycle.lifecycleScope
import com.brilatia.clean.duplicate.detectDuplicateFile
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.clean.CleanFileItem
import permission.PermissionResultListener
import app.filetools.CleanStats
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker

class DuplicateCleanActivity : BaseActivity(), PermissionResultListener {
    val viewModel by lazy {
        ViewModelProvider(this)[DuplicateCleanManager::class.java]
    }

    /**
     * One adapter instance is shared: initView sets it on recyclerView and initData hands it to
     * viewModel, so notifyItemChanged through viewModel.duplicateTypeAdapter redraws the visible
     * list.
     */
    val adapter by lazy { DuplicateFileTypeAdapter(viewModel) }

    val emptyStateView: View by lazy { findViewById(R.id.empty_state_view) }
    val placeholderView: View by lazy { findViewById(R.id.placeholder_view) }
    val headerView: View by lazy { findViewById(R.id.header_view) }
    val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    val deleteButton: TextView by lazy { findViewById(R.id.delete_button) }
    val loadingView: AppDetailLoadingView by lazy { findViewById(R.id.loading_view) }
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    private val backgroundView: View by lazy { findViewById(R.id.background_view) }

    var showingRecycler = false
    var cleanSize = 0L
    /**
     * Set when onResume finds storage permission missing; the next onResume that has permission
     * reloads once, and a grant clears it.
     */
    private var pendingReload = false

    override fun getLayoutId(): Int {
        return R.layout.activity_duplicate_clean
    }

    override fun initData() {
        loadingView.showLoading(true)
        val adapter = adapter
        viewModel.duplicateTypeAdapter = adapter
        // Detection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.detectDuplicateFile(emptyCallBack = {
            })
        }

        viewModel.entriesLiveData.observe(this) {
            if (it.isEmpty()) {
                // showingRecycler is cleared here, so a later reportViews pairs the back button
                // with loadingView.
                showingRecycler = false
                deleteButton.isEnabled = false
                recyclerView.visibility = View.GONE
                emptyStateView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                DuplicateResultHandler(this)(it)
            }
        }

        reportViews()
    }

    override fun initView() {
        initToolbar()
        recyclerView.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // With no item animator, the notifyItemChanged calls from onActivityResult redraw rows
        // without change animations.
        recyclerView.itemAnimator = null

        if (ThemeUtils.getThemeMode(context) == ThemeStyle.Night) {
            com.google.android.gms.measurement.internal.ViewSetters.k(
                R.drawable.bg_fragment_round_corner_night,
                backgroundView
            )
        }
    }

    /**
     * Tracks each touch twice: before dispatch with result false and the last flag true, then
     * after dispatch with the real result and the flag false.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(
            this,
            window,
            event,
            false,
            true
        )
        val result = super.dispatchTouchEvent(event)
        ClickTracker.ClickTrackerHolder.instance.trackTouchEvent(this, window, event, result, false)
        return result
    }

    override fun initStatusBar() {
        setStatusBarMode()
        ThemeUtils.applyNavigationBarTheme(this)
        if (ThemeUtils.isNightMode(this)) return
        StatusBarUtils.setLightStatusBar(this)
    }

    fun setStatusBarMode() {
        StatusBarUtils.setStatusBarDarkFont(this, true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK result with data, for DuplicateDetailActivity.REQUEST_CODE, is handled.
        if (requestCode != DuplicateDetailActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return

        // A missing type extra becomes the string "null" through toString, which then matches no
        // entry; a missing list becomes an empty one.
        val type = data.getStringExtra("duplicate_file_type").toString()
        val position = data.getIntExtra("duplicate_files_position", 0)
        val fileList = data.getStringExtra("duplicate_files")
            ?.let {
                GsonUtils.fromJson(it, object : TypeToken<List<CleanFileItem>>() {}.type) as List<CleanFileItem>?
            }
            ?: ArrayList<CleanFileItem>()

        com.google.android.gms.measurement.internal.z0_2.b(
            TAG,
            "onActivityResult, type:$type, position: $position, fileSiz: ${fileList.size}"
        )

        // position counts the entries of the inner map in iteration order: with keys A, B, C and
        // position 1, B's list is replaced by fileList.
        viewModel.entriesLiveData.value?.get(type)?.entries?.forEachIndexed { index, mutableEntry ->
            if (index == position) {
                viewModel.entriesLiveData.value!![type]!![mutableEntry.key] = fileList.toMutableList()
            }
        }
        // A result of -1 means the type is not in the main list, so no rows are refreshed.
        val mainType = viewModel.indexOfType(type)
        if (mainType != -1) {
            // 刷新主列表特定 item
            viewModel.duplicateTypeAdapter.notifyItemChanged(mainType)
            // 刷新内部子列表特定 item
            viewModel.adapters[mainType].notifyItemChanged(position)
        }

        // Setting the same map back makes LiveData notify observers again, so the observer in
        // initData reruns DuplicateResultHandler on the edited data.
        if (viewModel.entriesLiveData.value != null) {
            viewModel.entriesLiveData.value = viewModel.entriesLiveData.value
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onResume() {
        super.onResume()

        // Without storage permission the dialog is shown; its denial callback finishes this screen
        // and opens the clean main page with hasRejectedPermission set.
        if (PermissionDialogHelper.hasStoragePermission().not()) {
            CleanStats.showPermissionDialog(this, this, {
                onPermissionsDenied(0, ArrayList(), false)
            })
            pendingReload = true
            return
        }

        // Reloads only on the first resume after permission appears, so ordinary resumes do not
        // rerun detection.
        if (pendingReload) {
            initData()
            pendingReload = false
            return
        }
    }

    fun reportViews() {
        DTReportUtils.reportScene(loadingView, 6186L)
        DTReportUtils.reportScene(recyclerView, 6187L)

        val v = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
        DatongTracker.setElementId(v, "back", false)
        // showingRecycler picks the pairing: 6187 with recyclerView when true, 6186 with
        // loadingView otherwise, matching the scene ids reported above.
        if (showingRecycler) {
            androidx.room.o_2.m(v, "6187")
            DatongTracker.setParentView(v, recyclerView)
        } else {
            androidx.room.o_2.m(v, "6186")
            DatongTracker.setParentView(v, loadingView)
        }

        reportDeleteButton()
        DatongTracker.reportElement(v)
    }

    fun reportDeleteButton() {
        // clean_size is read from cleanSize at call time, so it reports whatever value was stored
        // before this call.
        DatongTracker.setElementParams(deleteButton, "delete_button", mutableMapOf("clean_size" to cleanSize), false)
        DatongTracker.setParentView(deleteButton, recyclerView)
    }

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, isAllGranted: Boolean) {
        lifecycleScope.launch {
            // Waits 1200 ms before reloading. pendingReload is cleared at once, so an onResume
            // during the wait does not start a second load.
            delay(1200)
            initData()
        }
        pendingReload = false
    }

    override fun onPermissionsDenied(requestCode: Int, grantPermissions: ArrayList<String>, isAllGranted: Boolean) {
        finish()
        AppNavigator.openCleanMain(
            this,
            mutableMapOf("hasRejectedPermission" to "1")
        )
    }

    companion object {
        private const val TAG = "DuplicateCleanActivityLog|DuplicateCleanLog"
        const val defaultValue = 0
    }
}
