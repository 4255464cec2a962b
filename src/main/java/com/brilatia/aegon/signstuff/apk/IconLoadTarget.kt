/*
 * Receives a bitmap loaded through Glide and stores it as the apk description's icon. It then
 * shows that icon and the description's label in the dialog.
 */
package com.brilatia.aegon.signstuff.apk

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class IconLoadTarget(val dialog: ApkInstallDialog) : SimpleTarget<Bitmap>() {
  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    dialog.apkDescription.icon = resource
    dialog.icon.setImageBitmap(dialog.apkDescription.icon)
    dialog.name.text = dialog.apkDescription.label
  }
}
