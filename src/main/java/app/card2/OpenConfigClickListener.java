/*
 * Routes a click by action code. Action 0 asks the DiscoverVideoPicBaseCard target to open the
 * rank config for the stored OpenConfig. Any other code hands the CmsItemList and the clicked view
 * to ScrollRecommendCommentAdapter.openTopic. Neither branch adds click tracking here.
 */
package app.card2;

import android.view.View;

import com.brilatia.aegon.cms.adapter.ScrollRecommendCommentAdapter;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;

public final class OpenConfigClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final com.google.protobuf.nano.MessageNano data;

    public OpenConfigClickListener(Object target, com.google.protobuf.nano.MessageNano data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((DiscoverVideoPicBaseCard) this.target).openRankConfig((OpenConfigProtos.OpenConfig) this.data);
                break;
            default: {
                ScrollRecommendCommentAdapter.openTopic((ScrollRecommendCommentAdapter) this.target, (CmsResponseProtos.CmsItemList) this.data, v);
                return;
            }
        }
    }
}
