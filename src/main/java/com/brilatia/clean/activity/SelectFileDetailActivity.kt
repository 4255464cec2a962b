/*
 * Pages through a list of files full-screen and shows for each page whether it is selected, then
 * hands the selection back as a JSON list when the screen closes. IntentFactory packs the file
 * paths as JSON together with the start position and the selected indices. initView drops paths
 * that no longer exist on disk and records, in keptIndices, the original index of each path it
 * keeps. It then converts the start position and the selected indices into positions in that
 * shorter list. Page changes update currentPosition, the select icon and the toolbar count, and
 * finish maps the selected positions back to the caller's original indices.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.brilatia.aegon.app.activity.ExclusiveGiftClickListener
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.GalleryView
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import app.filetools.CleanStats
import app.filetools.FileUtils2
import app.image.ImageLoader
import garbage.TaggedFrameLayout
import garbage.TargetClickListener
import com.bumptech.glide.request.RequestOptions
import theme.ThemeStyle
import statusbar.StatusBarUtils
import tracking.ClickTracker

class SelectFileDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    companion object {
        const val ZERO = 0
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(
            context: Context,
            filePaths: ArrayList<String>,
            selectedPosition: Int,
            selectedIndices: List<Int>
        ): Intent {
            val intent = Intent(context, SelectFileDetailActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            if (context !is Activity) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            // Paths travel as one JSON string and are parsed back with JsonUtils.parseStringList
            // in initView.
            val listPaths = JsonUtils.toJson(JsonUtils.getGson(), filePaths)
            z0_2.b("SelectFileDetailActivityLog", "传输时的json: $listPaths")
            intent.putExtra("argument_list_paths", listPaths)
            intent.putExtra("argument_selected_indices", selectedIndices.toIntArray())
            intent.putExtra("select_item", selectedPosition)
            return intent
        }
    }

    /**
     * Position in filePaths, not in the caller's list; it is converted on entry and updated on
     * each page change.
     */
    @JvmField var currentPosition = 0
    private val filePaths = ArrayList<String>()
    /**
     * keptIndices[i] is the caller's index of filePaths[i]; this mapping is used both on entry and
     * in finish.
     */
    private val keptIndices = ArrayList<Int>()
    /**
     * Holds positions in filePaths, not the caller's indices, and is exposed as a plain field to
     * Java callers.
     */
    @JvmField val selectedPositions = ArrayList<Int>()
    private val selectIcon: ImageView by lazy { this.findViewById(R.id.select_icon) }
    override fun getLayoutId(): Int {
        return R.layout.activity_select_file_detail
    }

    override fun initView() {
        this.initActionBar()
        this.findViewById<Toolbar>(R.id.tool_bar)
            .setTitle(this.getString(R.string.select_projects, ZERO))
        val recyclerGallery = this.findViewById<GalleryView>(R.id.recycler_gallery)
        val galleryItems = ArrayList<View>()

        filePaths.clear()
        // The `!!` throws if the intent has no extras at all; a missing key inside existing extras
        // gives 0.
        currentPosition = intent.extras?.getInt("select_item", ZERO)!!
        var selectInfo = intent.extras?.getString("argument_list_paths", "")
        z0_2.b("SelectFileDetailActivityLog", "解析出来的json : $selectInfo")
        val argumentListPaths = JsonUtils.parseStringList(selectInfo)
        if (argumentListPaths.isNullOrEmpty()) {
            AppLogger.e("SelectFileDetailActivityLog", "quick clean activity data is null.")
            emptyList<String>()
        } else {
            // Only paths whose file still exists are kept. With five paths where indices 1 and 3
            // are gone, keptIndices becomes [0, 2, 4].
            argumentListPaths.indices.filter { java.io.File(argumentListPaths[it]).exists() }
                .also { keptIndices.addAll(it) }.map { argumentListPaths[it] }
        }.let { filePaths.addAll(it) }
        // The start page becomes the first kept file at or after the requested index. With
        // keptIndices [0, 2, 4], a request of 3 gives page 2. A request past the end falls back to
        // the last page, and an empty list gives 0.
        currentPosition = keptIndices.indexOfFirst { it >= currentPosition }
            .let { if (it < ZERO) (keptIndices.size - 1).coerceAtLeast(ZERO) else it }

        val argumentSelectedIndices: List<Int> = intent.getIntArrayExtra("argument_selected_indices")?.toList() ?: emptyList()
        // Caller indices become filtered positions, and removed files drop out. With keptIndices
        // [0, 2, 4], a selection of [2, 3] becomes [1].
        selectedPositions.addAll(argumentSelectedIndices.map { keptIndices.indexOf(it) }.filter { it >= ZERO })

        for (path in filePaths) {
            val galleryItem = TaggedFrameLayout(this)
            galleryItem.TAG = "GalleryItemViewFilesTag"
            // With attachToRoot true, inflate returns the root, so itemView is galleryItem itself
            // and the lookups below search its new children.
            val itemView = LayoutInflater.from(galleryItem.context).inflate(R.layout.clean_gallery_item_file, galleryItem, true)
            ImageLoader.loadWithOptions(galleryItem, path, itemView.findViewById<ImageView>(R.id.file), RequestOptions())
            val fileType = FileUtils2.getFileType(path)
            // files of type 4 get a play button
            if (4 == fileType) {
                itemView.findViewById<View>(R.id.play_btn).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.play_btn)
                        .setOnClickListener(TargetClickListener(galleryItem, path))
            } else {
                itemView.findViewById<View>(R.id.play_btn).visibility = View.GONE
            }
            galleryItem.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            galleryItems.add(galleryItem)
        }
        // Pages are added in filePaths order, so page index equals position in filePaths.
        recyclerGallery.setItems(galleryItems, false, false)
        recyclerGallery.setCurrentItem(currentPosition)
        // The listener is added after the start page is set, so refreshSelection is called
        // directly for that page.
        recyclerGallery.viewPager.addOnPageChangeListener(this)
        refreshSelection()
        selectIcon.setOnClickListener(ExclusiveGiftClickListener(this, 2))
        if (ThemeUtils.getThemeMode(getActivity()) == ThemeStyle.Night) {
            val appBarLayout = this.findViewById<View>(R.id.app_bar_layout)
            // The night colour wins when night mode is on. Otherwise the size picks the
            // background; for example, 200 MB (209715200 bytes) is at least 10485760 and under
            // 524288000, so it gets green.
            val backgroundRes = if (ThemeUtils.isNightMode(CommunityApplicationLike.getContext())) {
                R.color.window_background_night
            } else {
                // background follows the cleanable size: under 10 MB, 500 MB, 1 GB or more
                val totalSize = CleanStats.totalSize
                when {
                    totalSize == 0L -> R.color.window_background_list
                    totalSize < 10485760L -> R.drawable.bg_clean_main_activity_blue
                    totalSize < 524288000L -> R.drawable.bg_clean_main_activity_green
                    totalSize < 1073741824L -> R.drawable.bg_clean_main_activity_yellow
                    else -> R.drawable.bg_clean_main_activity_red
                }
            }
            appBarLayout.setBackgroundResource(backgroundRes)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val clickTracker = ClickTracker.Holder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AppLogger.debug()
        // Keeps currentPosition in step with the visible page so the icon and title describe that
        // page.
        currentPosition = position
        refreshSelection()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun finish() {
        // Filtered positions are mapped back through keptIndices so the caller gets its own
        // indices; a position outside the kept list is dropped by getOrNull. The result is sent
        // under "select_item" with result code 0, before super.finish closes the screen.
        val selectIndices = JsonUtils.toJson(JsonUtils.getGson(), selectedPositions.mapNotNull { keptIndices.getOrNull(it) })
        val returnIntent = Intent()
        returnIntent.putExtra("select_item", selectIndices)
        setResult(ZERO, returnIntent)
        super.finish()
    }

    override fun initStatusBar() {
        applyStatusBar()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    fun applyStatusBar() {
        StatusBarUtils.setTranslucentStatus(this, true)
    }

    fun refreshSelection() {
        // The icon reflects only the current page, while the title counts all selected positions.
        val isSelected = selectedPositions.contains(currentPosition)
        if (isSelected) {
            selectIcon.setImageResource(R.drawable.clean_select)
        } else {
            selectIcon.setImageResource(R.drawable.clean_unselect)
        }
        this.findViewById<Toolbar>(R.id.tool_bar)
                .setTitle(this.getString(R.string.select_projects, selectedPositions.size))
    }

    private fun initActionBar() {
        initToolbar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }
}
