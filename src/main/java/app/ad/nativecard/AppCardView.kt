package app.ad.nativecard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.proto.nano.TagDetailInfoProtos
import app.card5.BaseAppCard

/**
 * This is what an app card exposes so callers can bind data, set padding and react to tag clicks.
 */
internal interface AppCardView {

    val itemRoot: View

    val backgroundView: View

    val tagFlowLayout: RecyclerView

    val downloadButton: DownloadButton

    /**
     * The listener receives the clicked tag with its position and the total.
     */
    var onTagClickListener: ((view: View, tag: TagDetailInfoProtos.TagDetailInfo, position: Int, total: Int) -> Unit)?

    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int)

    fun bindCard(baseAppCard: BaseAppCard, position: Int, total: Int)
}
