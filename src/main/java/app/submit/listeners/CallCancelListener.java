/*
 * When a dialog is cancelled, cancels the shared ServerRequests.activeCall unless that call is
 * absent or already cancelled.
 */
package app.submit.listeners;

import android.content.DialogInterface;

import com.brilatia.aegon.network.server.ServerRequests;

import okhttp3.Call;

public final class CallCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        Call call = ServerRequests.activeCall;
        if (call != null && !call.isCanceled()) {
            ServerRequests.activeCall.cancel();
        }
    }
}
