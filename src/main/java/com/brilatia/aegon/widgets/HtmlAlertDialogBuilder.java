/*
 * Builds an AlertDialog whose body is an inflated layout holding an HTML-rendered message and a
 * check box, on top of ModalAlertDialogBuilder's stored buttons and listeners. The setters fill
 * the message view and store button labels. i() then attaches the custom view only if the message
 * or the check box is visible, and hands off to the parent, which creates the dialog and, for a
 * live Activity, shows it. isCheckBoxChecked reads the check box back from the dialog.
 */
package com.brilatia.aegon.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendedex.community.R;

public final class HtmlAlertDialogBuilder extends ModalAlertDialogBuilder {

    /**
     * Looks the check box up in the dialog itself, so any listener handed the DialogInterface can
     * use it. Returns false when the interface is not a Dialog or the view is not a CheckBox (the
     * cast throws and is caught), when no such view exists, or when it is unchecked.
     */
    public static boolean isCheckBoxChecked(DialogInterface dialogInterface) {
        try {
            CheckBox checkBox = (CheckBox) ((Dialog) dialogInterface).findViewById(R.id.check_box);
            if (checkBox != null && checkBox.isChecked()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final CheckBox checkBox;

    public final Context context2;

    public final TextView messageView;

    public final View view;

    /**
     * Calls the two-argument parent constructor, which assigns none of the parent's fields. The
     * defaults set by the one-argument parent constructor are therefore repeated here, including
     * context, which the int button setters read.
     */
    public HtmlAlertDialogBuilder(Context context, boolean autoLink) {
        super(context, R.style.DefaultAlertDialogTheme);
        isCreated = false;
        exitHandler = new ModalExitHandler();
        dialogType = 3;
        positiveButtonListener = null;
        negativeButtonListener = null;
        neutralButtonListener = null;
        cancelListener = null;
        dismissListener = null;
        canceledOnTouchOutsideSet = false;
        canceledOnTouchOutside = false;
        this.context = context;
        context2 = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_html_alert_dialog, null);
        view = inflate;
        this.messageView = (TextView) inflate.findViewById(R.id.message_text_view);
        this.checkBox = (CheckBox) inflate.findViewById(R.id.check_box);
        // The mask 3 combines Linkify.WEB_URLS and Linkify.EMAIL_ADDRESSES. It is set before any
        // message text because TextView applies the mask when text is set.
        if (autoLink) {
            messageView.setAutoLinkMask(3);
        }
    }

    /**
     * With neither the message nor the check box visible, the builder gets a null view and the
     * dialog has no custom body.
     */
    public final AlertDialog i() {
        // The custom view is only attached when it has something to show
        if (this.messageView.getVisibility() == View.VISIBLE || this.checkBox.getVisibility() == View.VISIBLE) {
            setView(this.view);
        } else {
            setView((View) null);
        }
        return super.i();
    }

    public final AlertDialog.Builder b(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public final AlertDialog.Builder c(int resId) {
    throw null;
}

    public final AlertDialog.Builder d(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButtonRes(resId, onClickListener);
        return this;
    }

    public final AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        super.setDismissListener(onDismissListener);
        return this;
    }

    /**
     * The parent does not store key listeners, so this goes straight to AlertDialog.Builder,
     * unlike the buttons and the dismiss listener.
     */
    public final AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
        return this;
    }

    public final AlertDialog.Builder g(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButtonRes(resId, onClickListener);
        return this;
    }

    public final AlertDialog.Builder h(int resId) {
    throw null;
}

    public final ModalAlertDialogBuilder setNegativeButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButtonRes(resId, onClickListener);
        return this;
    }

    /**
     * setNeutralButton(int, listener) in the parent also dispatches here. setHtmlNeutralButtonRes
     * is the path that keeps the caller's label.
     */
    public final ModalAlertDialogBuilder setNeutralButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        // The neutral button always carries the delete label
        super.setNeutralButtonRes(R.string.delete, onClickListener);
        return this;
    }

    public final ModalAlertDialogBuilder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public final ModalAlertDialogBuilder setPositiveButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButtonRes(resId, onClickListener);
        return this;
    }

    /**
     * Marks the value as explicitly set so that i() applies it. Without this call the dialog keeps
     * its platform default.
     */
    public final void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutsideSet = true;
        canceledOnTouchOutside = cancel;
    }

    /**
     * A null message hides the view; if the check box is also hidden, i() attaches no custom view.
     * If Html.fromHtml throws, the raw text is shown instead, with the same visibility rule.
     */
    public final void setHtmlMessage(CharSequence charSequence) {
        try {
            if (charSequence != null) {
                this.messageView.setText(Html.fromHtml(charSequence.toString()));
                this.messageView.setVisibility(View.VISIBLE);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
            if (charSequence != null) {
                this.messageView.setText(charSequence.toString());
                this.messageView.setVisibility(View.VISIBLE);
                return;
            }
            this.messageView.setVisibility(View.GONE);
        }
    }

    public final void setHtmlMessageRes(int resId) {
        setHtmlMessage(this.context2.getString(resId));
    }

    public final void setHtmlNegativeButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButtonRes(resId, onClickListener);
    }

    /**
     * Calls the parent's setNeutralButtonRes directly and bypasses this class's override, so resId
     * is used as the label here.
     */
    public final void setHtmlNeutralButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setNeutralButtonRes(resId, onClickListener);
    }

    public final void setHtmlPositiveButtonRes(int resId, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButtonRes(resId, onClickListener);
    }

    public final void setHtmlTitleRes(int resId) {
        super.setTitle(resId);
    }
}
