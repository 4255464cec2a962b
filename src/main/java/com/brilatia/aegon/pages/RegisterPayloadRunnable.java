/*
 * Closes the registration progress dialog when a response wrapper arrives. It reaches the fragment
 * through the callback object it holds. It acts only while the host activity exists and is neither
 * finishing nor destroyed, so a response that comes in after the screen has closed does nothing.
 */
package com.brilatia.aegon.pages;

import com.brilatia.proto.nano.ResultResponseProtos;

/* Dismisses the progress dialog once the registration response arrives. */
public final class RegisterPayloadRunnable implements Runnable {

    public final RegisterFragment$3 registerCallback;
    public final ResultResponseProtos.ResponseWrapper response;

    public RegisterPayloadRunnable(final RegisterFragment$3 registerCallback, final ResultResponseProtos.ResponseWrapper response) {
        this.registerCallback = registerCallback;
        this.response = response;
    }

    @Override
    public final void run() {
        final RegisterFragment fragment = registerCallback.fragment;
        // Short-circuit && means a null host fails the test before isFinishing or isDestroyed is
        // called on it.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing() && !fragment.hostActivity.isDestroyed()) {
            fragment.progressDialog.dismiss();
            final ResultResponseProtos.ResponseWrapper response = this.response;
            final ResultResponseProtos.Payload payload = response.payload;
        }
    }
}
