/*
 * Wraps one of two deferred actions as a Kotlin Function0, chosen by type. Type 0 opens the
 * SharedPreferences file named by data for the PrefsEditor target; any other value launches a
 * PopupTimeoutCoroutine for the BasePushAdapter target and PushData data in a new coroutine scope
 * and returns Unit.
 */
package com.brilatia.aegon.helper.prefs;

import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScopeFactory;

import com.brilatia.aegon.push.PushData;
import com.brilatia.aegon.push.base.BasePushAdapter;
import com.brilatia.aegon.push.base.PopupTimeoutCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceTask implements Function0 {
    public final int type;
    public final Object target;
    public final Object data;

    public PreferenceTask(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                PrefsEditor prefsEditor = (PrefsEditor) this.target;
                // Mode 0 is private mode.
                return prefsEditor.getMContext().getSharedPreferences((String) this.data, 0);
            default:
                CoroutineLauncher.launch(CoroutineScopeFactory.create(), null, new PopupTimeoutCoroutine((BasePushAdapter) this.target, (PushData) this.data, null), 3);
                return Unit.INSTANCE;
        }
    }
}
