/*
 * Runs as a WorkManager job that takes the first entry of the app's external download folder. If
 * that entry is a regular file, it starts a test coroutine in GlobalScope, and it reports success
 * at once whether or not a file was found. The coroutine builds an AssetInfo with fixed values on
 * the IO dispatcher and logs its fields. On API 34 or higher it then starts a Glide download-only
 * request for an icon into an anonymous FutureTarget whose load callbacks only log.
 */
package com.brilatia.aegon.person.activity.debug

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.brilatia.aegon.app.model.AssetInfo
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.measurement.internal.z0_2

import app.image.ImageLoader

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefreshWorker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        z0_2.b("kotlinHelperLog", "RefreshWorker doWork, ");
        // getExternalFilesDir returns null when shared storage is unavailable, and listFiles
        // returns null when the path is not a readable directory; either null, or an empty folder,
        // leaves file null through the safe calls.
        val path = context.getExternalFilesDir("download")
        // listFiles has no defined order, so first means whichever entry the file system lists
        // first.
        val file = path?.listFiles()?.firstOrNull()
        z0_2.b("kotlinHelperLog", "testClick, file: $file")
        // A directory listed first is rejected by isFile even if a regular file comes later in the
        // listing.
        if (file == null || !file.exists() || !file.isFile) {
            z0_2.b("kotlinHelperLog", "testClick, path error.")
        } else {
            // GlobalScope runs on Dispatchers.Default and is not tied to this worker, so doWork
            // returns before the test finishes and WorkManager cannot cancel or await it.
            GlobalScope.launch {
                runInstallTest(file)
            }
        }
        // Success is returned on both branches, so a missing file is only logged and the work is
        // reported as succeeded.
        return Result.success()
    }

    suspend fun runInstallTest(file: File) {
        // withContext suspends until the block finishes on the IO pool, then resumes on the
        // caller's dispatcher with the built object.
        val assetInfo = withContext(Dispatchers.IO) {
            AssetInfo().apply {
                this.packageName = "com.sina.weibo"
                this.label = "微博"
                this.iconUrl =
                    "https://image.example/v2/image1/icon.png?w=100&fakeurl=1"
            }
        }
        val packageName = assetInfo.packageName
        val appName = assetInfo.label
        val icon = assetInfo.icon
        z0_2.b(
            "kotlinHelperLog",
            "installTest, packageName: $packageName, name: $appName, icon is null ${icon == null}"
        )
        // Below API 34 the method only logs and ends; the download runs only on API 34 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            z0_2.b(
                "kotlinHelperLog",
                "installTest, User request preapproval SDK version: ${Build.VERSION.SDK_INT}"
            )
        } else {
            // downloadOnly makes Glide fetch the source into a File instead of decoding an image;
            // the fixed URL is loaded with the options from ImageLoader.baseRequestOptions, and
            // the outcome is delivered to this target's callbacks.
            ImageLoader.getRequestManager(context).downloadOnly().load(
                "https://image.example/v2/image1/icon.png?w=100&fakeurl=1",
            ).apply(ImageLoader.baseRequestOptions()).into(
                object : FutureTarget<File> {
                    // These lifecycle and load callbacks only log; none of them keeps the request,
                    // the file or the error.
                    override fun onDestroy() {
                        z0_2.b("kotlinHelperLog", "ImageLoader.preload onDestroy")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        z0_2.b("kotlinHelperLog", "ImageLoader.preload onLoadCleared")
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        z0_2.b("kotlinHelperLog", "ImageLoader.preload onLoadStarted")
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        z0_2.b("kotlinHelperLog", "ImageLoader.preload onLoadFailed")
                    }

                    // The downloaded File arrives here but is not stored, so the result is dropped
                    // after logging.
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        z0_2.b("kotlinHelperLog", "ImageLoader.preload onResourceReady")
                    }

                    override fun getRequest(): Request? {
                        TODO("Not yet implemented")
                    }

                    override fun setRequest(request: Request?) {
                        TODO("Not yet implemented")
                    }

                    override fun getSize(callback: SizeReadyCallback) {
                        TODO("Not yet implemented")
                    }

                    override fun removeCallback(callback: SizeReadyCallback) {
                        TODO("Not yet implemented")
                    }

                    override fun onStart() {
                        TODO("Not yet implemented")
                    }

                    override fun onStop() {
                        TODO("Not yet implemented")
                    }

                    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                        TODO("Not yet implemented")
                    }

                    override fun isCancelled(): Boolean {
                        TODO("Not yet implemented")
                    }

                    override fun isDone(): Boolean {
                        TODO("Not yet implemented")
                    }

                    override fun get(): File? {
                        z0_2.b("kotlinHelperLog", "ImageLoader.loadImage get")
                        TODO("Not yet implemented")
                    }

                    override fun get(timeout: Long, unit: TimeUnit?): File? {
                        z0_2.b("kotlinHelperLog", "ImageLoader.loadImage get2")
                        TODO("Not yet implemented")
                    }
                }
            )
        }
    }

}
