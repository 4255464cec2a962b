/*
 * Feedback-screen action that flips the stored tag_parse_report_save flag and shows the new state
 * in the report label.
 */
package com.brilatia.aegon.person.activity;

import android.widget.TextView;

import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.shell.ShellSettings;

public final class ReportToggleAction implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public ReportToggleAction(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isParseReportSave = ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(), "tag_parse_report_save");
        // The flag is written as the negation of the value just read; a stored false, for example,
        // becomes true.
        ShellSettings.putData(CommunityApplicationLike.Companion.getContext(), "tag_parse_report_save", !isParseReportSave);
        TextView report_all_to_dt = activity.findViewById(R.id.report_all_to_dt);
        // The flag is read again after the write, so the label shows the report_all_dt text
        // followed by true or false.
        report_all_to_dt.setText(activity.getString(R.string.report_all_dt) +
                ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(), "tag_parse_report_save"));
    }
}
