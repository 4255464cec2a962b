/*
 * Adapts UnBindBrawlStarsCard's bind-result handling to a Kotlin one-argument callback. invoke
 * treats its argument as a CardResult and passes it, with the stored loading dialog, host card and
 * name, to the static onBindResult, returning whatever that method returns.
 */
package com.community.card.BrawlStartCard;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;
import message.MessageUtils;

public final class BrawlDialogCallback implements Function1 {
    public final String name;
    public final Dialog dialog;
    public final UnBindBrawlStarsCard host;

    public BrawlDialogCallback(MessageUtils.LoadingDialog dialog, UnBindBrawlStarsCard host, String name) {
        this.dialog = dialog;
        this.host = host;
        this.name = name;
    }

    @Override
    public final Object invoke(Object inv) {
        CardResult result = (CardResult) inv;
        Dialog d = this.dialog;
        UnBindBrawlStarsCard self = this.host;
        String tagName = this.name;
        // The constructor accepts only a LoadingDialog, so this downcast of the Dialog-typed field
        // cannot fail.
        MessageUtils.LoadingDialog ld = (MessageUtils.LoadingDialog) d;
        return UnBindBrawlStarsCard.onBindResult(ld, self, tagName, result);
    }
}
