/*
 * Download button variant that inflates its own layout into itself, centres its content, makes
 * itself clickable and points the inherited textView field at the layout's Button.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;

import com.zendedex.community.R;

public class HollowDownloadButton extends DownloadButton {
    public HollowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.hollow_download_button, this, true);
        }
        setGravity(Gravity.CENTER);
        setClickable(true);
        // If the inflater was null, nothing was inflated and findViewById returns null, leaving
        // textView null.
        textView = (Button) findViewById(R.id.hollow_download_btn);
    }
}
