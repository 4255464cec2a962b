package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendedex.community.R;

/**
 * A comment_cool_container row (type 61): each comment it holds is drawn as a reply row of the
 * second comment page. CommentSecondActivity puts a new reply under the last such row.
 */
public class CmsCoolCommentContainerVH extends BaseViewHolder {
    public final FragmentActivity activity;
    public final Context context;
    public final LinearLayout container;
    public String currentUserId;

    public CmsCoolCommentContainerVH(FragmentActivity activity, Context context, View itemView) {
        super(itemView);
        this.activity = activity;
        this.context = context;
        container = getView(R.id.comment_cool_container_ll);
    }

    public final void bind(CmsResponseProtos.CmsItemList[] items) {
        container.removeAllViews();
        for (CmsResponseProtos.CmsItemList item : items) {
            View row = LayoutInflater.from(context).inflate(R.layout.cms_multiple_item_second_comment, container, false);
            CmsSecondCommentViewHolder holder = new CmsSecondCommentViewHolder(activity, context, row);
            holder.currentUserId = currentUserId;
            holder.bind(new CmsResponseProtos.CmsItemList[]{item});
            container.addView(row);
        }
    }
}
