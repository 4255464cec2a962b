/*
 * Clickable text span that opens the help page, reports a click event on the dialog's message
 * view, and closes the dialog if it is still showing. Its text color is the theme accent color,
 * resolved through the stored context.
 */
package app.notice.miui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.h_2;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AttrUtils;
import com.yalantis.ucrop.R;

import java.util.HashMap;
import java.util.Map;

public final class HelpClickableSpan extends ClickableSpan {
    public final Context context;
    public final h_2 dialog;
    public final Map reportParams;

    public HelpClickableSpan(
            final Context context,
            final h_2 alertDialog,
            final HashMap hashMap
    ) {
        this.context = context;
        this.dialog = alertDialog;
        this.reportParams = hashMap;
    }

    @Override
    public void onClick(View view) {
        UserInfoOnSubscribe.openHelpPage(this.context);
        h_2 alertDialog = this.dialog;
        TextView mViewHelpMessage = alertDialog.findViewById(android.R.id.message);
        // When the message view is missing, only a log line is written and no event is reported.
        // The help page has already opened by then, and the dialog is still dismissed below.
        if (mViewHelpMessage == null) {
            MiuiOptNoticeLogs.REPORT_LOG.info("MIUIOptNoticeReport reportDialogHelpBtnClick view is null.");
        } else {
            DatongTracker.bindElement(mViewHelpMessage, "help_button", false);
            DatongTracker.reportEvent("clck", mViewHelpMessage, this.reportParams, null);
        }

        h_2 alertDialog1 = this.dialog;
        // The showing check leaves a dialog that has already been closed untouched.
        if (alertDialog1.isShowing()) {
            alertDialog1.dismiss();
        }
    }

    @Override
    public final void updateDrawState(TextPaint
                                              textPaint) {
        textPaint.setColor(AttrUtils.getThemeColor(R.attr.colorAccent, this.context));
    }
}
