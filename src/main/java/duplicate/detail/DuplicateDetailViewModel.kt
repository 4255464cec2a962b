/*
 * Holds the detail screen's file list, its file type and the adapter that ItemCheckClickAction
 * refreshes. Select-all and the all-checked test both skip index 0.
 */
package duplicate.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.clean.CleanFileItem
import app.clean.FileType

class DuplicateDetailViewModel(application: Application) : AndroidViewModel(application) {

    val fileList = MutableLiveData<MutableList<CleanFileItem>>()

    var fileType: String = FileType.OTHER.value

    var selectedIndex: Int = 0

    /**
     * Must be assigned before any selection icon is tapped.
     */
    lateinit var adapter: DuplicateDetailAdapter

    fun setAllChecked(check: Boolean) {
        fileList.value?.let {
            for (index in it.indices) {
                if (index != 0) {
                    it[index].selected = check
                }
            }
        }
    }

    /**
     * Returns true for a null or one-item list. With three items, the result is true when items 1
     * and 2 are selected, whatever the state of index 0.
     */
    fun isAllChecked(): Boolean {
        fileList.value?.let {
            for ((index, item) in it.withIndex()) {
                if (index != 0 && !item.selected) {
                    return false
                }
            }
        }
        return true
    }
}
