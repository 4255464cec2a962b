/*
 * Maps each kind of detail row to a layout and a holder builder. The adapter returns an entry's
 * ordinal as the view type and reads it back with values()[viewType], so both sides stay in step
 * if entries are reordered.
 */
package duplicate.detail

import android.view.View
import com.zendedex.community.R

enum class DetailViewType(
        private val layoutId: Int,
        private val builder: (View) -> BaseDetailHolder
) {
    PICTURE(R.layout.item_duplicate_detail_pic, { view -> GridPictureHolder(view) }),

    VIDEO(R.layout.item_duplicate_detail_video, { view -> GridMediaHolder(view) }),

    APK(R.layout.item_duplicate_detail_apk, { view -> ApkDetailHolder(view) }),

    AUDIO(R.layout.item_duplicate_detail_audio, AudioHolderCreator()),

    OTHER(R.layout.item_duplicate_detail_other, OtherHolderCreator()),

    /**
     * The big variants keep the inflated layout size, because their bindExtra is empty.
     */
    PICTURE_BIG(R.layout.item_duplicate_detail_pic_big, PictureBigHolderCreator()),

    VIDEO_BIG(R.layout.item_duplicate_detail_video_big, { view -> GridVideoHolder(view) });

    fun getBuilder(): (View) -> BaseDetailHolder {
        return builder
    }

    fun getLayoutId(): Int {
        return layoutId
    }

    companion object
}
