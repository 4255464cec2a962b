/*
 * Ends a registration step by closing the progress dialog and reporting the message string to the
 * user. Depending on how AppNavigator classifies the message, it opens a message fragment or shows
 * a toast. All of this is skipped when the host activity is missing, finishing or destroyed.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ToastUtils;

import app.error.ServiceException;

/* Handles registration/update result: error message. */
public final class RegisterResultRunnable implements Runnable {

    public final RegisterFragment$3 registerCallback;
    public final String message;

    public RegisterResultRunnable(final RegisterFragment$3 registerCallback, final String message) {
        this.registerCallback = registerCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        final RegisterFragment fragment = registerCallback.fragment;
        // Guards against touching the dialog or showing feedback on a screen that is gone. A null
        // host fails the test first.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing() && !fragment.hostActivity.isDestroyed()) {
            fragment.progressDialog.dismiss();
            final String message = this.message;
            // A null or empty message only closes the dialog, with no feedback shown.
            if (!TextUtils.isEmpty(message)) {
                // Messages that AppNavigator treats as dialog-type need an AppCompatActivity host,
                // because of the cast below.
                if (AppNavigator.isDialogType(message)) {
                    // The same string is passed as both arguments of ServiceException.create.
                    AppNavigator.showMessageFragment((AppCompatActivity) fragment.hostActivity, ServiceException.create(message, message));
                } else {
                    ToastUtils.showMessage(fragment.hostActivity, message);
                }
            }
        }
    }
}
