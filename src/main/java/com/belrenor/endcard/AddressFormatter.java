/*
 * Receives the result of an icon image load and, on success, shows the bitmap in the native end
 * card's icon view. The view is sized to a fixed height of 12 dp, with a width that keeps the
 * bitmap's aspect ratio. A failed load leaves the view unchanged.
 */
package com.belrenor.endcard;

import android.graphics.Bitmap;

import com.belrenor.expressad.video.bt.module.AnythinkBTNativeEC;
import com.belrenor.image.ImageLoadListener;
import app.clean.DensityUtils;

public final class AddressFormatter implements ImageLoadListener {
    public final AnythinkBTNativeEC nativeEc;

    public AddressFormatter(AnythinkBTNativeEC anythinkBTNativeEC) {
        this.nativeEc = anythinkBTNativeEC;
    }

    @Override // com.belrenor.image.ImageLoadListener
    public final void onIconLoadFailed(String str) {
    }

    @Override // com.belrenor.image.ImageLoadListener
    public final void setIconBitmap(Bitmap bitmap, String str) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // The 1.0f factor forces float division, so a 150x100 bitmap gives a ratio of 1.5
                // instead of 1; the width below is that ratio times the pixel height.
                float width = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
                int iconHeight = DensityUtils.dpToPx(this.nativeEc.context, 12.0f);
                this.nativeEc.iconView.getLayoutParams().height = iconHeight;
                this.nativeEc.iconView.getLayoutParams().width = (int) (iconHeight * width);
                this.nativeEc.iconView.setImageBitmap(bitmap);
                this.nativeEc.iconView.setBackgroundColor(1426063360);
            } catch (Throwable unused) {
            }
        }
    }
}
