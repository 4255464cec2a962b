/*
 * Holds the quick-clean screen's state. It turns the path list held by QuickCleanActivity into one
 * QuickCleanImagePreviewFragment per path and returns the paths that still exist. publishImageList
 * pushes a list out as LiveData, and getPositionText takes its total from the last published list,
 * so it shows 0 before any publish.
 */
package clean.quickclean

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.clean.CleanFileUtils
import app.shell.ShellSettings
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.quickclean.QuickCleanImagePreviewData
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import java.io.File

class QuickCleanViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "QuickCleanActivityLog|QuickCleanViewModel"

        val SAMPLE_FILES = listOf(
            "https://cdn.example/sample/1.png",
            "https://cdn.example/sample/2.png",
            "https://cdn.example/sample/3.png"
        )

        /**
         * Reads the flag through the application context, so it needs no view model instance; it
         * stays true until the flag is stored.
         */
        fun shouldShowGuide(): Boolean {
            return !ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), "shown_quick_clean_guide")
        }
    }

    var isFromQuickClean: Boolean = false

    // 当前照片索引.
    @JvmField var currentPosition: Int = 0

    val imageListData: LiveData<List<String>>
        get() = imageListLiveData
    private val imageListLiveData: MutableLiveData<List<String>> = MutableLiveData()

    val statusData: LiveData<List<String>>
        get() = statusLiveData
    @JvmField
    val statusLiveData: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Exposes the backing list itself, so a later loadPreviewFragments clears and refills the same
     * list callers already hold.
     */
    val fragmentListView: ArrayList<Fragment>
        get() = fragmentList
    private val fragmentList = ArrayList<Fragment>()

    /**
     * 为每个路径创建预览页, 返回仍存在的图片或视频路径.
     */
    fun loadPreviewFragments(): List<String> {
        val cachedFragments = QuickCleanActivity.imagePathList
        if (cachedFragments.isEmpty()) {
            AppLogger.e(TAG, "quick clean activity data is null.")
            return emptyList()
        }

        val fragments = fragmentListView
        fragments.clear()
        // Every path gets a page, even ones the filter below drops, and isFromQuickClean marks all
        // pages as video or none of them.
        cachedFragments.mapTo(fragments) { path ->
            QuickCleanImagePreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("argument_data",
                        QuickCleanImagePreviewData(index = -1, path = path, video = isFromQuickClean)
                    )
                }
            }
        }
        z0_2.b(TAG, "fragments 设置完成, size: ${fragments.size}")
        // Keeps only paths that exist and are a folder or file type, so the result can be shorter
        // than the fragment list; e.g. three paths with one deleted give three pages but two
        // paths.
        return cachedFragments.filter { path ->
            val file = File(path)
            file.exists() && (CleanFileUtils.isFolderType(file) || CleanFileUtils.isFileType(file))
        }
    }

    fun publishImageList (list: List<String>) {
        if (list.isNullOrEmpty()) {
            AppLogger.e(TAG, "快捷清理页面传入列表为空")
            imageListLiveData.setValue(emptyList())
        } else {
            imageListLiveData.setValue(list)
        }
    }

    var lastUpdateTime : Long = 0

    /** Bytes of the files moved to the recycle bin from this screen. */
    var allSizes: Long = 0L
    // 返回图片位置文案
    fun getPositionText(position: Int): String {
        // Position is zero-based; e.g. position 0 of 5 published paths gives 1/5.
        return "${position + 1}/${imageListData.value?.size ?: 0}"
    }
}
