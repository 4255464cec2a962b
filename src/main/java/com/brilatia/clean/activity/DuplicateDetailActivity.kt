/*
 * Shows one group of duplicate files chosen on DuplicateCleanActivity and sends that group back
 * when the user leaves. initData reads the type, position and JSON file list from the launching
 * intent into DuplicateDetailViewModel, wires the adapter to it and observes fileList.
 * onBackPressed serialises the same three values under the same extra keys and returns RESULT_OK.
 * The caller accepts the result only for REQUEST_CODE and writes the returned list into its
 * entries map at that type and position, so the extra keys here and in
 * DuplicateCleanActivity.onActivityResult must stay in step.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.google.gson.reflect.TypeToken
import duplicate.detail.DuplicateDetailAdapter
import duplicate.detail.DuplicateDetailViewModel
import app.util2.GsonUtils
import app.clean.CleanFileItem
import statusbar.StatusBarUtils
import tracking.ClickTracker
import java.util.Locale

public class DuplicateDetailActivity : BaseActivity() {
    val viewModel by lazy {
        ViewModelProvider(this)[DuplicateDetailViewModel::class.java]
    }
    val contentView: RecyclerView by lazy { findViewById(R.id.content_view) }
    val emptyView: TextView by lazy { findViewById(R.id.empty_view) }
    private val sceneView: View by lazy { findViewById(R.id.scene_view) }
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    val adapter: DuplicateDetailAdapter by lazy {
        DuplicateDetailAdapter(viewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_duplicate_detail
    }

    override fun getPageName(): String {
        return "page_duplicate_file_more3"
    }

    override fun initData() {
        viewModel.apply {
            this.adapter = this@DuplicateDetailActivity.adapter
            // A missing type extra becomes the string "null". A missing position defaults to 0,
            // and a missing list to an empty mutable list.
            this.fileType = intent.getStringExtra("duplicate_file_type").toString()
            this.selectedIndex = intent.getIntExtra("duplicate_files_position", 0)
            this.fileList.value = (intent.getStringExtra("duplicate_files")
                ?.let {
                    GsonUtils.fromJson(it, object : TypeToken<List<CleanFileItem>>() {}.type) as List<CleanFileItem>?
                }
                ?: ArrayList<CleanFileItem>()).toMutableList()
            com.google.android.gms.measurement.internal.z0_2.b(
                "$TAG|DuplicateDetailLog",
                "parse, type:${this@apply.fileType}, position: ${this@apply.selectedIndex}, fileSiz: ${this@apply.fileList.value?.size}"
            )
            // fileList already holds a value, so LiveData delivers it to this observer once the
            // activity is at least started.
            this.fileList.observe(this@DuplicateDetailActivity, FunctionObserverAdapter(ActivityDataObserver(this@DuplicateDetailActivity, 0)))
        }

        // scene_category lowercases fileType with Locale.ROOT so the value does not vary with
        // device language; for example, "Video" becomes "video".
        DatongTracker.setElementParams(
            sceneView,
            "scene",
            mutableMapOf("scene" to 6188L, "scene_category" to viewModel.fileType.lowercase(Locale.ROOT)),
            false
        )

        val v = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
        DatongTracker.setElementId(v, "back", false)
    }

    /**
     * Matches the scene value set on sceneView in initData.
     */
    override fun getSceneId(): Long {
        return 6188L
    }

    override fun initView() {
        initToolbar()
    }

    /**
     * Touch tracking runs before dispatch and again after it with the real result, in the same way
     * as in DuplicateCleanActivity.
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

    /**
     * Back always reports RESULT_OK, even when nothing changed, and a null fileList is sent as an
     * empty JSON list.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("duplicate_file_type", viewModel.fileType)
        intent.putExtra("duplicate_files_position", viewModel.selectedIndex)
        intent.putExtra("duplicate_files", GsonUtils.toJson(viewModel.fileList.value ?: ArrayList<CleanFileItem>()))

        com.google.android.gms.measurement.internal.z0_2.b(
            "$TAG|DuplicateCleanLog",
            "backData, type:${viewModel.fileType}, position: ${viewModel.selectedIndex}, fileSiz: ${viewModel.fileList.value?.size}"
        )

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig)
    }

    companion object {
        private const val TAG = "DuplicateDetailActivityLog"
        /**
         * The request code that DuplicateCleanActivity.onActivityResult checks before it reads the
         * returned extras.
         */
        const val REQUEST_CODE = 111111
    }
}
