/*
 * A Builder gathers sources and settings, and launch queues one task per source from a copy of the
 * list, then clears the list, so a later launch only sees sources loaded after it; an empty list
 * instead gives a single onError with an empty key. Each task posts onStart, runs compress and
 * posts the outcome under a key made from the source. compress has three outcomes. A file source
 * the filter refuses, or one that is small enough, comes back as a File for its own path. Such a
 * Uri without the file scheme is copied byte for byte into the target folder. Every other source
 * is decoded, scaled down and re-encoded.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Luban image compressor (top.zibin:Luban is served by no registry here), with
 * only what the app calls: Luban.with(context).load(list).ignoreBy(kb).setTargetDir(dir)
 * .setRenameListener(..).filter(..).setCompressListener(..).launch(). Each source (String path,
 * File or Uri) is decoded with a power-of-two sample size (longer side at most MAX_SIDE px) and
 * written as JPEG into the target folder (default: the app's cache dir), one at a time on
 * AsyncTask.SERIAL_EXECUTOR; the listener hears on the main thread. Sources no bigger than
 * ignoreBy KB, and those the filter refuses, come back unchanged.
 */
public final class Luban {
    static final int MAX_SIDE = 1920;
    static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int leastCompressSize = 100;
        private String targetDir;
        private OnRenameListener renameListener;
        private CompressionPredicate predicate;
        private OnNewCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            for (T src : list) {
                if (src instanceof String || src instanceof File || src instanceof Uri) {
                    sources.add(src);
                } else {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (sources.isEmpty()) {
                if (listener != null) listener.onError("", new NullPointerException("image file cannot be null"));
                return;
            }
            for (final Object src : new ArrayList<>(sources)) {
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String key = src instanceof File ? ((File) src).getAbsolutePath() : src.toString();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onStart();
                            }
                        });
                        File out = null;
                        Throwable error = null;
                        try {
                            out = compress(src);
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File result = out;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) return;
                                if (failure != null) listener.onError(key, failure);
                                else listener.onSuccess(key, result);
                            }
                        });
                    }
                });
            }
            sources.clear();
        }

        private String pathOf(Object src) {
            if (src instanceof File) return ((File) src).getAbsolutePath();
            if (src instanceof Uri) return ((Uri) src).getPath();
            return (String) src;
        }

        private InputStream open(Object src) throws IOException {
            if (src instanceof Uri) {
                InputStream in = context.getContentResolver().openInputStream((Uri) src);
                if (in == null) throw new IOException("cannot open " + src);
                return in;
            }
            return new FileInputStream(pathOf(src));
        }

        private long sizeOf(Object src) throws IOException {
            if (!(src instanceof Uri)) return new File(pathOf(src)).length();
            long size = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = open(src)) {
                for (int n; (n = in.read(buf)) > 0; ) size += n;
            }
            return size;
        }

        private File target(String path) {
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists()) dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(path) : null;
            if (name == null || name.isEmpty()) name = System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg";
            return new File(dir, name);
        }

        File compress(Object src) throws IOException {
            String path = pathOf(src);
            boolean wanted = predicate == null || predicate.apply(path);
            if (!wanted || sizeOf(src) <= leastCompressSize * 1024L) {
                if (!(src instanceof Uri) || "file".equals(((Uri) src).getScheme())) return new File(path);
                File copy = target(path);
                try (InputStream in = open(src); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                return copy;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(src)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(src)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("cannot decode " + path);
            File file = target(path);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return file;
        }
    }
}
