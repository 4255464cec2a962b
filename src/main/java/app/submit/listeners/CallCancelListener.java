package app.submit.listeners;

import android.content.DialogInterface;

import com.brilatia.aegon.network.server.ServerRequests;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

import okhttp3.Call;

public final class CallCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        int state = SubmitCommentV2Activity.INIT_STATE;
        Call call = ServerRequests.activeCall;
        if (call != null && !call.isCanceled()) {
            ServerRequests.activeCall.cancel();
        }
    }
}
