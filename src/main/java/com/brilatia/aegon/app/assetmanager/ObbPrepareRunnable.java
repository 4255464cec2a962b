/*
 * Runnable that sends a fixed status to a TaskCallback through onStatusChanged. Kinds other than 0
 * have no effect, and a null callback is skipped.
 */
package com.brilatia.aegon.app.assetmanager;

import upload.TaskCallback;

/**
 * Kind 0 reports the OBB preparing stage (the only kind that is posted).
 */
public final class ObbPrepareRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public ObbPrepareRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        AddressFormatter status;

        int kind = this.kind;

        Object target = this.target;

        switch (kind) {
            case 0:
                // A non-null target of any type other than TaskCallback throws ClassCastException
                // at one of the two casts.
                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;
                if (callback2 != null) {
                    status = AddressFormatter.ObbPrePare;
                    ((TaskCallback) callback2).onStatusChanged(status);
                }
                return;
        }
    }
}
