/*
 * Base holder for role rows that looks up the root, icon, name and progress views in the inflated
 * item view.
 */
package com.brilatia.aegon.aigc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.community.R;

public class RoleViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup rootView;
    public ImageView iconView;
    public TextView progressView;
    public TextView messageView;

    public RoleViewHolder(View view) {
        super(view);
        // findViewById returns null for ids missing from a layout, so the header layout may leave
        // some fields null; anything thrown during the lookups is printed, and later fields are
        // then left null.
        try {
            this.rootView = view.findViewById(R.id.aigc_main_root);
            this.iconView = view.findViewById(R.id.icon_main);
            this.messageView = view.findViewById(R.id.icon_main_message);
            TextView textView = view.findViewById(R.id.icon_main_title);
            this.progressView = view.findViewById(R.id.role_gen_progress_tv);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
