/*
 * Key listener for the avatar upload progress dialog. On a back-key press it shows an
 * upload-cancel toast in UserInfoEditActivity's context and dismisses the dialog.
 */
package com.brilatia.aegon.person.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class UploadCancelKeyListener implements DialogInterface.OnKeyListener {
    public final UploadProgressCallback callback;

    public UploadCancelKeyListener(UploadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        UploadProgressCallback uploadProgressCallback = this.callback;
        uploadProgressCallback.getClass();
        // Only the back key's ACTION_DOWN event (0) is acted on, so the toast appears once per
        // press and not again on release.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != 0) {
            return false;
        }
        UserInfoEditActivity userInfoEditActivity = uploadProgressCallback.activity;
        ToastUtils.showToast(userInfoEditActivity.context, userInfoEditActivity.context.getString(R.string.upload_cancel));
        dialog.dismiss();
        // Returns false even after dismissing, so the event is not reported as consumed.
        return false;
    }
}
