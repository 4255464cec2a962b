/*
 * Holds a problem title, detail and email list from its creator; on any dialog button it formats
 * the report subject and text from them and then opens the contact page.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendedex.community.R;

public final class ReportProblemDialogListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final String title;
    public final String detail;
    public final String[] emails;

    /**
     * Only references are stored and the array is not copied, so changes the caller makes later
     * are visible at click time.
     */
    public ReportProblemDialogListener(Context context, String title, String detail, String[] emails) {
        this.context = context;
        this.title = title;
        this.detail = detail;
        this.emails = emails;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String bugInfo = this.title + "\n" + this.detail;
        Context context = this.context;
        context.getString(R.string.report_problem_subject);
        context.getString(R.string.report_problem_text, bugInfo, TextUtils.join("\n", this.emails));
        OpenPageLauncher.openContactUs(context);
    }
}
