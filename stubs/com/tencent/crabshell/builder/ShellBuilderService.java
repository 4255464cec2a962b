// Stand-in for Tencent CrabShell (the shell loader), which no registry serves: "releasing" a new
// APK checks that it is a readable zip and copies it into the app's shell folder; nothing is
// loaded from it.
package com.tencent.crabshell.builder;

import android.content.Context;

import com.tencent.crabshell.loader.PatchResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class ShellBuilderService implements IShellBuilderService {

    /** Told how releasing ended. */
    public interface UnZipCallBack {
        void unZipSuccess();

        void unZipFail();
    }

    private ShellBuilderReporter reporter;
    private PatchResult lastResult;

    private static File shellDir(Context context) {
        return new File(context.getFilesDir(), "crabshell");
    }

    @Override
    public void cleanLastVersion(Context context) {
        File[] files = shellDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }

    @Override
    public PatchResult getPatchResult() {
        return lastResult;
    }

    @Override
    public void setReporter(ShellBuilderReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void releaseNewApk(Context context, String path, UnZipCallBack callBack) {
        long start = System.currentTimeMillis();
        PatchResult result = new PatchResult();
        result.apkPath = path;
        try {
            File apk = new File(path);
            try (ZipFile zip = new ZipFile(apk)) {
                if (zip.getEntry("AndroidManifest.xml") == null) {
                    throw new IOException("not an apk: " + path);
                }
            }
            File dir = shellDir(context);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, "new.apk");
            try (InputStream in = new FileInputStream(apk); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
            result.isSuccess = true;
            result.releasedPath = out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            result.isSuccess = false;
            result.error = e;
        }
        result.costTime = System.currentTimeMillis() - start;
        lastResult = result;
        if (reporter != null) {
            if (result.isSuccess) {
                reporter.reportShellUnzipDone(result);
            } else {
                reporter.reportShellUnzipFail(result);
            }
        }
        if (callBack != null) {
            if (result.isSuccess) {
                callBack.unZipSuccess();
            } else {
                callBack.unZipFail();
            }
        }
    }
}
