/*
 * Bridges the Android service binding to UploadServiceConnector, storing the service binder on
 * connect and clearing it on disconnect.
 */
package app.upload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brilatia.aegon.services.UploadFileService;

public final class UploadServiceConnection implements ServiceConnection {
    public final UploadServiceConnector connector;

    public UploadServiceConnection(UploadServiceConnector connector) {
        this.connector = connector;
    }

    @Override public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder == null) return;
        // The class comparison is exact: a null binder or any other type, including a subclass,
        // leaves the connector's binder unchanged.
        if (UploadFileService.UploadBinder.class.equals(iBinder.getClass())) {
            final UploadFileService.UploadBinder binder = (UploadFileService.UploadBinder) iBinder;
            connector.binder = binder;
        }
    }

    @Override public final void onServiceDisconnected(ComponentName componentName) {
        connector.binder = null;
    }
}
