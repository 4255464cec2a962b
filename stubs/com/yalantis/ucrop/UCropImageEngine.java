// Stand-in for uCrop (LuckSiege fork, com.yalantis.ucrop), which no registry serves: the image
// engine interface through which the crop screen asks the app to load pictures.
package com.yalantis.ucrop;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    /** Loads the picture at url into imageView. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Decodes the picture at url, no larger than maxWidth x maxHeight, and hands it to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<android.graphics.Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
