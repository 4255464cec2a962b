// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves: the storage-access-framework
// grant for Android/data (a persisted tree permission on that folder's document URI).
package tmsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

public final class SAFPermUtil {
    public static final int REQUEST_CODE = 1111;
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String DATA_DOC_ID = "primary:Android/data";

    private SAFPermUtil() {
    }

    public static Uri androidDataTreeUri() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, DATA_DOC_ID);
    }

    public static void requestAndroidDataPerm(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(AUTHORITY, DATA_DOC_ID));
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean hasAndroidDataPerm(Context context) {
        Uri wanted = androidDataTreeUri();
        for (UriPermission p : context.getContentResolver().getPersistedUriPermissions()) {
            if (wanted.equals(p.getUri()) && p.isReadPermission() && p.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the grant when the user picked the Android/data folder itself. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null || !androidDataTreeUri().equals(uri)) {
            return;
        }
        activity.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
