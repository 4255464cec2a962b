/*
 * Item holder for template cells that adds nothing to the base holder's view lookups.
 */
package com.brilatia.aegon.aigc;

import android.view.View;

public final class AigcTemplateViewHolder extends AigcViewHolder {
    public AigcTemplateViewHolder(View headerView) {
        super(headerView);
    }
}
