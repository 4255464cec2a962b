/*
 * Shows a message in the fragment's error tip after an edit step. If the loading dialog is still
 * up, it first closes it and re-enables the resend control.
 */
package com.brilatia.aegon.pages;

import android.view.View;

/* Handles edit-me update result: update view. */
public final class EditMeUpdateRunnable implements Runnable {

    public final EditMeFragment fragment;
    public final String message;

    public EditMeUpdateRunnable(final EditMeFragment fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        final EditMeFragment fragment = this.fragment;
        // Does nothing once the fragment is detached, since its dialog and views no longer belong
        // to a live screen.
        if (fragment.isAdded()) {
            // The resend control is re-enabled only on this path, so it keeps its state if the
            // dialog was already closed or the activity is gone.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
                fragment.resendCodeView.setEnabled(true);
            }
            // The tip is shown whenever the fragment is added, even when the dialog branch was
            // skipped.
            fragment.mistakeTipView.setVisibility(View.VISIBLE);
            fragment.mistakeTipView.setText(message);
        }
    }
}
