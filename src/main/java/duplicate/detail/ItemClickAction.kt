/*
 * Row-tap handler that shows file properties for the bound path; needs an Activity context, which
 * BaseDetailHolder checks first.
 */
package duplicate.detail

import android.app.Activity
import android.view.View
import app.clean.CleanFileItem
import app.filetools.FileUtils2

class ItemClickAction
(
        private val holder: BaseDetailHolder,
        private val fileCoreInfo: CleanFileItem
)
    : (@ParameterName(name = "v") View) -> Unit {

    override fun invoke(p1: View) {
        FileUtils2.showFileProperties(holder.itemView.context as Activity, fileCoreInfo.path)
    }
}
