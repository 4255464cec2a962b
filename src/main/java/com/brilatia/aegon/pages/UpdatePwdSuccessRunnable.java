/*
 * Handles a successful request on the UpdatePwd fragment, but only while the fragment is added. It
 * closes a showing progress dialog, then branches on the clicked view id. A verification-code send
 * shows a toast, starts a countdown and disables the send view. Any other id shows a save-success
 * toast and finishes the host activity.
 */
package com.brilatia.aegon.pages;

import android.app.ProgressDialog;

import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class UpdatePwdSuccessRunnable implements Runnable {
    public final UpdatePwdFragment fragment;
    public final ProgressDialog progressDialog;

    public UpdatePwdSuccessRunnable(UpdatePwdFragment updatePwdFragment, ProgressDialog progressDialog) {
        this.fragment = updatePwdFragment;
        this.progressDialog = progressDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpdatePwdFragment updatePwdFragment = this.fragment;
        if (updatePwdFragment.isAdded()) {
            if (updatePwdFragment.getActivity() != null && !updatePwdFragment.getActivity().isFinishing()) {
                ProgressDialog progressDialog = this.progressDialog;
                // The dialog is dismissed only if it is still showing, and only while the activity
                // is alive.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // The return keeps the code-sent branch from reaching the save-success path below.
            if (updatePwdFragment.clickedViewId == R.id.verification_code_send_tv) {
                ToastUtils.show(updatePwdFragment.appContext, 0, updatePwdFragment.getString(R.string.verification_success_code_toast));
                // 60000L is 60 seconds. The timer is stored on the fragment before it starts, and
                // the send view stays disabled while it runs.
                updatePwdFragment.countDownTimer = new UpdatePwdFragment$2(updatePwdFragment, 60000L);
                updatePwdFragment.countDownTimer.start();
                updatePwdFragment.sendCodeTv.setEnabled(false);
                return;
            }
            ToastUtils.show(updatePwdFragment.appContext, 0, updatePwdFragment.getString(R.string.update_save_success));
            updatePwdFragment.hostActivity.finish();
        }
    }
}
