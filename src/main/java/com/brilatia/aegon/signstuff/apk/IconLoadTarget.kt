package com.brilatia.aegon.signstuff.apk

import android.graphics.Bitmap

class IconLoadTarget(val dialog: HomeApkInstallDialog) : re.g_2<Bitmap>() {
  /**
   * The bitmap is stored on the description before being shown, so it stays with the description.
   */
  override fun b(resource: Bitmap, transition: se.c_2<in Bitmap>?) {
    dialog.apkDescription.iconBitmap = resource
    dialog.icon.setImageBitmap(dialog.apkDescription.iconBitmap)
    dialog.name.text = dialog.apkDescription.appName()
  }
}
