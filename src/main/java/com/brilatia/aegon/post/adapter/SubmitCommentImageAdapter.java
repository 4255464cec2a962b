/*
 * Binds picked LocalMedia items into draggable list rows. Each bound row loads the media's
 * available path into its image view and forwards taps on its delete button through the adapter's
 * child-click listener. It also overwrites the row's layout width with imageWidth.
 */
package com.brilatia.aegon.post.adapter;

import android.widget.ImageView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SubmitCommentImageAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Width in pixels given to every row on bind; it must be set before binding, since left at 0
     * it gives each row a width of 0.
     */
    public int imageWidth;

    @Override
    public final void convert(BaseViewHolder baseViewHolder, LocalMedia localMedia) {
        ImageView imageView = baseViewHolder.getView(R.id.submit_moment_image_iv);
        AppCardFactory.loadImage(this.mContext, 1, this.mContext, localMedia.getAvailablePath(), imageView);
        baseViewHolder.addOnClickListener(R.id.submit_moment_image_del_ib);
        // Changes the existing layout params object in place rather than setting new ones.
        baseViewHolder.itemView.getLayoutParams().width = this.imageWidth;
    }

    public SubmitCommentImageAdapter() {
        super(null);
        throw new NullPointerException();
    }

    /**
     * The layout resource must contain views with the ids submit_moment_image_iv and
     * submit_moment_image_del_ib, which convert looks up on every bind.
     */
    public SubmitCommentImageAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }
}
