/*
 * Holds a mutable uCrop options object; the field stays null until assigned.
 */
package app.image;

import com.yalantis.ucrop.UCrop;

public final class CropConfig {
    public UCrop.Options options;
}
