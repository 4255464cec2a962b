/*
 * Opens DuplicateDetailActivity for one group when its thumbnail is tapped. It passes the file
 * type, the group position and the group's files serialized as JSON. It acts only when the
 * thumbnail's context is an Activity. The screen is started for a result, so that activity gets
 * the answer back with request code 111111.
 */
package com.brilatia.clean.duplicate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import app.clean.CleanFileItem
import com.brilatia.clean.activity.DuplicateDetailActivity
import com.google.android.gms.measurement.internal.z0_2
import app.util2.GsonUtils

class CleanFileDetailClick(
    val holder: CleanFileViewHolder,
    val adapter: CleanFileAdapter,
    val position: Int
) : Function1<ImageView, Unit> {
    override operator fun invoke(it: ImageView) {
        var context: Context = this.holder.thumbnailView.context
        // Any other context, such as the application context, makes the tap do nothing.
        if (context is Activity) {
            context = this.holder.thumbnailView.context
            val activity = context as Activity
            val duplicateFileType = adapter.getSelectType()
            val duplicateFileList: List<CleanFileItem> = this.adapter.getGroups()
                .get(this.position).value
            val intent = Intent(activity, DuplicateDetailActivity::class.java)
            intent.putExtra("duplicate_file_type", duplicateFileType)
            intent.putExtra("duplicate_files_position", position)
            // The list travels as one JSON string extra, so the receiver gets text, not the
            // CleanFileItem objects themselves.
            intent.putExtra("duplicate_files", GsonUtils.toJson2(duplicateFileList))
            z0_2.b(
                "DuplicateDetailActivityLog|DuplicateCleanLog",
                "start, type:" + duplicateFileType + ", position: " + position + ", fileSiz: " + duplicateFileList.size
            )
            activity.startActivityForResult(intent, 111111)
        }
    }
}
