/*
 * Compresses picked images with Luban and reports each source's outcome to the picker's callback.
 * Each report is a pair of the source and the compressed path, with a null path on failure.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public final class ImageCompressor implements CompressFileEngine {
    @Override
    public final void onStartCompress(Context context, ArrayList<Uri> source, final OnKeyValueResultCallbackListener onImageFetch) {
        // Luban takes String, File or Uri sources; an empty source reports at once with an empty
        // string and null. The sources are compressed one at a time, in order.
        Luban.with(context).load(source).ignoreBy(500).setTargetDir(null).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // The extension counts only when the last dot follows the last slash. For example,
                // /x/img.png gives CMP_<millis>.png, while /a.b/photo falls back to .jpg.
                int dot = filePath.lastIndexOf('.') > filePath.lastIndexOf('/') ? filePath.lastIndexOf('.') : -1;
                return "CMP_" + System.currentTimeMillis() + (dot != -1 ? filePath.substring(dot) : ".jpg");
            }
        }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returning false keeps a file out of compression. Paths ending in .gif, in any
                // letter case, are skipped, and a null path is allowed through.
                return path == null || !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String src, File compressFile) {
                onImageFetch.onCallback(src, compressFile.getAbsolutePath());
            }

            @Override
            public void onError(String src, Throwable e) {
                // A failure still answers the callback, with null in place of the compressed path.
                onImageFetch.onCallback(src, null);
            }
        }).launch();
    }
}
