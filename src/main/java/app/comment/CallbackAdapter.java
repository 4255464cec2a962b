package app.comment;

import android.content.Context;

import com.brilatia.aegon.minigames.dialog.QuitDialogConfigHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import app.config3.ValueSetter;
import io.reactivex.disposables.Disposable;
import app.shell.ShellSettings;

/**
 * Each method casts target to a different type. Only the method matching the object passed to the
 * constructor may be called.
 */
public final class CallbackAdapter implements io.reactivex.functions.Consumer, ValueSetter, OnCompleteListener {

    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        Disposable apiEvent = (Disposable) obj;
        ((HashtagPresenter) target).addDisposable(apiEvent);
    }

    @Override
    public void setValue(String str) {
        Object target = this.target;
        ShellSettings.putData((Context) target, "quitMiniGameCenterDialogCount", str);
        // The cached config is dropped after the new count is written.
        QuitDialogConfigHolder.cachedConfig = null;
    }

    @Override
    public void onComplete(Task task) {
        com.google.firebase.messaging.q0_2.a_2 callback = (com.google.firebase.messaging.q0_2.a_2) target;
        callback.b.d(null);
    }
}
