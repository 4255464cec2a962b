/*
 * Click handler for a parameter's value in ParamListAdapter's list. In compact mode it copies the
 * value to the clipboard at once and shows a toast. Otherwise it opens a dialog titled with the
 * name and showing the value, whose negative button copies the value through CopyValueListener.
 * Each click is wrapped in ClickTracker's beforeClick and afterClick calls.
 */
package copy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.brilatia.aegon.person.activity.debug.NoOpDialogClickListener;
import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.ToastUtils;
import tracking.ClickTracker;

public final class CopyValueClickListener implements View.OnClickListener {
    public final Context context;
    public final ParamItem item;
    public final ParamListAdapter adapter;

    public CopyValueClickListener(ParamListAdapter adapter, Context context, ParamItem paramItem) {
        this.adapter = adapter;
        this.context = context;
        this.item = paramItem;
    }

    @Override
    public final void onClick(View view) {
        String str = ClickTracker.TRACE_TAG;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beforeClick(view);
        // compact is read from the adapter at click time, so changing it affects the next click
        // without rebuilding this listener.
        boolean compact = this.adapter.compact;
        Context context = this.context;
        ParamItem paramItem = this.item;
        if (compact) {
            ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(context);
            // getClass only throws if getInstance returned null. copyText itself is called
            // statically.
            clipboardHelper.getClass();
            ClipboardHelper.copyText(paramItem.getValue());
            ToastUtils.showText(context, 0, "已复制");
        } else {
            // The positive button uses NoOpDialogClickListener. Copying happens only through
            // CopyValueListener on the negative button.
            new AlertDialog.Builder(context).setTitle(paramItem.getName()).setMessage(paramItem.getValue()).setPositiveButton("确定", new NoOpDialogClickListener()).setNegativeButton("复制", new CopyValueListener(context, paramItem)).show();
        }
        clickTracker.afterClick(view);
    }
}
