package com.brilatia.aegon.app.assetmanager;

import java.io.File;
import java.util.Iterator;

import upload.TaskCallback;

/**
 * Kind 0 hands a file to the callback; every other kind calls i() on each listener with an ls.b_2
 * argument.
 */
public final class ListenerNotifyRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int kind;

    public ListenerNotifyRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                // A null callback makes kind 0 a no-op, and the second file is always null.
                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult((File) this.argument, null);
                }
                return;
            default:

                ls.j_2 eventSource = (ls.j_2) this.target;

                // Every listener gets the same getInstance() result and argument, in the order the
                // iterator returns them.
                Iterator<ms.d_2> iterator = eventSource.a.getListeners().iterator();

                while (iterator.hasNext()) {
                    ms.d_2 eventListener = iterator.next();

                    eventListener.i(eventSource.a.getInstance(), (ls.b_2) this.argument);
                }
                return;
        }
    }

}
