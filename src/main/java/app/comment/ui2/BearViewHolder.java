/*
 * Holds two public, mutable references: a View and a BearIpAnimationView.
 */
package app.comment.ui2;

import android.view.View;

import com.brilatia.aegon.pages.views.BearIpAnimationView;

public final class BearViewHolder {
    public View view;
    public BearIpAnimationView bearAnimation;
}
