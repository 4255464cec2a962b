/*
 * Popup menu of posting options that routes a tapped entry to a configured submit screen, the APK
 * list or the drafts screen, and then animates itself closed. onClick calls the shared click
 * tracker before and after its work, builds a fresh CommentParamV2 for each entry, and always ends
 * with collapseMenu. collapseMenu rotates the arrow and slides the option rows to offset over 150
 * ms, then posts a GameTask on handler after the same delay. The view fields, context and handler
 * must be non-null before a click or collapse reaches them.
 */
package comment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatia.aegon.cms.activity.CommentDraftActivity;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.zendedex.community.R;
import com.community.main.mygame.GameTask;
import commentmodel.CommentType;
import tracking.ClickTracker;

public final class CommentPopupWindow extends PopupWindow implements View.OnClickListener {
    public float[] translationOffsets;
    public ImageView arrowImage;
    public LinearLayout trendsLayout;
    public LinearLayout commentsLayout;
    public LinearLayout uploadLayout;
    public LinearLayout subCommentLayout;
    public LinearLayout draftLayout;
    public LinearLayout moreLayout;
    public TextView trendsLabel;
    public TextView commentsLabel;
    public TextView subCommentLabel;
    public TextView uploadLabel;
    public Context context;
    public Handler handler;
    public RoundTextView actionButton;
    public ImageView closeImage;
    /**
     * Y translation, in pixels, that collapseMenu slides each option row to. Each row animates
     * from 0 to this value.
     */
    public int offset;

    /**
     * Animates translationY from 0 to distance over 150 ms. The start is fixed at 0 rather than
     * the current translation, so a row already moved snaps back to 0 first.
     */
    public static void slideIn(int distance, View view) {
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, distance});
        slideAnimation.setDuration(150L);
        slideAnimation.start();
    }

    /**
     * Animates translationY through the given keyframes, such as {0, 200} or {200, 0}, over
     * duration ms. Unlike slideIn, the caller chooses both the path and the timing.
     */
    public static void animateTranslation(View view, int duration, float[] values) {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", values);
        translationAnimator.setDuration(duration);
        translationAnimator.start();
    }

    /**
     * Does nothing while the popup is hidden. Otherwise the arrow, the four fixed rows and, when
     * visible, the draft row all animate over the same 150 ms.
     */
    public final void collapseMenu() {
        if (isShowing()) {
            // Animate arrow rotation back to collapsed position
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowImage, "rotation", 90.0f, 0.0f);
            arrowAnimator.setDuration(150L);
            arrowAnimator.start();

            // Animate each layout with this offset
            slideIn(offset, trendsLayout);
            slideIn(offset, commentsLayout);
            slideIn(offset, uploadLayout);
            slideIn(offset, subCommentLayout);

            // If the draft layout is visible, animate with this offset
            if (draftLayout.getVisibility() == View.VISIBLE) {
                slideIn(offset, draftLayout);
            }

            // Run the follow-up task once the animations have finished
            handler.postDelayed(new GameTask(this, 3), 150L);
        }
    }

    @Override
    public void onClick(View view) {

        // The two tracker calls bracket the whole handler: this one comes before any navigation,
        // and the closing one comes after collapseMenu.
        ClickTracker.ClickTrackerHolder.INSTANCE.onViewClickedBefore(view);

        // Clicks on any other view skip navigation but still collapse the menu and reach both
        // tracker calls.
        if (view == trendsLayout || view == commentsLayout ||
                view == uploadLayout || view == subCommentLayout ||
                view == draftLayout) {
            view.getContext();
            // Trends uses draft type 1, turns off the score, text-image, title and video buttons,
            // and allows up to 9 pictures.
            if (view == trendsLayout) {
                CommentParamV2 param = new CommentParamV2();
                CommentParamV2.setGlobal(param);
                CommentParamV2.setToolBarTitle(param, context.getString(R.string.trends));
                CommentParamV2.setDraftType(param, 1);
                CommentParamV2.setEnabledScoreBt(param, false);
                CommentParamV2.setEnabledTextImageBt(param, false);
                CommentParamV2.setEnabledTitleBt(param, false);
                CommentParamV2.setVideoEnabledBt(param, false);
                CommentParamV2.setSingleChoiceMaxPictures(param, 9);
                CommentParamV2.setCommentParamSourceType(param, CommentType.NORMAL);
                AppNavigator.openSubmitComment(context, param);
            } else if (view == commentsLayout) {
                CommentParamV2 param = new CommentParamV2();
                CommentParamV2.setGlobal(param);
                CommentParamV2.setToolBarTitle(param, context.getString(R.string.commentaries));
                CommentParamV2.setDraftType(param, 2);
                CommentParamV2.setEnabledScoreBt(param, false);
                CommentParamV2.setEnabledTextImageBt(param, true);
                CommentParamV2.setEnabledTitleBt(param, true);
                CommentParamV2.setCommentParamSourceType(param, CommentType.NORMAL);
                AppNavigator.openSubmitComment(context, param);
            } else if (view == uploadLayout) {
                CommentParamV2 param = new CommentParamV2();
                CommentParamV2.setGlobal(param);
                CommentParamV2.setToolBarTitle(param, context.getString(R.string.upload_apk));
                CommentParamV2.setDraftType(param, 2);
                CommentParamV2.setEnabledScoreBt(param, false);
                CommentParamV2.setEnabledTextImageBt(param, false);
                CommentParamV2.setEnabledTitleBt(param, false);
                CommentParamV2.setVideoEnabledBt(param, false);
                CommentParamV2.setSingleChoiceMaxPictures(param, 9);
                CommentParamV2.setCommentParamSourceType(param, CommentType.NORMAL);
                AppNavigator.openApkList(context, param);
            } else if (view == subCommentLayout) {
                CommentParamV2 param = new CommentParamV2();
                CommentParamV2.setGlobal(param);
                CommentParamV2.setToolBarTitle(param, context.getString(R.string.sub_comment_dialog_title));
                CommentParamV2.setDraftType(param, 2);
                CommentParamV2.setEnabledScoreBt(param, false);
                CommentParamV2.setEnabledTextImageBt(param, true);
                CommentParamV2.setEnabledTitleBt(param, true);
                CommentParamV2.setShowVideoDialog(param, true);
                CommentParamV2.setCommentParamSourceType(param, CommentType.NORMAL);
                AppNavigator.openSubmitComment(context, param);
            } else if (view == draftLayout) {
                // Drafts open directly by Intent, with no CommentParamV2 built.
                context.startActivity(new Intent(context, CommentDraftActivity.class));
            }
        }
        // Runs for every click, including drafts and views outside the menu, so the menu collapses
        // whichever entry was chosen.
        collapseMenu();
        ClickTracker.ClickTrackerHolder.INSTANCE.onViewClicked(view);
    }

    /**
     * Only passes the arguments on to PopupWindow. This constructor sets neither the content views
     * nor the other fields.
     */
    public CommentPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
