/*
 * Click handler for a parameter's name in ParamListAdapter's list. In compact mode it copies the
 * name to the clipboard at once and shows a toast. Otherwise it opens a dialog showing the name,
 * whose negative button copies it through CopyNameListener. Each click is wrapped in
 * ClickTracker's beforeClick and afterClick calls.
 */
package copy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.brilatia.aegon.person.activity.debug.NoOpDialogClickListener;
import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.ToastUtils;
import tracking.ClickTracker;

public final class CopyNameClickListener implements View.OnClickListener {
    public final Context context;
    public final ParamItem item;
    public final ParamListAdapter adapter;

    public CopyNameClickListener(ParamListAdapter adapter, Context context, ParamItem paramItem) {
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
            ClipboardHelper.copyText(paramItem.getName());
            ToastUtils.showText(context, 0, "已复制");
        } else {
            // The positive button uses NoOpDialogClickListener. Copying happens only through
            // CopyNameListener on the negative button.
            new AlertDialog.Builder(context).setTitle("参数名").setMessage(paramItem.getName()).setPositiveButton("确定", new NoOpDialogClickListener()).setNegativeButton("复制", new CopyNameListener(context, paramItem)).show();
        }
        clickTracker.afterClick(view);
    }
}
