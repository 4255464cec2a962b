package com.brilatia.aegon.app.assetmanager;

import java.io.File;

import upload.TaskCallback;

/**
 * Kind 0 (no other kind is used) hands a file to the callback; target and argument must
 * match the casts, or run() throws ClassCastException.
 */
public final class FileResultRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int kind;

    public FileResultRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                // A null callback makes kind 0 a no-op, and the second file passed is always null.
                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult((File) this.argument, null);
                }
                return;
        }
    }

}
