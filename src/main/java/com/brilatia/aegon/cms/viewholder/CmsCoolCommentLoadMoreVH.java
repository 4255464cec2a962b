/*
 * Binds a load-more row: it sets the "more" label and, when the row has items, sends clicks to a
 * FirstItemClickListener built from the adapter and those items.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import com.brilatia.aegon.cms.adapter.FirstItemClickListener;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendedex.community.R;

/**
 * A comment_cool_load_more row (type 62): a "more" line that opens the row's first item.
 */
public class CmsCoolCommentLoadMoreVH extends BaseViewHolder {
    public CmsCoolCommentLoadMoreVH(View itemView) {
        super(itemView);
    }

    public final void bind(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] items) {
        setText(R.id.comment_cool_load_more_tv, R.string.more);
        // Null clears any listener set by an earlier bind of this holder, so a row with no items
        // does nothing when tapped.
        itemView.setOnClickListener(items.length > 0 ? new FirstItemClickListener(adapter, items) : null);
    }
}
