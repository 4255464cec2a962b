/*
 * Collects Rx disposables into a user info list fragment, and stores the mini-game shortcut hint
 * count config before resetting the shortcut config field.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import com.brilatia.aegon.minigames.shortcut.ShortcutConfig;
import com.brilatia.aegon.pages.UserInfoListFragment;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

public final class UserInfoCallback implements ValueSetter, io.reactivex.functions.Consumer {

    public final Object target;

    public UserInfoCallback(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // Each subscription handed to accept is registered with the fragment through
        // addDisposable.
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
        ((UserInfoListFragment) this.target).addDisposable(disposable);
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "miniGameDetailShortcutHintCount", str);
        ShortcutConfig.INSTANCE.setField(null);
    }
}
