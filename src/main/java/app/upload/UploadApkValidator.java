/*
 * Checks, inside an RxJava Observable, that the package to upload can be read before the upload
 * starts. For an installed app whose file is not ready, it looks up the app's source APK through
 * PackageManager and stores that path in the param. For a chosen file, it parses a .apk as a
 * package archive or checks the manifest of a .xapk.
 */
package app.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.error.ServiceException;
import app.file.utils.FileSystemUtils;
import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.proto.nano.ShareInfoProtos;
import com.zendedex.community.R;
import io.reactivex.ObservableOnSubscribe;

/**
 * 校验上传的apk是否正确
 */
public final class UploadApkValidator implements ObservableOnSubscribe {

    /**
     * Selects the branch: true resolves the path of an installed app, false validates the file the
     * param already points to.
     */
    public final boolean fromInstalled;
    public final UploadApkParam param;
    public final Context context;

    public UploadApkValidator(boolean fromInstalled, UploadApkParam param, Context context) {
        this.fromInstalled = fromInstalled;
        this.param = param;
        this.context = context;
    }

    /**
     * On success emits one empty ShareInfo and completes; each failure emits one error and
     * returns. emitter.isDisposed() is checked before every signal.
     */
    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        if (fromInstalled) {
            if (!param.isFileReady()) {
                String path = null;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    String packageName = param.getPackageName();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    path = applicationInfo.sourceDir;
                    String[] splitSourceDirs = applicationInfo.splitSourceDirs;
                    // An app installed as split APKs is rejected: clearing path makes the
                    // existence check below fail, so the error is emitted.
                    if (splitSourceDirs != null && splitSourceDirs.length > 0) {
                        path = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!FileSystemUtils.isPathExists(path)) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(ServiceException.create("ERROR_CUSTOM", context.getString(R.string.apk_unable_upload)));
                    }
                    return;
                }
                // Later steps read the resolved path from the param, which this call changes.
                param.setFilePath(path);
            }
        } else {
            String filePath = param.getFilePath();
            // The extension match is case-sensitive; a path that ends in neither .apk nor .xapk
            // skips validation and passes.
            if (filePath.endsWith(".apk")) {
                String filePath2 = param.getFilePath();
                boolean b = false;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // getPackageArchiveInfo returns null for a file the platform cannot parse as a
                    // package, and that is treated the same as an exception.
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath2, 0);
                    b = packageInfo != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!b) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(ServiceException.create("ERROR_CUSTOM", context.getString(R.string.apk_unable_upload)));
                    }
                    return;
                }
            } else if (filePath.endsWith(".xapk") && !UploadUtils.isXapkValid(param.getFilePath())) {
                if (!emitter.isDisposed()) {
                    emitter.onError(ServiceException.create("ERROR_CUSTOM", context.getString(R.string.xapk_unable_upload)));
                }
                return;
            }
        }
        // The emitted ShareInfo is empty; it only signals that validation passed.
        ShareInfoProtos.ShareInfo shareInfo = new ShareInfoProtos.ShareInfo();
        if (!emitter.isDisposed()) {
            emitter.onNext(shareInfo);
            emitter.onComplete();
        }
    }
}
