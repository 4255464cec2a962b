/*
 * Toolbar helpers: init does nothing, and resetTitleMargin sets the title's start margin to zero.
 */
package com.brilatia.aegon.utils;

import android.widget.Toolbar;

public final class ToolbarUtils {

    public static void init() {

    }

    public static void resetTitleMargin(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
