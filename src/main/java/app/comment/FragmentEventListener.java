/*
 * One adapter object that serves four callback interfaces, each of which casts target to a
 * different type. A swipe refresh reloads an UnknowUrlOpenDefaultBrowserFragment. The end of the
 * initial load focuses the rich editor of a SubmitChildCommentActivity, both as a view and through
 * its page script, and then shows the keyboard. A Disposable is registered with a
 * HashtagPresenter. A new icon config string is saved and the icon cache is cleared. Each instance
 * therefore works only for the interface that matches its target's type; the others throw
 * ClassCastException.
 */
package app.comment;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config3.ValueSetter;
import io.reactivex.disposables.Disposable;
import h00.RichEditor;
import io.reactivex.functions.Consumer;
import app.shell.ShellSettings;

import com.brilatia.aegon.pages.UnknowUrlOpenDefaultBrowserFragment;
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconCache;

public final class FragmentEventListener implements Consumer, ValueSetter, SwipeRefreshLayout.OnRefreshListener, RichEditor.DataListener {
    public final Object target;

    public FragmentEventListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((UnknowUrlOpenDefaultBrowserFragment) target).loadUrl();
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        SubmitChildCommentActivity target = (SubmitChildCommentActivity) this.target;
        target.richEditor.requestFocus();
        target.richEditor.exec("javascript:RE.focus();");
        target.smoothInputLayout.inputView.getContext();
        ViewUtils.showKeyboard(target.smoothInputLayout.inputView);
    }

    @Override
    public void accept(Object apiEvent) {
        ((HashtagPresenter) target).addDisposable((Disposable) apiEvent);
    }

    @Override
    public void setValue(String value) {
        ShellSettings.putData((Context) target, "iconConfig", value);
        AppIconCache.iconConfigMap.clear();
    }
}
