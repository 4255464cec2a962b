package com.belrenor.click;

import android.view.View;

/**
 * Stand-in for the ad SDK's tap listener base, which no registry serves: a click on the view it is
 * set on is a tap on the native end card.
 */
public abstract class TapHandler implements View.OnClickListener {
    public abstract void onNativeEcTap(View view);

    @Override
    public void onClick(View view) {
        onNativeEcTap(view);
    }
}
