/*
 * Dialog button handler that copies the parameter's value to the clipboard and shows a short
 * toast, whichever button index it receives. CopyValueClickListener uses it as its dialog's
 * negative button.
 */
package copy;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.ToastUtils;

public final class CopyValueListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final ParamItem item;

    public CopyValueListener(Context context, ParamItem paramItem) {
        this.context = context;
        this.item = paramItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(context);
        clipboardHelper.getClass();
        ClipboardHelper.copyText(this.item.getValue());
        ToastUtils.showText(context, 0, "已复制");
    }
}
