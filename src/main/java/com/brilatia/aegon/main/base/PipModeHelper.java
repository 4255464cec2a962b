/*
 * Puts the given activity into picture-in-picture mode with the supplied params.
 */
package com.brilatia.aegon.main.base;

import android.app.PictureInPictureParams;

public final class PipModeHelper {
    public static void enterPipMode(BaseActivity baseActivity, PictureInPictureParams pictureInPictureParams) {
        baseActivity.enterPictureInPictureMode(pictureInPictureParams);
    }
}
