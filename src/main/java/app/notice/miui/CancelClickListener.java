/*
 * Click listener for a dialog button that forwards any click, whichever button it was, to a stored
 * completion callback.
 */
package app.notice.miui;

import android.content.DialogInterface;

import com.brilatia.aegon.app.assetmanager.UnknownSourceCallback;
import com.brilatia.aegon.utils.OnCompleteCallback;

/**
 * 对话框按钮的点击监听，点击后通知回调
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final OnCompleteCallback callback;

    public CancelClickListener(final UnknownSourceCallback unknownSourceCallback) {
        this.callback = unknownSourceCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OnCompleteCallback onCompleteCallback = this.callback;
        // A null callback turns the click into a no-op instead of a crash.
        if (onCompleteCallback != null) {
            onCompleteCallback.onComplete();
        }
    }
}
