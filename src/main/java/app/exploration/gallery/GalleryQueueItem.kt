/*
 * Holds one gallery entry, a tube or a banner image, chosen by the type string, which the click
 * handler matches against "type_tube" and "type_img".
 */
package app.exploration.gallery

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.tube.nano.TubeInfo

class GalleryQueueItem : MultiItemEntity {
    var tube: TubeInfo? = null
    var banner: BannerImage? = null
    var type: String? = null

    /**
     * Every item reports view type 0, whatever its type string.
     */
    override fun getItemType(): Int {
        return 0
    }
}
