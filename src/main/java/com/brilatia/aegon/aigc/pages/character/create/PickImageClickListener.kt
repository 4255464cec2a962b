/*
 * Opens the image picker from the create role error dialog, seeded with images chosen before. It
 * configures multi selection of up to five images, or one when the builder's config starts in
 * single mode. The picker is launched before the dialog held in dialogRef is dismissed.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.internal.ads.SelectionRequest
import com.luck.picture.lib.entity.LocalMedia
import tracking.ClickTracker
import kotlin.jvm.internal.Ref
import picker.PickerHost
import app.image.GlideImageLoader
import app.image.ImageCompressor
import selection.SelectionConfig

class PickImageClickListener(
    val fragment: CharacterCreateFragment,
    val selectedImages: List<LocalMedia>?,
    val dialogRef: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beginClick(view)
        val viewModel: CharacterCreateViewModel = fragment.viewModel
        val pvImageSelect = PickerHost(
            fragment.activity, fragment
        )
        val builder = SelectionRequest(pvImageSelect)
        val config = builder.config as SelectionConfig
        // Single selection mode allows one image, any other mode five
        val maxSelectNum = if (config.selectionMode == 1) 1 else 5
        config.maxSelectNum = maxSelectNum
        config.imageEngine = GlideImageLoader.InstanceHolder.INSTANCE
        config.selectionMode = 2
        config.maxSelectNum = maxSelectNum
        config.showCamera = false
        config.previewImage = false
        config.imageFormat = ".png"
        config.originalImageEnabled = true
        config.enableCrop = false
        config.compressImage = false
        config.compressEngine = ImageCompressor()
        config.multipleMode = true
        // The previous selection is copied into the config, so those images start out selected in
        // the picker. A null list starts the picker empty.
        if (selectedImages != null) {
            config.selectedMedia.addAll(ArrayList(selectedImages))
        }
        builder.launch()
        // The holder may still be empty if this runs before the dialog is created. In that case
        // the safe call just skips the dismiss.
        dialogRef.element?.dismiss()
        tracker.endClick(view)
    }
}
