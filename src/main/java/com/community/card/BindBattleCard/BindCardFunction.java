/*
 * A Kotlin callback that takes a BindResult and passes it, with the loading dialog, the
 * UnBindToolsCard and the token captured at construction, to UnBindToolsCard.onBindResult,
 * returning that call's result.
 */
package com.community.card.BindBattleCard;

import android.app.Dialog;

import message.MessageUtils;

import kotlin.jvm.functions.Function1;

public final class BindCardFunction implements Function1 {
    public final Dialog dialog;
    public final UnBindToolsCard cardBinder;
    public final String token;

    /**
     * The dialog field is typed as Dialog, but invoke casts it back to LoadingDialog; the cast
     * holds because only this constructor assigns it.
     */
    public BindCardFunction(MessageUtils.LoadingDialog dialog, UnBindToolsCard cardBinder, String token) {
        this.dialog = dialog;
        this.cardBinder = cardBinder;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj) {
        BindResult result = (BindResult) obj;
        UnBindToolsCard provider = this.cardBinder;
        return UnBindToolsCard.onBindResult((MessageUtils.LoadingDialog) this.dialog, provider, this.token, result);
    }
}
