/*
 * Dialog button listener that holds a DelAccountFragment; it reads neither the dialog nor which
 * button was pressed.
 */
package com.brilatia.aegon.pages;

import android.content.DialogInterface;

public final class DelAccountDialogClickListener implements DialogInterface.OnClickListener {
    public final DelAccountFragment fragment;

    public DelAccountDialogClickListener(DelAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DelAccountFragment fragment = this.fragment;
        fragment.getClass();
        throw null;
    }
}
