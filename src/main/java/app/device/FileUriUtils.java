package app.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.globals.AppBootstrap;

import com.brilatia.aegon.utils.AppLogger;
import com.community.application.CommunityApplicationLike;

import log.Logger2;

import java.io.File;

public final class FileUriUtils {
    /**
     * Returns a Uri for the file; on API 24+ it comes from the FileProvider and the intent gets
     * read and write permission flags.
     *
     * @param intent the intent that will carry the uri
     * @param file   the file
     * @return the uri, or null if it could not be created
     */
    public static Uri getFileUri(Intent intent, File file) {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try{
                    int i = AppBootstrap.initState;
                    CommunityApplicationLike.Companion.getClass();
                    // The authority must match a provider declared in the manifest, and the file
                    // must lie under one of its configured paths. Otherwise getUriForFile throws,
                    // the flags are not added, and null is returned.
                    Uri providerUri = FileProvider.getUriForFile(CommunityApplicationLike.Companion.getContext(), "com.zendedex.community.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    uri = providerUri;
                }catch (Exception e){
                    Logger2 logger = AppLogger.logger;
                }
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            Logger2 logger = AppLogger.logger;
            return null;
        }
        return uri;
    }
}
