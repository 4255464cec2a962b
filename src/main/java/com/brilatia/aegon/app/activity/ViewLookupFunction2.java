/*
 * Supplies a value on demand for a Function0, chosen by the caseId given at construction. Case 0
 * asks OperationToolsActivity for a lazy value, and cases 1 and 2 build a ConfigHelper or
 * AppPreferences from a context. Cases 3 to 10 look up one view by id in the target. Any other id
 * stops game acceleration for the current session. The target must be of the class its case casts
 * to, or invoke throws ClassCastException.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.services.notify.DownloadNotificationManager;
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner;
import com.brilatia.clean.activity.PictureCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyCountDownTaskView;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.MalwareDialogView;
import com.community.notice.PointsNoticeActivity;
import com.zaldetro.booster.sdk.utils.SessionPrefs;

import app.network.RequestManager;
import app.card.header.ConfigHelper;
import app.soltezo.ui.SolteZoFailStatusView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ViewLookupFunction2 implements Function0 {
    public final int caseId;
    public final Object target;

    public ViewLookupFunction2(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object objInvoke;
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                objInvoke = OperationToolsActivity.provideLazyValue((OperationToolsActivity) obj);
                break;
            case 1:
                objInvoke = new ConfigHelper((Context) obj);
                break;
            case 2:
                // AppPreferences is built from the manager's context field, not from the manager
                // itself.
                objInvoke = new AppPreferences(((DownloadNotificationManager) obj).context);
                break;
            case 3:
                // findViewById returns null when the id is not in the target's hierarchy, so cases
                // 3 to 10 can return null.
                objInvoke = ((PictureCleanActivity) obj).findViewById(R.id.picture_clean_container);
                break;
            case 4:
                objInvoke = ((CmtyCountDownTaskView) obj).findViewById(R.id.count_down_circle);
                break;
            case 5:
                objInvoke = ((CmtyUserMyPointsInfoView) obj).findViewById(R.id.my_point_title_extra);
                break;
            case 6:
                objInvoke = ((CmtyEmailLoginDialog) obj).findViewById(R.id.sign_up);
                break;
            case 7:
                objInvoke = ((MalwareDialogView) obj).findViewById(R.id.virus_btn);
                break;
            case 8:
                objInvoke = ((PointsNoticeActivity) obj).findViewById(R.id.tv_notice_points_go_btn);
                break;
            case 9:
                objInvoke = ((SolteZoFailStatusView) obj).findViewById(R.id.game_booster_tags);
                break;
            case 10:
                objInvoke = ((AppDetailTopVideoBanner) obj).findViewById(R.id.text_change);
                break;
            // The default branch treats the target as a Function3 callback for stopGameAccelerate,
            // called with false, and returns Unit.INSTANCE so invoke still has a result. For
            // example, caseId 11 and caseId -1 both end up here.
            default:
                RequestManager.stopGameAccelerate(SessionPrefs.getSessionId(), false, (Function3) obj);
                objInvoke = Unit.INSTANCE;
                break;
        }
        return objInvoke;
    }
}
