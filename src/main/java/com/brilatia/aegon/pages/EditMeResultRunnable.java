/*
 * Finishes an edit-profile request on the fragment: it closes the loading dialog and picks a toast
 * and next step from updateType.
 */
package com.brilatia.aegon.pages;

import com.zendedex.community.R;

public final class EditMeResultRunnable implements java.lang.Runnable {
    public final EditMeFragment fragment;

    public EditMeResultRunnable(EditMeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditMeFragment fragment = this.fragment;
        // getString needs an attached fragment, so a detached one returns before any UI work.
        if (!fragment.isAdded()) {
            return;
        }

        if ((fragment.getActivity() != null) && ((!fragment.getActivity().isFinishing()) && (fragment.loadingDialog.isShowing()))) {
            fragment.loadingDialog.dismiss();
        }

        // Binding or updating an email, like any unmatched type, toasts and finishes the activity;
        // sending a code instead starts a 60000 ms countdown and disables resend, keeping the
        // screen open.
        if ((fragment.getString(R.string.values_bind_email).equals(fragment.updateType)) || (fragment.getString(R.string.values_update_email).equals(fragment.updateType))) {
            com.brilatia.aegon.utils.ToastUtils.show(fragment.appContext, 0, fragment.getString(R.string.bind_email_success));
            fragment.getActivity().finish();
        } else if (fragment.getString(R.string.values_send_verity).equals(fragment.updateType)) {
            com.brilatia.aegon.utils.ToastUtils.show(fragment.appContext, 0, fragment.getString(R.string.verification_success_code_toast));
            fragment.countDownTimer = new EditMeCountDownTimer(fragment, 60000L);
            fragment.countDownTimer.start();
            fragment.resendCodeView.setEnabled(false);
        } else {
            com.brilatia.aegon.utils.ToastUtils.show(fragment.appContext, 0, fragment.getString(R.string.update_save_success));
            fragment.getActivity().finish();
        }
    }
}
