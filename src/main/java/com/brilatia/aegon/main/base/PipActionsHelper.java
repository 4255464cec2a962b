/*
 * Sets the given remote actions on a picture-in-picture params builder.
 */
package com.brilatia.aegon.main.base;

import android.app.PictureInPictureParams;

import java.util.List;

public final class PipActionsHelper {
    public static void setPipActions(PictureInPictureParams.Builder builder, List list) {
        builder.setActions(list);
    }
}
