/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to NewTemplateFragment.refreshTemplates,
 * keeping a reference to the fragment for as long as the listener is held.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TemplateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewTemplateFragment fragment;

    public TemplateRefreshListener(NewTemplateFragment newTemplateFragment) {
        this.fragment = newTemplateFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        fragment.refreshTemplates();
    }
}
