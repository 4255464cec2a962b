/*
 * On a tap, sets the native end card's click type to 0 and then calls its click handling with the
 * tapped view's x and y offsets in its parent, so the type is already in place when handleClick
 * runs.
 */
package com.belrenor.endcard;

import android.view.View;

import com.belrenor.click.TapHandler;
import com.belrenor.expressad.video.bt.module.AnythinkBTNativeEC;

public final class DelayedBindRunnable extends TapHandler {
    public final AnythinkBTNativeEC nativeEc;

    public DelayedBindRunnable(AnythinkBTNativeEC anythinkBTNativeEC) {
        this.nativeEc = anythinkBTNativeEC;
    }

    @Override // com.belrenor.click.TapHandler
    public final void onNativeEcTap(View view) {
        AnythinkBTNativeEC.setClickType(this.nativeEc, 0);
        AnythinkBTNativeEC.handleClick(this.nativeEc, view.getX(), view.getY());
    }
}
