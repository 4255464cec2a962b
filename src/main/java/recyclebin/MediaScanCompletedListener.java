/*
 * Completion listener for a media scan that calls AppLogger.log() and makes no use of the path or
 * Uri passed in.
 */
package recyclebin;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.brilatia.aegon.utils.AppLogger;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        AppLogger.log();
    }
}
