/*
 * Dialog button listener that, on confirmation, re-runs the download button's click handling for
 * the app info captured at construction, using the context of the button's text view and the
 * captured view; the dialog's button index is never examined.
 */
package com.brilatia.aegon.download;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class ConfirmDownloadClickListener implements DialogInterface.OnClickListener
{
    public final DownloadButton button;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final View view;

    public ConfirmDownloadClickListener(DownloadButton button, AppDetailInfoProtos.AppDetailInfo appDetailInfo, View view)
    {
        this.button = button;
        this.appDetailInfo = appDetailInfo;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        DownloadButton.ButtonStyle i2 = DownloadButton.DEFAULT_STYLE;
        // The same captured info goes to both calls, so the id refresh and the click handling work
        // on one record.
        button.refreshAppId(appDetailInfo);
        button.handleClick(appDetailInfo, button.textView.getContext(), view);
    }
}
