package com.brilatia.aegon.app.assetmanager;

import java.io.File;
import java.util.Iterator;

import upload.TaskCallback;

/**
 * Runs one of two actions chosen by kind; target and argument must match the casts in that branch,
 * or run() throws ClassCastException.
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
            // Any kind other than 0 lands here, and every listener gets the same argument.
            default:
                ls.j_2 eventSource = (ls.j_2) this.target;

                Iterator<ms.d_2> iter = eventSource.a.getListeners().iterator();

                while (iter.hasNext()) {
                    ms.d_2 listener = iter.next();

                    listener.h(eventSource.a.getInstance(), (ls.c_2) this.argument);
                }
                return;
        }
    }

}
