/*
 * Dialog button listener that re-runs the download button's click handling with whatever the
 * button holds in lastAppDetailInfo when the click happens, rather than a value captured when the
 * dialog was built, and ignores which dialog button was pressed.
 */
package com.brilatia.aegon.download;

import android.content.DialogInterface;
import android.view.View;

public final class ConfirmInstallClickListener implements DialogInterface.OnClickListener
{
    public final DownloadButton button;
    public final View view;

    public ConfirmInstallClickListener(DownloadButton button, View view)
    {
        this.button = button;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        button.refreshAppId(button.lastAppDetailInfo);
        button.handleClick(button.lastAppDetailInfo, button.textView.getContext(), view);
    }
}
