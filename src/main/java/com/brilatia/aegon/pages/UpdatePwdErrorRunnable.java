/*
 * Shows an error on the UpdatePwd fragment and does nothing once the fragment is detached.
 * Otherwise it closes a progress dialog that is still showing, re-enables the send-code view, and
 * displays the message in the error text view.
 */
package com.brilatia.aegon.pages;

import android.app.ProgressDialog;
import android.view.View;

public final class UpdatePwdErrorRunnable implements Runnable {
    public final UpdatePwdFragment fragment;
    public final ProgressDialog progressDialog;
    public final String message;

    public UpdatePwdErrorRunnable(UpdatePwdFragment updatePwdFragment, ProgressDialog progressDialog, String str) {
        this.fragment = updatePwdFragment;
        this.progressDialog = progressDialog;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpdatePwdFragment updatePwdFragment = this.fragment;
        if (updatePwdFragment.isAdded()) {
            // The dialog is touched only while an activity exists and is not finishing.
            if (updatePwdFragment.getActivity() != null && !updatePwdFragment.getActivity().isFinishing()) {
                ProgressDialog progressDialog = this.progressDialog;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    View view = updatePwdFragment.sendCodeTv;
                    // The send-code view is re-enabled only when the dialog was still showing. If
                    // the dialog was already closed, the view keeps its current state.
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            }
            // The error text is shown whenever the fragment is added, even if the activity is
            // finishing.
            updatePwdFragment.mistakeTv.setVisibility(View.VISIBLE);
            updatePwdFragment.mistakeTv.setText(this.message);
        }
    }
}
