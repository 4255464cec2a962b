/*
 * Supplies lazily resolved views for several screens and cards through one Function0, choosing the
 * lookup by the integer kind fixed at construction. invoke casts the stored source to the type
 * that kind expects and mostly returns the result of findViewById. That result is null if the id
 * is absent from the current hierarchy. There is no case 0, so kind 0 reaches the default branch,
 * as does any value above 9.
 */
package app.card;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.person.activity.InstallRemindActivity;
import com.brilatia.aegon.person.activity.UserHomeActivity;
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView;
import com.brilatia.clean.activity.VideoImageCleanFileListActivity;
import com.zendedex.community.R;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyTimeLimitTaskView;
import com.community.common.views.ToolsCardLayout;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ButtonLazyInit implements Function0 {

    /**
     * Selector for invoke. Values 1 to 9 have their own branch, and every other value goes to the
     * login test lookup.
     */
    public final int kind;
    public final Object source;

    public ButtonLazyInit(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object target = this.source;
        switch (this.kind) {
            case 1: {
                return (TextView) ((CmtyEmailChangeBindChangeView) target).findViewById(R.id.errTv);
            }
            case 2:
                // The found view is cast to TextView, so the element behind this id must be a
                // TextView or subclass, or invoke throws ClassCastException.
                return (TextView) ((com.brilatia.aegon.app.newcard.impl.GameModCard2) target).findViewById(R.id.download_button_container);
            case 3: {
                return (TextView) ((InstallRemindActivity) target).findViewById(R.id.remind_text);
            }
            case 4: {
                int defaultFlag = UserHomeActivity.DEFAULT_FLAG;
                // Returned without a narrowing cast, as a plain View.
                return ((UserHomeActivity) target).findViewById(R.id.tool_bar_root);
            }
            case 5: {
                return (AppDetailLoadingView) ((VideoImageCleanFileListActivity) target).findViewById(R.id.loading_view);
            }
            case 6:
                return (TextView) ((com.community.card.PointChallengeCard.PointChallengeCardView) target).findViewById(R.id.point_rules_tv);
            case 7: {
                // The id comes from another package's generated R class, not the app's own, and
                // resolves only if that id is present in this view's layout.
                return (TextView) ((CmtyTimeLimitTaskView) target).findViewById(sg.bigo.ads.R.id.title);
            }
            case 8: {
                return (ImageView) ((ToolsCardLayout) target).findViewById(R.id.m_tools_card_figure);
            }
            case 9:
                // Unlike the other branches, this builds a new TextView with the source as its
                // Context rather than finding an existing one. Each call therefore yields a new,
                // detached view.
                return new TextView((Context) target);
            default: {
                int initialState = LoginTestActivity.INITIAL_STATE;
                return (Button) ((LoginTestActivity) target).findViewById(R.id.logout_btn);
            }
        }
    }
}
