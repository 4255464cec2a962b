/*
 * Static helpers for preparing an upload: building UploadApkParam from an installed app or an
 * asset, hashing a file with SHA-1, and checking that an XAPK archive has a readable manifest.
 */
package app.upload;

import android.text.TextUtils;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.app.assetmanager.AssetManifest;
import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.utils.HashUtils;

import app.file.utils.FileSystemUtils;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import java.util.zip.ZipFile;
import java.util.zip.ZipEntry;

public final class UploadUtils {

    public static UploadApkParam createFromApp(AppInfo appInfo, boolean fromInstalled) {
        UploadApkParam param = new UploadApkParam();
        param.setLabel(appInfo.label);
        param.setPackageName(appInfo.packageName);
        param.setVersionName(appInfo.versionName);
        param.setVersionCode(appInfo.versionCode);
        param.setFromInstalled(fromInstalled);
        // No file path is set here; for installed apps the validator fills it in later, and the
        // temp path under the buffer directory is named after the app's XAPK file name.
        param.setTempPath(new File(FileSystemUtils.getBuffDir("temp"), appInfo.xApkFileName).getAbsolutePath());
        return param;
    }

    public static UploadApkParam createFromAsset(AssetInfo assetInfo) {
        UploadApkParam param = new UploadApkParam();
        param.setLabel(assetInfo.label);
        param.setPackageName(assetInfo.packageName);
        param.setVersionName(assetInfo.versionName);
        param.setVersionCode(assetInfo.versionCode);
        // Assets already exist on disk, so the file path is set directly and no temp path is
        // given.
        param.setFilePath(assetInfo.filePath);
        return param;
    }

    public static String fileHash(String path){
        // An empty string stands for no hash: it is returned for an empty path, a missing file or
        // a directory.
        if (TextUtils.isEmpty(path)){
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        if (!file.isFile()) {
            return "";
        }
        return HashUtils.digestFile(HashUtils.getSha1Digest(), file);
    }

    public static boolean isXapkValid(String filePath) {
        boolean valid = false;
        try {
            File file = new File(filePath);
            ZipFile zipArchive = new ZipFile(file);
            try {
                // Only the presence of manifest.json and a non-null parse result count; the
                // manifest's fields are not checked.
                ZipEntry zipEntryItem = zipArchive.getEntry("manifest.json");
                AssetManifest assetManifest = null;
                if (zipEntryItem != null) {
                    InputStream inputStream = zipArchive.getInputStream(zipEntryItem);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF8");
                    try {
                        // Any parse failure, caught here as a Throwable, leaves the manifest null
                        // and the archive invalid.
                        assetManifest = JsonUtils.getExposeGson().fromJson(inputStreamReader, AssetManifest.class);
                    } catch (Throwable e) {
                        // 解析失败时视为无效
                    }
                }
                if (assetManifest != null) {
                    valid = true;
                }
            } finally {
                zipArchive.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

}
