/*
 * Lazily finds one child of the given view, chosen by type: 0 returns the download button, 1
 * returns the goods title number text, and any other value returns the progress bar.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.download.DownloadButton;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ButtonViewLookup implements Function0 {
    public final int type;
    public final View view;

    public ButtonViewLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Each call runs findViewById again and returns null if the id is absent from this view's
        // tree; the casts fix only the static type.
        switch (type) {
            case 0: {
                return (DownloadButton) view.findViewById(R.id.download_btn);
            }
            case 1: {
                return (TextView) view.findViewById(R.id.goods_title_number);
            }
            default: {
                return view.findViewById(R.id.progress_bar);
            }
        }
    }
}
