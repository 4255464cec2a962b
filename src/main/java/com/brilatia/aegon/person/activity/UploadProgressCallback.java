/*
 * Drives the progress dialog of UserInfoEditActivity around an avatar upload. a shows a
 * non-cancelable indeterminate dialog and attaches UploadCancelKeyListener, b closes it and toasts
 * the error, and c closes it when a user info result arrives. The dialog lives in the activity's
 * progressDialog field, which these methods share and reset to null after dismissal.
 */
package com.brilatia.aegon.person.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;
import io.reactivex.disposables.Disposable;

public final class UploadProgressCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final UserInfoEditActivity activity;

    public UploadProgressCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Disposable apiEvent) {
        final UserInfoEditActivity userInfoEditActivity = activity;
        // Skips when the activity is finishing or a dialog is already showing, so repeated calls
        // never stack dialogs.
        if (userInfoEditActivity.activity.isFinishing()
                || (userInfoEditActivity.progressDialog != null && userInfoEditActivity.progressDialog.isShowing())) {
            return;
        }
        userInfoEditActivity.progressDialog = ProgressDialog.show(userInfoEditActivity.context, null, userInfoEditActivity.context.getString(R.string.upload_avatar), true, false);
        userInfoEditActivity.progressDialog.setOnKeyListener(new UploadCancelKeyListener(this));
    }

    @Override
    public void b(ServiceException serviceException) {
        final UserInfoEditActivity userInfoEditActivity = activity;
        // Only a showing dialog on a live activity is dismissed; the toast below is shown either
        // way.
        if (!userInfoEditActivity.activity.isFinishing() && userInfoEditActivity.progressDialog != null && userInfoEditActivity.progressDialog.isShowing()) {
            userInfoEditActivity.progressDialog.dismiss();
            userInfoEditActivity.progressDialog = null;
        }

        // A null or empty displayMessage falls back to the generic failed string.
        ToastUtils.showToast(userInfoEditActivity.context, TextUtils.isEmpty(serviceException.displayMessage) ? userInfoEditActivity.context.getString(R.string.failed) : serviceException.displayMessage);
    }

    @Override
    public void c(Object o) {
        UserInfoProtos.UserInfo userInfo = (UserInfoProtos.UserInfo) o;
        final UserInfoEditActivity userInfoEditActivity = activity;
        if (!userInfoEditActivity.activity.isFinishing() && userInfoEditActivity.progressDialog != null && userInfoEditActivity.progressDialog.isShowing()) {
            userInfoEditActivity.progressDialog.dismiss();
            userInfoEditActivity.progressDialog = null;
        }
    }
}
