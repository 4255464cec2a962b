/*
 * Carries a selected flag and a list of chosen LocalMedia; both constructors leave the flag false
 * and the list null.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 选中的图片数据
 */

public final class MediaSelection {

    public boolean selected;
    public ArrayList<LocalMedia> selectedMedia;

    public MediaSelection() {
    }

    public MediaSelection(int i) {
    }

}
