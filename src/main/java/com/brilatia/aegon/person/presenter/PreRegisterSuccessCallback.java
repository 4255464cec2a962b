/*
 * Kotlin no-argument callback that resets the presenter to page 1 when refresh is set, passes the
 * refresh flag to the attached RechargeView's refreshing indicator, and returns Unit.
 */
package com.brilatia.aegon.person.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.recharge.view.RechargeView;

public final class PreRegisterSuccessCallback implements Function0 {
    public final boolean refresh;
    public final UserPreRegisterListFragPresenter presenter;

    public PreRegisterSuccessCallback(UserPreRegisterListFragPresenter presenter, boolean refresh) {
        this.refresh = refresh;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        boolean refresh = this.refresh;
        UserPreRegisterListFragPresenter presenter = this.presenter;
        // A non-refresh call keeps the current page and turns the indicator off; with no view
        // attached, only the page reset happens.
        if (refresh) {
            presenter.setCurrentPage(1L);
        }
        RechargeView view = presenter.getPresenter();
        if (view != null) {
            view.setRefreshing(refresh);
        }
        return Unit.INSTANCE;
    }
}
