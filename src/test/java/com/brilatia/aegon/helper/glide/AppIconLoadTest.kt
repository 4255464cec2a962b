package com.brilatia.aegon.helper.glide

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import app.image.ImageLoader
import com.brilatia.aegon.app.model.TextHolder
import com.bumptech.glide.load.engine.GlideException
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        idleUntil { ((view.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 8 }
        assertEquals(33, (view.drawable as BitmapDrawable).bitmap.width)
    }

    // An installed app whose icon is neither a bitmap nor an adaptive icon gives no bitmap: the
    // load ends as failed instead of staying in progress.
    @Test
    fun iconThatGivesNoBitmapEndsTheLoadAsFailed() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = "com.example.coloricon"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        pm.setApplicationIcon(pkg, ColorDrawable(Color.RED))
        val view = ImageView(app)
        view.layout(0, 0, 33, 33)
        var failed = false

        ImageLoader.loadWithListener(app, TextHolder(pkg, 0), view,
            ImageLoader.sizedRequestOptions(R.drawable.default_app_icon), object : ImageLoader.LoadListener {
                override fun onResourceReady(drawable: Drawable?) {}
                override fun onLoadFailed(error: GlideException?) { failed = true }
            })

        idleUntil { failed }
        assertTrue(failed)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
