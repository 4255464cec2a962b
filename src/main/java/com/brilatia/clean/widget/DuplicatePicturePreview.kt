/*
 * Picture or video garbage preview that opens the duplicate-image list page, passing the groups
 * held in duplicateGroups.
 */
package com.brilatia.clean.widget

import android.content.Context
import android.util.AttributeSet
import com.brilatia.clean.activity.CleanMode
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import java.io.File

class DuplicatePicturePreview(
    context: Context, attrs: AttributeSet?
) : PictureVideoGarbagePreview(context, attrs, 0) {
    val duplicateGroups = ArrayList<List<File>>()

    override fun onPreviewLoaded(previewImages: List<File>, hasMore: Boolean) {

    }

    /**
     * The page gets duplicateGroups rather than files, so that list must be filled before a tap.
     * The mode is VIDEO_CLEAN when isVideo is set, else IMAGE_CLEAN.
     */
    override fun openFileList(files: List<File>) {
        DuplicateImageCleanFileListActivity.openListPage(
            context,
            duplicateGroups,
            titleTv.text.toString(),
            if (isVideo) CleanMode.VIDEO_CLEAN else CleanMode.IMAGE_CLEAN,
            reportFunctionName
        )
    }
}
