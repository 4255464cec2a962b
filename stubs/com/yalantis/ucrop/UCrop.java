// Stand-in for uCrop (LuckSiege fork, com.yalantis.ucrop), which no registry serves: only the
// crop options that the app sets; the crop screen itself is not part of this build.
package com.yalantis.ucrop;

import android.os.Bundle;

public class UCrop {

    /** Crop settings, kept in a Bundle under one key per setting for the crop screen to read. */
    public static class Options {
        /**
         * These key strings are bare names, but uCrop builds each key from its package name and a
         * capitalised setting name. A bundle filled by this stub therefore does not carry the keys
         * that the real crop screen reads.
         */
        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = "hide_bottom_controls";
        public static final String EXTRA_SHOW_CROP_FRAME = "show_crop_frame";
        public static final String EXTRA_SHOW_CROP_GRID = "show_crop_grid";
        public static final String EXTRA_ASPECT_RATIO_X = "aspect_ratio_x";
        public static final String EXTRA_ASPECT_RATIO_Y = "aspect_ratio_y";
        public static final String EXTRA_FREE_STYLE_CROP = "free_style_crop";
        public static final String EXTRA_DRAG_SMOOTH_TO_CENTER = "drag_smooth_to_center";
        public static final String EXTRA_SKIP_CROP_MIME_TYPES = "skip_crop_mime_types";
        public static final String EXTRA_FORBID_CROP_GIF_WEBP = "forbid_crop_gif_webp";
        public static final String EXTRA_FORBID_SKIP_MULTIPLE_CROP = "forbid_skip_multiple_crop";
        public static final String EXTRA_MAX_SCALE_MULTIPLIER = "max_scale_multiplier";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }

        public void withAspectRatio(float x, float y) {
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            optionBundle.putBoolean(EXTRA_DRAG_SMOOTH_TO_CENTER, smooth);
        }

        /** Mime types that skip cropping; null clears the list. */
        public void setSkipCropMimeType(String... mimeTypes) {
            optionBundle.putStringArray(EXTRA_SKIP_CROP_MIME_TYPES, mimeTypes);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            optionBundle.putBoolean(EXTRA_FORBID_CROP_GIF_WEBP, forbid);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            optionBundle.putBoolean(EXTRA_FORBID_SKIP_MULTIPLE_CROP, forbid);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            optionBundle.putFloat(EXTRA_MAX_SCALE_MULTIPLIER, multiplier);
        }
    }
}
