package selection;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import ui.media.ImageEngine;

/** What the media picker offers: how many items, the grid, previews, the engine and the crop step. */
public final class SelectionConfig {
    /** 1 = single choice, else multiple. */
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int imageSpanCount = 4;
    public boolean previewImage = true;
    public boolean previewVideo = true;
    public boolean enablePreviewAudio = true;
    public String imageFormat;
    public boolean androidQTransform;
    public boolean circleDimmedLayer;
    public final List<LocalMedia> selectedMedia = new ArrayList<>();
    public ImageEngine imageEngine;
    /** The crop step's settings (app.image.CropConfig); no crop step when null. */
    public Object cropConfig;
    /** Whether the grid offers the camera cell. */
    public boolean showCamera = true;
    /** Whether the user may send the original, uncompressed pictures. */
    public boolean originalImageEnabled;
    /** Whether the picks go through the crop step (cropConfig holds its settings). */
    public boolean enableCrop;
    /** Whether the picks are compressed, with compressEngine (a CompressFileEngine). */
    public boolean compressImage;
    public Object compressEngine;
    /** Whether several items may be picked (selectionMode 2). */
    public boolean multipleMode;
}
