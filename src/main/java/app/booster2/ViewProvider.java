/*
 * Function0 whose type chooses what invoke does with target: log a boost stop and return Unit for
 * a HuHuBooster, return OperationToolsActivity's lazy value, find one view inside an activity,
 * view or dialog, or report whether a JavaFileEntry's file is a directory. Every case casts
 * target, so a target of the wrong class for its type throws ClassCastException.
 */
package app.booster2;

import android.widget.EditText;
import android.widget.TextView;

import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.garbage.view.CleanMoreFunctionView;
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.widgets.treeview.TreeView;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.activity.PictureCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.GameBoostDialog;
import app.garbage.CleanFinishPageView;
import file2.JavaFileEntry;

import kotlin.Unit;

public final class ViewProvider implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final int type;
    public final Object target;

    public ViewProvider(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        // Types 0 to 7 each have a case; every other value, negative ones included, reaches the
        // JavaFileEntry default.
        switch (this.type) {
            case 0:
                AppLogger.d("HuHuSolteZoLog|SolteZoLog", "停止加速");
                ((HuHuBooster) target).getClass();
                return Unit.INSTANCE;
            case 1:
                return OperationToolsActivity.createLazyValue((OperationToolsActivity) target);
            case 2:
                PushDataGenerateActivity pushDataGenerateActivity = (PushDataGenerateActivity) target;
                // Each lookup returns whatever findViewById gives, including null when the id is
                // absent from the layout.
                return (EditText) pushDataGenerateActivity.findViewById(R.id.title_et);
            case 3:
                return (TreeView) ((AppCleanScanActivity) target).findViewById(R.id.recommend_clean_tree_view);
            case 4:
                return ((PictureCleanActivity) target).findViewById(R.id.garbage_size_root);
            case 5:
                return ((CmtyUserMyPointsInfoView) target).findViewById(R.id.me_my_wallet_card_bg);
            case 6:
                return (TextView) ((GameBoostDialog) target).findViewById(R.id.game_boost_btn);
            case 7:
                return (CleanMoreFunctionView) ((CleanFinishPageView) target).findViewById(R.id.clean_finish_new_more);
            default:
                // The boolean is boxed because invoke returns Object.
                return Boolean.valueOf(((JavaFileEntry) target).file.isDirectory());
        }
    }
}
