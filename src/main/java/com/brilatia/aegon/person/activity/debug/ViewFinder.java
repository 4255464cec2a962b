package com.brilatia.aegon.person.activity.debug;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.soltezo.ui.SolteZoPrepareStatusView;
import app.garbage.GarbageCleanResultVLView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.clean.activity.PictureCleanActivity;
import com.brilatia.clean.notification.NotificationCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyInstallRemindView;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.GameBoostDialog;
import com.community.common.views.dialog.MalwareDialogView;

import kotlin.jvm.functions.Function0;

/**
 * Finds one child view of source, with type choosing which one. Source must be the class that
 * matches its type, or the cast throws ClassCastException. Any type outside 0 to 7 falls to the
 * default branch and is treated as a GarbageCleanResultVLView (the game-boost host kind that R8
 * had merged in stands nowhere in the app and is dropped).
 */
public final class ViewFinder implements Function0 {
    public final int type;
    public final KeyEvent.Callback source;

    public ViewFinder(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.source = callback;
    }

    /**
     * The lookup runs again on every invoke and is not cached. The casts on the result also throw
     * if the layout holds a different view type under that id.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KeyEvent.Callback callback = this.source;
        switch (this.type) {
            case 0:
                return (Button) ((PopTipsDebugActivity) callback).findViewById(R.id.tips_debug_show);
            case 1:
                return (ImageView) ((PictureCleanActivity) callback).findViewById(R.id.picture_clean_delete_iv);
            case 2:
                return ((NotificationCleanActivity) callback).findViewById(R.id.root_view);
            case 3:
                return (ImageView) ((CmtyInstallRemindView) callback).findViewById(R.id.arrow);
            case 4:
                return (TextView) ((CmtyUserMyPointsInfoView) callback).findViewById(R.id.my_point_dollar);
            case 5:
                return (TextView) ((GameBoostDialog) callback).findViewById(R.id.game_boost_game_name_doubleline);
            case 6:
                return ((MalwareDialogView) callback).findViewById(R.id.cl_summary);
            case 7:
                return (RecyclerView) ((SolteZoPrepareStatusView) callback).findViewById(R.id.game_booster_tags);
            default:
                return (RoundTextView) ((GarbageCleanResultVLView) callback).findViewById(R.id.explore_more);
        }
    }
}
