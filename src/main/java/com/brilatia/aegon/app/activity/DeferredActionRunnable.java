package com.brilatia.aegon.app.activity;

import android.graphics.Typeface;

import fonts.FontResources;

/**
 * Type 0 sends a String to OperationToolsActivity.onTextLoaded. Any other type sends a Typeface to
 * a TypefaceCallback. target and argument must match the type.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DeferredActionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                OperationToolsActivity.onTextLoaded((OperationToolsActivity) target, (String) argument);
                break;
            }
            default: {
                FontResources.TypefaceCallback.deliverTypeface((FontResources.TypefaceCallback) target, (Typeface) argument);
                break;
            }
        }
    }
}
