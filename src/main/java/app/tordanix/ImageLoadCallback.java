/*
 * Handles the outcome of loading a picture page's full-size image into its PhotoView. On success
 * it sets the watermark text's margins from the image's scaled height and hides the progress bar.
 * On failure it starts a second load of the thumbnail URL, whose own listener either just hides
 * the progress bar or swaps the photo view for the error image. All views it touches are fields of
 * the PictureFragment it was built with.
 */
package app.tordanix;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.clean.DefaultValues;
import app.image.ImageLoader;
import app.log.LogUtils;

import com.brilatia.aegon.utils.AttrUtils;
import com.bumptech.glide.load.engine.GlideException;

import java.util.Locale;

public final class ImageLoadCallback implements ImageLoader.LoadListener {

    public final PictureFragment fragment;
    /**
     * PictureFragment passes its placeholder resource id here, and it is handed back to
     * valueOrDefault for the thumbnail fallback.
     */
    public final int imageType;

    public ImageLoadCallback(PictureFragment fragment, int imageType) {
        this.fragment = fragment;
        this.imageType = imageType;
    }

    @Override
    public void onResourceReady(Drawable resource) {

        int screenWidth = fragment.photoView.getWidth();
        int screenHeight = fragment.photoView.getHeight();

        int imageWidth = resource.getMinimumWidth();
        int imageHeight = resource.getMinimumHeight();

        // height of the image when scaled to the screen width
        float targetScreenHeight = imageHeight * screenWidth / imageWidth;
        // The division runs in int arithmetic, so the result is truncated before it is stored as a
        // float, and imageWidth must be non-zero. Example: a 1080x1920 view and a 1000x500 image
        // give 500*1080/1000 = 540, so the offset is (1920-540)/2 = 690 px plus 8dp, the gap below
        // a full-width image centred vertically.
        int offset = (screenHeight - (int) targetScreenHeight) / 2 + AttrUtils.dpToPx(8.0F);
        StringBuilder logStringBuilder = new StringBuilder();
        logStringBuilder.append("screenWidth: ").append(screenWidth)
                .append(" screenHeight: ").append(screenHeight)
                .append(" imageWidth: ").append(imageWidth)
                .append(" imageHeight: ").append(imageHeight)
                .append(" targetScreenHeight: ").append(targetScreenHeight)
                .append(" offset: ").append(offset);
        LogUtils.logDebug("ImagePageFragmentLog", logStringBuilder.toString());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.watermarkText.getLayoutParams();
        params.bottomMargin = offset;
        // In right-to-left locales the 8dp inset goes on the left, otherwise on the right.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            params.leftMargin = AttrUtils.dpToPx(8.0F);
        } else {
            params.rightMargin = AttrUtils.dpToPx(8.0F);
        }
        fragment.watermarkText.setLayoutParams(params);

        // Setting GONE right after hide() removes the bar at once instead of waiting out any
        // minimum display time hide() may apply.
        fragment.progressBar.hide();
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(GlideException cause) {
        // fall back to the thumbnail when the original image cannot be loaded
        ImageLoader.loadWithListener(fragment.appContext,
                DefaultValues.INSTANCE.valueOrDefault(imageType, fragment.pictureBean.thumbnailUrl),
                fragment.photoView,
                ImageLoader.baseRequestOptions(),
                new ImageLoader.LoadListener() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        fragment.progressBar.hide();
                        fragment.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(GlideException cause) {

                        fragment.progressBar.hide();
                        fragment.progressBar.setVisibility(View.GONE);
                        fragment.errorImageView.setVisibility(View.VISIBLE);
                        fragment.photoView.setVisibility(View.GONE);
                    }
                }
        );
    }
}
