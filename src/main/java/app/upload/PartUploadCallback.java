/*
 * Receives the HTTP result of one part upload, releases that part's latch count, and turns the
 * response into an onSuccess or onError call on the task's UploadResultHandler, which forwards it
 * to the manager's handler.
 */
package app.upload;

import com.brilatia.proto.nano.ResultResponseProtos;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PartUploadCallback implements Callback {

    public final PartUploadTask task;

    public PartUploadCallback(PartUploadTask task) {
        this.task = task;
    }

    @Override public final void onFailure(Call call, IOException e) {
        // The latch is counted down before anything is reported, here and for every response, so
        // the completion waiter is released even when the part fails.
        task.latch.countDown();
        ((UploadResultHandler) task.listener).onError("NETWORK_CONNECT_ERROR");
    }

    @Override public final void onResponse(Call call, Response response) {
        task.latch.countDown();
        if (call.isCanceled()) {
            ((UploadResultHandler) task.listener).onError("NETWORK_CONNECT_ERROR");
            return;
        }
        final ResponseBody resp = response.body();
        if (resp != null) {
            try {
                // Parse errors and I/O errors while reading the body go to the catch below and are
                // reported as NETWORK_CONNECT_ERROR; a null body releases the latch but reports
                // nothing.
                final ResultResponseProtos.ResponseWrapper wrapper = ResultResponseProtos.ResponseWrapper.parseFrom(resp.bytes());
                if (response.code() == 200) {
                    ((UploadResultHandler) task.listener).onSuccess(wrapper);
                } else {
                    if (wrapper == null) {
                        ((UploadResultHandler) task.listener).onError("INVALID_RESULT");
                    } else {
                        String statusCode = wrapper.commands.statusCode;
                        ((UploadResultHandler) task.listener).onError(statusCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((UploadResultHandler) task.listener).onError("NETWORK_CONNECT_ERROR");
            }
        }
    }
}
