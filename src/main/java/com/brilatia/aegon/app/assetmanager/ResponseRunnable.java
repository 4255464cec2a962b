/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 passes the argument, as a File, to an
 * upload callback's onResult. Any other kind delivers the argument, as a ResponseWrapper, to a
 * NetworkApi.ResponseCallback's onSuccess.
 */
package com.brilatia.aegon.app.assetmanager;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.io.File;

import upload.TaskCallback;

public final class ResponseRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int kind;

    public ResponseRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult((File) this.argument, null);
                }
                return;

            // This branch has no null check, so a null target throws NullPointerException, while
            // kind 0 skips a null target.
            default:

                ((NetworkApi.ResponseCallback) this.target).onSuccess((ResultResponseProtos.ResponseWrapper) this.argument);
                return;
        }
    }
}
