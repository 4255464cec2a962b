/*
 * Runnable that delivers one stored result to a listener, chosen by which constructor built it.
 */
package app.booster.task;

import com.belrenor.callback.ResultCallback;
import com.belrenor.model.ResultData;

public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final String message;

    public MainThreadTask(
            ResultCallback listener, ResultData appDetailInfo, String type) {
        kind = 1;
        target = listener;
        data = appDetailInfo;
        message = type;
    }

    @Override
    public final void run() {
        // Kind 0 sends message and the string data to an InstallCallback, skipping a null
        // callback; kind 1 hands the ResultData and the type string to the ResultCallback.
        switch (kind) {
            case 0 -> {
                AppUtils.InstallCallback callback = (AppUtils.InstallCallback) target;
                if (callback != null) {
                    callback.onMessage(message, (String) data);
                }
            }
            default ->
                ((ResultCallback) target).onResult((ResultData) data, message);
        }
    }

    /**
     * Builds kind 0; the first argument becomes the message and the second the data.
     */
    public MainThreadTask(String message, String toString, AppUtils.InstallCallback target) {
        kind = 0;
        this.target = target;
        this.message = message;
        this.data = toString;
    }
}
