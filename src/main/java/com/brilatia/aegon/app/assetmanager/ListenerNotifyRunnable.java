package com.brilatia.aegon.app.assetmanager;

import java.io.File;

import upload.TaskCallback;

/**
 * Kind 0 hands a file to the callback (no other kind is used).
 */
public final class ListenerNotifyRunnable implements Runnable {

    public final Object target;

    /**
     * Cast to File in run(); a null argument is passed on as a null file.
     */
    public final Object argument;

    public final int kind;

    public ListenerNotifyRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * For any kind other than 0 the switch matches nothing, and run() has no effect.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                // A null callback is ignored, and a non-null callback must be a TaskCallback. The
                // second argument to onResult is always null here.
                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult((File) this.argument, null);
                }
                return;
        }
    }

}
