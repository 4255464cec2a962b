/*
 * Routes a view click to one of four handlers picked by the action code. Each handler casts the
 * KeyEvent.Callback target to the type it needs: a TordaNixActivity, a CmtyRedeemCodeDialog, a
 * CommunityMainActivity or an EditText. Each branch runs between the shared ClickTracker's start
 * and end calls.
 */
package com.brilatia.aegon.cms.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.main.CommunityMainActivity;

import java.util.HashMap;

import tracking.ClickTracker;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Activities, dialogs and views all implement KeyEvent.Callback, so this one field can carry
     * each of the four target types.
     */
    public final KeyEvent.Callback target;

    public ViewClickDispatcher(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (this.action) {
            // Action 0 expects a TordaNixActivity and closes it through its back handling.
            case 0:
                TordaNixActivity tordaNixActivity = (TordaNixActivity) callback;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackClickStart(view);
                tordaNixActivity.onBackPressed();
                clickTracker.trackClickEnd(view);
                break;
            case 1:
                CmtyRedeemCodeDialog cmtyRedeemCodeDialog = (CmtyRedeemCodeDialog) callback;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackClickStart(view);
                cmtyRedeemCodeDialog.dismiss();
                clickTracker2.trackClickEnd(view);
                break;
            case 2:
                boolean discoverTabRequested = CommunityMainActivity.discoverTabRequested;
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackClickStart(view);
                CommunityMainActivity communityMainActivity = (CommunityMainActivity) callback;
                HashMap<String, Object> map = new HashMap<>();
                map.put("eid", "set_button");
                map.put("report_element", "set_button");
                // Sends the same "clck" event with set_button keys that MainToolbarListener sends
                // for its settings item, before settings open from this activity.
                DatongTracker.trackEvent("clck", map);
                AppNavigator.openSettings(communityMainActivity);
                clickTracker3.trackClickEnd(view);
                break;
            default:
                // Any action other than 0 to 2 reaches here. The target must be an EditText, and
                // its text is cleared to an empty string.
                EditText editText = (EditText) callback;
                ClickTracker clickTracker4 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker4.trackClickStart(view);
                editText.setText("");
                clickTracker4.trackClickEnd(view);
                break;
        }
    }
}
