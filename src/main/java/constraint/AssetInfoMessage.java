package constraint;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.pages.DialogClickListener;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;

/**
 * Posted on the main thread once a package file opened from the app-management page was read.
 * Kind 2 shows the asset's install dialog: its label and path, Install (through
 * DialogClickListener's install of the management page) and Cancel.
 */
public final class AssetInfoMessage implements Runnable {
    public final int kind;
    public final FragmentActivity activity;
    public final AssetInfo assetInfo;

    public AssetInfoMessage(int kind, FragmentActivity activity, AssetInfo assetInfo) {
        this.kind = kind;
        this.activity = activity;
        this.assetInfo = assetInfo;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(this.activity);
            builder.setTitle(this.assetInfo.label);
            builder.setMessage(this.assetInfo.filePath);
            builder.setPositiveButtonRes(R.string.install, new DialogClickListener(0, this.activity, this.assetInfo));
            builder.setNegativeButtonRes(android.R.string.cancel, null);
            builder.i();
        }
    }
}
