/*
 * Runnable that shows an installation-failed dialog with an HTML message about a full disk. The
 * dialog's positive button gets a CleanUpClickListener that carries the same view and params, so a
 * tap on it is tracked.
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.zendedex.community.R;

import java.util.HashMap;
import java.util.Map;

public final class InstallFailedDialogRunnable implements Runnable {

    public final Map params;

    public final View view;

    public final Context context;

    public InstallFailedDialogRunnable(Context context, View view, HashMap params) {
        this.context = context;
        this.view = view;
        this.params = params;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        HtmlAlertDialogBuilder dialogBuilder = new HtmlAlertDialogBuilder(ctx, true);
        dialogBuilder.setTitle(ctx.getString(R.string.installation_failed));
        dialogBuilder.setHtmlMessage(ctx.getString(R.string.disk_full_jump_clean_message));
        // The constructor accepts only a HashMap, so this cast back from Map always holds.
        HashMap hashMap = (HashMap) this.params;
        View view = this.view;
        dialogBuilder.setHtmlPositiveButtonRes(R.string.pre_register_ok, new CleanUpClickListener(view, hashMap));
        // The dialog is made non-cancelable, and only a positive button is set here.
        dialogBuilder.setCancelable(false);
        dialogBuilder.i();
    }

}
