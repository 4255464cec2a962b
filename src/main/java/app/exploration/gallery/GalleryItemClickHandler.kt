package app.exploration.gallery

import android.view.View
import app.listeners.ThrottledClickListener
import params.SearchParams
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.exploration.adapter.GalleryQueueAdapter
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.TubeInfoProtos
import com.chad.library.adapter.base.BaseViewHolder
import com.google.protobuf.nano.MessageNano

/**
 * Opens the picture browser over the whole gallery queue; clicks go through the throttled base
 * listener.
 */
class GalleryItemClickHandler(
    val adapter: GalleryQueueAdapter,
    val holder: BaseViewHolder,
) : ThrottledClickListener() {
    override fun createClickEvent(): SearchParams {
        return if (adapter.context is BaseActivity) {
            (adapter.context as BaseActivity).searchParams
        } else {
            // Falls back to params read from the item view when the adapter's context is not a
            // BaseActivity.
            SearchParams.fromView(false, holder.itemView)
        }
    }

    override fun onViewClicked(v: View) {
        val imagePathList: MutableList<GalleryQueueItem> = ArrayList()
        for (item in adapter.data) {
            if (item != null) {
                imagePathList.add(item)
            }
        }
        val builder = TordaNixConfigBean.TordaNixConfigBuilder()
        // Position is the holder's index in the adapter data, taken before null items are dropped.
        TordaNixConfigBean.setPosition(builder.config, holder.adapterPosition)
        // Nano protos are converted by re-parsing their bytes; unreadable items become empty entries
        for (item in imagePathList) {
            // Items whose type is neither of these two strings add nothing to the builder.
            if (item.type == "type_tube") {
                val tube = item.tube
                val tubeInfo = try {
                    TubeInfoProtos.TubeInfo.parseFrom(MessageNano.toByteArray(tube))
                } catch (e: Exception) {
                    // Any exception yields an empty message, so the entry still keeps its slot.
                    TubeInfoProtos.TubeInfo()
                }
                builder.addTube(tubeInfo)
            }
            if (item.type == "type_img") {
                val banner = item.banner
                val bannerImage = try {
                    BannerImageProtos.BannerImage.parseFrom(MessageNano.toByteArray(banner))
                } catch (e: Exception) {
                    BannerImageProtos.BannerImage()
                }
                builder.addImage(bannerImage)
            }
        }
        val bean = builder.build()
        AppNavigator.openTordaNix(adapter.context, bean)
    }
}
