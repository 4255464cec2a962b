package com.brilatia.aegon.app.activity;

/**
 * Type 0 sends a String to OperationToolsActivity.onTextLoaded; target and argument must match.
 * (The font callback's delivery merged in with it is run by the served library's own copy.)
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
        }
    }
}
