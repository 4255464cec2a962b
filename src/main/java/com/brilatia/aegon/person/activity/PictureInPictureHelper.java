/*
 * Static helper that asks the given activity to enter picture-in-picture mode with the supplied
 * parameters.
 */
package com.brilatia.aegon.person.activity;

import android.app.PictureInPictureParams;

public final class PictureInPictureHelper {
    public static void enterPictureInPicture(PictureInPictureActivity pictureInPictureActivity, PictureInPictureParams pictureInPictureParams) {
        pictureInPictureActivity.enterPictureInPictureMode(pictureInPictureParams);
    }
}
