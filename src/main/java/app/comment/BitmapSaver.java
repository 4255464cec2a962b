/*
 * Runnable that writes a bitmap to a file as PNG, adds that file to the device gallery, and then
 * posts a FileCacheRunnable of type 0 to the main thread with the SearchAppsLoader and the file.
 * The gallery step and the post happen only when compress reported success.
 */
package app.comment;

import android.content.Context;
import android.graphics.Bitmap;

import com.brilatia.aegon.utils.MediaUtils;
import threading.MainHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver implements Runnable {
    public final SearchAppsLoader callbackTarget;
    public final Bitmap bitmap;
    public final File file;
    public final Context context;

    public BitmapSaver(SearchAppsLoader searchAppsLoader, Bitmap bitmap, File file, Context context) {
        this.callbackTarget = searchAppsLoader;
        this.bitmap = bitmap;
        this.file = file;
        this.context = context;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        File file = this.file;
        SearchAppsLoader searchAppsLoader = this.callbackTarget;
        // getClass() is called only so that a null loader throws a NullPointerException before any
        // file is opened.
        searchAppsLoader.getClass();
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        // Write failures are logged, and the gallery step and the completion are then skipped.
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 has no effect for PNG, which is lossless.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not writing threw, and an error while closing is
            // only logged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        if (!saved) {
            return;
        }
        MediaUtils.addToGallery(this.context, file);
        MainHandler.get().post(new FileCacheRunnable(0, searchAppsLoader, file));
    }
}
