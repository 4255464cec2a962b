/*
 * Builds modal alert dialogs and shows them from i(). i() wraps each stored button, the cancel
 * callback and the dismiss callback in listener objects given this builder, creates the
 * AlertDialog, and applies the outside-touch choice. It shows the dialog itself only if the
 * context is an Activity that is not finishing. Button labels are resolved through the context
 * when they are set. ModalExitHandler is bound to the main looper and throws on any message it
 * handles.
 */
package com.brilatia.aegon.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.zendedex.community.R;

/**
 * Keeps buttons, listeners and outside-touch settings in its own fields and hands them to the
 * params only in i(), so the setters can be called in any order before then. The int button
 * setters keep their button too, and create() (so also show()) goes through i().
 */
public class ModalAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * canceledOnTouchOutside takes effect only when canceledOnTouchOutsideSet is true, which lets
     * i() tell an explicit false from no call at all.
     */
    public boolean canceledOnTouchOutside;
    public boolean canceledOnTouchOutsideSet;
    public Context context;
    public int dialogType;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener neutralButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence positiveButtonText;
    public boolean isCreated;
    public ModalExitHandler exitHandler;

    /**
     * The constructor binds it to the main looper, so any message it handles throws on the main
     * thread with the marker text.
     */
    public static final class ModalExitHandler extends Handler {
        public ModalExitHandler() {
            super(Looper.getMainLooper());
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            throw new RuntimeException("__MODAL_DIALOG_EXIT__");
        }
    }

    public ModalAlertDialogBuilder(Context context) {
        super(context, R.style.DefaultAlertDialogTheme);
        this.isCreated = false;
        this.exitHandler = new ModalExitHandler();
        this.dialogType = 3;
        this.positiveButtonListener = null;
        this.negativeButtonListener = null;
        this.neutralButtonListener = null;
        this.cancelListener = null;
        this.dismissListener = null;
        this.canceledOnTouchOutsideSet = false;
        this.canceledOnTouchOutside = false;
        this.context = context;
    }

    public AlertDialog i() {
        this.isCreated = false;
        // Every call passes all three stored labels. A button whose setter was never called gets a
        // null label, and a button set through the platform builder's CharSequence overloads is
        // replaced here.
        super.setPositiveButton(this.positiveButtonText, new PositiveClickListener(this));
        super.setNegativeButton(this.negativeButtonText, new NegativeClickListener(this));
        super.setNeutralButton(this.neutralButtonText, new ClickEventListener(this, 0));
        super.setOnCancelListener(new CancelListener(this));
        super.setOnDismissListener(new DismissListener(this));
        AlertDialog dialog = super.create();
        if (this.canceledOnTouchOutsideSet) {
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
        Context context = this.context;
        // Only show while the hosting activity is still alive
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            // Failures from show() are printed and swallowed. The dialog is returned whether or
            // not it was shown, so the return value does not tell a caller which happened.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /** create() and show() (which calls create()) build through i(), with the kept buttons. */
    @Override
    public AlertDialog create() {
        return i();
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
        return d(resId, onClickListener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
        return g(resId, onClickListener);
    }

    /**
     * Dispatches virtually, so in HtmlAlertDialogBuilder this reaches its override and the label
     * becomes the delete string whatever resId is.
     */
    @Override
    public AlertDialog.Builder setNeutralButton(int resId, DialogInterface.OnClickListener onClickListener) {
        return setNeutralButtonRes(resId, onClickListener);
    }

    public AlertDialog.Builder d(int resId, DialogInterface.OnClickListener onClickListener) {
    return setNegativeButtonRes(resId, onClickListener);
}

    /**
     * context.getText keeps any styling of the resource; context must be non-null when this runs.
     */
    public ModalAlertDialogBuilder setNegativeButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        this.negativeButtonText = this.context.getText(resId);
        this.negativeButtonListener = onClickListener;
        return this;
    }

    public ModalAlertDialogBuilder setNeutralButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        this.neutralButtonText = this.context.getText(resId);
        this.neutralButtonListener = onClickListener;
        return this;
    }

    /**
     * Overrides the platform setter so the listener is stored for i(), which installs its own
     * DismissListener wrapper on the params instead.
     */
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    return setDismissListener(onDismissListener);
}

    public ModalAlertDialogBuilder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public AlertDialog.Builder g(int resId, DialogInterface.OnClickListener onClickListener) {
    return setPositiveButtonRes(resId, onClickListener);
}

    public ModalAlertDialogBuilder setPositiveButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        this.positiveButtonText = this.context.getText(resId);
        this.positiveButtonListener = onClickListener;
        return this;
    }

    /**
     * Assigns none of this class's fields, leaving context and exitHandler null and the booleans
     * false. Subclasses using this constructor, as HtmlAlertDialogBuilder does, assign them
     * afterwards.
     */
    public ModalAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
