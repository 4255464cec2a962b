/*
 * Holds the upload service binder and the connection object used to bind it; the connection writes
 * the binder back into this object.
 */
package app.upload;

import android.content.Context;

import com.brilatia.aegon.services.UploadFileService;

public final class UploadServiceConnector {

    public static volatile UploadServiceConnector instance;
    public Context context;
    public UploadFileService.UploadBinder binder;
    public UploadServiceConnection connection;


    public UploadServiceConnector() {
        connection = new UploadServiceConnection(this);
    }

    @Override
    public final void finalize() {
        // Unbinding needs context to be set; it runs only while a binder is held, when the object
        // is garbage collected.
        if (binder != null) {
            context.unbindService(connection);
            binder = null;
        }
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public UploadServiceConnector(int i) {}
}
