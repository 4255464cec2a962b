/*
 * Base RecyclerView holder that caches the root, icon, title, message and ad-tag views shared by
 * AIGC list items.
 */
package com.brilatia.aegon.aigc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.community.R;

public class AigcViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public AppCompatTextView adTagView;


    public AigcViewHolder(View itemView) {
        super(itemView);
        // A layout lacking one of these ids leaves that field null. A Throwable during the lookups
        // is printed and swallowed, which leaves the fields after it null, so callers must
        // null-check them.
        try {
            rootLayout = itemView.findViewById(R.id.aigc_main_root);
            iconView = itemView.findViewById(R.id.icon_main);
            titleView = itemView.findViewById(R.id.icon_main_title);
            messageView = itemView.findViewById(R.id.icon_main_message);
            adTagView = itemView.findViewById(R.id.aigc_template_ad_tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
