/*
 * Stores the come-back pop-up config value and then reloads the come-back interval, and it
 * forwards list item clicks to an exploration category page. The target must be a Context for
 * setValue and an ExplorationCategoryPage for onItemClick.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.exploration.page.ExplorationCategoryPage;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config3.ValueSetter;
import dialogs.RecommendInstallHelper;
import app.shell.ShellSettings;

public final class ComeBackPopupListener implements ValueSetter, BaseQuickAdapter.OnItemClickListener {

    public final Object target;

    public ComeBackPopupListener(Object target) {
        this.target = target;
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "key_user_come_back_pop_up", str);
        RecommendInstallHelper.INSTANCE.loadComeBackInterval();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Passes the page as the first argument of a static handler, along with the adapter, view
        // and position unchanged.
        ExplorationCategoryPage.onItemClick((ExplorationCategoryPage) this.target, baseQuickAdapter, view, position);
    }
}
