package com.brilatia.aegon.helper.glide

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import app.image.ImageLoader
import com.brilatia.aegon.app.model.TextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIconLoadTest {

    // An installed app's icon (a share target's, say) reaches its view through the app's Glide
    // module, which registers the loader for package-name models; without it the 8×8 placeholder
    // stays.
    @Test
    fun installedAppIconReplacesThePlaceholder() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = "com.example.iconowner"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        pm.setApplicationIcon(pkg, BitmapDrawable(app.resources, Bitmap.createBitmap(33, 33, Bitmap.Config.ARGB_8888)))
        val view = ImageView(app)
        view.layout(0, 0, 33, 33)

        ImageLoader.loadAppIcon(app, TextHolder(pkg, 0), view)

        // Glide decodes on its own threads and hands the result to the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (((view.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) <= 8 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(33, (view.drawable as BitmapDrawable).bitmap.width)
    }
}
