/*
 * On a tap, sets the native end card's click type to 0 before calling handleClick, then hands over
 * the view's getX and getY values, which are its offsets inside its parent and not touch points.
 */
package com.belrenor.endcard;

import android.view.View;

import com.belrenor.click.TapHandler;
import com.belrenor.expressad.video.bt.module.AnythinkBTNativeEC;

public final class ChatGptsAdapter extends TapHandler {
    public final AnythinkBTNativeEC nativeEc;

    public ChatGptsAdapter(AnythinkBTNativeEC anythinkBTNativeEC) {
        this.nativeEc = anythinkBTNativeEC;
    }

    @Override // com.belrenor.click.TapHandler
    public final void onNativeEcTap(View view) {
        AnythinkBTNativeEC.setClickType(this.nativeEc, 0);
        AnythinkBTNativeEC.handleClick(this.nativeEc, view.getX(), view.getY());
    }
}
