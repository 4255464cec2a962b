package com.brilatia.clean;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A click listener for dialog buttons.
 * It runs the given action and then dismisses the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The operation to execute when the button is clicked.
     */
    public final Function0 action;

    /**
     * Initializes a new instance of the DialogClickListener class.
     *
     * @param action The operation to be executed when the dialog button is clicked.
     */
    public DialogClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonType) {
        // The action runs before dismiss, so if it throws, the dialog stays open. Every button
        // behaves the same, since buttonType is ignored.
        this.action.invoke();
        dialogInterface.dismiss();
    }
}
