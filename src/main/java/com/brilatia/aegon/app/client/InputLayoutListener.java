/*
 * Serves three roles for one target. It forwards keyboard state changes to the emoji toggle of a
 * child-comment screen, passes Rx values to a Kotlin function, and stores a config value under
 * downloadLogReportSample.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import com.brilatia.aegon.post.activity.SubmitChildCommentActivity;
import com.brilatia.aegon.widgets.SmoothInputLayout;

import app.config3.ValueSetter;
import kotlin.jvm.functions.Function1;
import app.shell.ShellSettings;

public final class InputLayoutListener implements ValueSetter, SmoothInputLayout.KeyboardListener, io.reactivex.functions.Consumer {

    public final Object target;

    public InputLayoutListener(Object target) {
        this.target = target;
    }

    /**
     * The emoji box is checked for any nonzero state and unchecked for state 0.
     */
    @Override
    public void onKeyboardStateChanged(int state) {
        ((SubmitChildCommentActivity) this.target).emojiCheckBox.setChecked(state != 0);
    }

    @Override
    public void accept(Object obj) {
        Function1 function1 = (Function1) this.target;
        function1.invoke(obj);
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "downloadLogReportSample", str);
    }
}
