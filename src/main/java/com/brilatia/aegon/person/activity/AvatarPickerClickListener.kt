/*
 * Handles a choice made in the avatar dialog, acting on a `type` fixed at construction. For type 0
 * it starts either a camera capture into a new cache file or an image picker, each with its own
 * request code. Any other type requests Android data access and dismisses the dialog.
 */
package com.brilatia.aegon.person.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import tmsdk.common.utils.SAFPermUtil
import java.io.File

class AvatarPickerClickListener(private val activity: Activity, private val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // Type 0 requires the activity to be a MeInfoActivityV2, since the cast throws
                // otherwise; after the cast it is smart-cast for the rest of the branch.
                activity as MeInfoActivityV2
                // which: 0 = take a photo with the camera, 1 = pick an image
                when (which) {
                    0 -> {
                        val contentUri = activity.run {
                            val context = this.context
                            // The authority must match a FileProvider declared for this package.
                            // The millisecond timestamp gives each capture a fresh file name in
                            // the cache directory.
                            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(context.cacheDir, "camera_" + System.currentTimeMillis() + ".jpg"))
                        }

                        // The URI is kept on the activity because the camera result carries no
                        // image data when EXTRA_OUTPUT is set.
                        activity.pendingCameraUri = contentUri
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE) .apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, activity.pendingCameraUri)
                            // The grant flags let the camera app write to the content URI.
                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // The result handler must tell the camera (1011) apart from the picker
                        // (1010). Any `which` other than 0 or 1 does nothing.
                        activity.startActivityForResult(intent, 1011)
                    }

                    1 -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                        activity.startActivityForResult(intent, 1010)
                    }
                }
            }

            else -> {
                SAFPermUtil.requestAndroidDataPerm(activity)
                dialog.dismiss()
            }
        }
    }
}
