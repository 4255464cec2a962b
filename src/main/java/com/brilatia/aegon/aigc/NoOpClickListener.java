/*
 * Click listener that ignores every click.
 */
package com.brilatia.aegon.aigc;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
