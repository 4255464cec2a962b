/*
 * Lazy supplier chosen by selector. Selector 0 gives an empty MutableLiveData for errors, 1 gives
 * a new battle card data object, and any other value gives the API URL for user/get_user_tag.
 */
package com.brilatia.aegon.main.base;

import com.brilatia.aegon.network.NetworkApi;
import androidx.lifecycle.MutableLiveData;
import com.community.card.BindBattleCard.BindGameBattleCardData;

import kotlin.jvm.functions.Function0;

public final class UserTagSupplier implements Function0<Object> {
    public final int selector;

    public UserTagSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            // BaseViewModel.errorEvent's initial value: an empty LiveData of errors.
            return new MutableLiveData<Throwable>();
        }
        if (which != 1) {
            return NetworkApi.buildUrl("user/get_user_tag", null, null);
        }
        return new BindGameBattleCardData();
    }
}
