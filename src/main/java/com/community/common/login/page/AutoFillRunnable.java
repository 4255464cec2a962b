/*
 * Initializes the agreement checkbox from two looked-up strings unless the activity has already
 * warned, is finishing or is destroyed. It reads the values for keys[0] and keys[1], uses an empty
 * string for any missing or null entry, passes both to LoginActivity.initAgreementCheck, and then
 * clears the warned flag.
 */
package com.community.common.login.page;

import android.widget.CheckBox;

import java.util.Map;

public final class AutoFillRunnable implements Runnable {
    public final LoginActivity activity;
    public final Map values;
    public final String[] keys;
    public final CheckBox checkBox;

    public AutoFillRunnable(LoginActivity loginActivity, Map values, String[] keys, CheckBox checkBox) {
        this.activity = loginActivity;
        this.values = values;
        this.keys = keys;
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        if (activity.getMHasWarned() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // keys must hold at least two entries, or an ArrayIndexOutOfBoundsException is thrown
        // here.
        String firstValue = (String) values.get(keys[0]);
        if (firstValue == null) {
            firstValue = "";
        }
        String secondValue = (String) values.get(keys[1]);
        if (secondValue == null) {
            secondValue = "";
        }
        LoginActivity.initAgreementCheck(activity, this.checkBox, firstValue, secondValue);
        activity.setMHasWarned(false);
    }
}
