/*
 * Supplies per-position dividers for the gallery queue list, giving the first and last items their
 * own edge spacing. getDividers builds a fresh ItemDividers on each call and fills its four slots
 * with DividerStyle values. Slots b and d always receive the same style with a false first
 * argument, while a and c carry the sizes that vary by position.
 */
package app.exploration.gallery

import android.content.Context
import decoration.DividerStyle
import decoration.ItemDecorationBase
import com.brilatia.aegon.exploration.adapter.GalleryQueueAdapter
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.ads.ItemDividers

class GalleryItemDecoration(context: Context, val galleryQueueAdapter: GalleryQueueAdapter) :
    ItemDecorationBase(context) {
    private val mPaddingLeft = AttrUtils.contextDpToPx(context, context.resources.getDimension(R.dimen.aegon_dp_6))
    private val mPaddingRight = AttrUtils.contextDpToPx(context, context.resources.getDimension(R.dimen.aegon_dp_4))

    override fun getDividers(position: Int): ItemDividers {
        // Checked before position 0, so a one-item list gets the last-item styles: 8 in slot a and
        // 12 in slot c.
        if (position == galleryQueueAdapter.data.size - 1) {
            val top = DividerStyle(true, 0, 8F, 0F)
            val bottom = DividerStyle(true, 0, 12F, 0F)
            val space = DividerStyle(false, -10066330, 0F, 0F)
            val spacing = ItemDividers()
            spacing.a = top
            spacing.b = space
            spacing.c = bottom
            spacing.d = space
            return spacing
        }
        // The first item gets 12 in slot a and 0 in slot c.
        if (position == 0) {
            val top = DividerStyle(true, 0, 12F, 0F)
            val bottom = DividerStyle(true, 0, 0F, 0F)
            val space = DividerStyle(false, -10066330, 0F, 0F)
            val spacing = ItemDividers()
            spacing.a = top
            spacing.b = space
            spacing.c = bottom
            spacing.d = space
            return spacing
        }
        // Every middle item gets 8 in slot a and the same style as b and d in slot c.
        val top = DividerStyle(true, 0, 8F, 0F)
        val space = DividerStyle(false, -10066330, 0F, 0F)
        val spacing = ItemDividers()
        spacing.a = top
        spacing.b = space
        spacing.c = space
        spacing.d = space
        return spacing
    }
}
