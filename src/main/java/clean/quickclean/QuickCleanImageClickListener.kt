/*
 * A function object that logs a tap on its PhotoView and opens the file-properties view for the
 * stored path, using the fragment's activity.
 */
package clean.quickclean

import app.filetools.FileUtils2
import com.google.android.gms.measurement.internal.z0_2
import com.luck.picture.lib.photoview.PhotoView

class QuickCleanImageClickListener(private val fragment: QuickCleanImagePreviewFragment, private val url: String) : (PhotoView) -> Unit {
    override fun invoke(photoView: PhotoView) {
        z0_2.b("QuickCleanActivityLog|QuickCleanImageFragment", "点击...")
        FileUtils2.showFileProperties(fragment.requireActivity(), url)
    }
}
