/*
 * Dialog button listener whose behaviour is fixed by the type given at construction: type 0
 * dismisses the dialog and any other type does nothing.
 */
package com.brilatia.aegon.cms.activity;

import android.content.DialogInterface;

import app.soltezo.ui.SolteZoFailStatusView;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
