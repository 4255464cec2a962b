/*
 * Invoking this hands the stored file list to the stored preview and ignores the preview passed
 * in.
 */
package app.clean.ui

import com.brilatia.clean.widget.PictureVideoGarbagePreview
import java.io.File

class GarbagePreviewCallback(val preview: PictureVideoGarbagePreview, val files: List<File>) :
    (PictureVideoGarbagePreview) -> Unit {
    override fun invoke(p1: PictureVideoGarbagePreview) {
        preview.setFiles(files)
    }
}
