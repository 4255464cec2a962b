/*
 * A RelativeLayout that holds an OmtManager.OMTState, starting at NONE, with a fully transparent
 * background and child clipping turned off.
 */
package com.brilatia.aegon.app.newcard.omt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OMTHolderView extends RelativeLayout {
    /**
     * The field is public as well as exposed through the accessors, and OMTHolderResetRunnable
     * writes it directly.
     */
    public OmtManager.OMTState state;

    public OMTHolderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.state = OmtManager.OMTState.NONE;
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Without this, children that extend past the holder's bounds would be cut off.
        setClipChildren(false);
    }

    public OmtManager.OMTState getState() {
        return this.state;
    }

    public void setState(OmtManager.OMTState state) {
        this.state = state;
    }
}
