/*
 * Holder for the header layout that reuses RoleViewHolder's view lookups unchanged.
 */
package com.brilatia.aegon.aigc;

import android.view.View;

public final class HeaderViewHolder extends RoleViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
