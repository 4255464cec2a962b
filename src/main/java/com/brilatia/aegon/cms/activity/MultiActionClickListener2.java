/*
 * Click listener that carries out one of six actions chosen by actionType, casting target to the
 * type that action needs. Case 0 reloads comments on the second-level comment screen. Case 1
 * starts a client update from a CMS adapter. Case 2 builds the main tab's entry popup once and
 * then shows it with animations. Case 3 clears a view model taken from the picture-in-picture
 * screen, case 4 fetches user info on the splash screen, and any other value opens the main screen
 * at position 0 and logs an event. Every case wraps its work in the click tracker's beforeClick
 * and afterClick calls on the clicked view.
 */
package com.brilatia.aegon.cms.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.image.BlurTransformation;
import app.image.ImageLoader;
import compat.ColorResolver;
import comment.CommentPopupWindow;
import comment2.DraftManager;
import com.brilatia.aegon.app.client.AegonUpdateClient;
import com.brilatia.aegon.app.client.EntryTab;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.person.activity.PictureInPictureActivity;
import com.brilatia.aegon.person.model.MainViewModel;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.zendedex.community.R;
import com.community.splash.CommunitySplashActivity;
import com.bumptech.glide.request.RequestOptions;
import logging.Logger2;
import tracking.ClickTracker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int actionType;
    /**
     * Its runtime type must match actionType: CommentSecondActivity for 0, MultipleItemCMSAdapter
     * for 1, MainTabActivity for 2, PictureInPictureActivity for 3, CommunitySplashActivity for 4
     * and a Context for any other value. A mismatch throws ClassCastException.
     */
    public final Object target;

    public MultiActionClickListener2(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                int position = CommentSecondActivity.DEFAULT_POSITION;
                CommentSecondActivity commentSecondActivity = (CommentSecondActivity) this.target;
                commentSecondActivity.getClass();
                ClickTracker commentTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                commentTracker.beforeClick(v);
                // The reload runs between the tracker calls with true as its argument; what that
                // flag selects is decided inside the activity.
                commentSecondActivity.loadComments(true);
                commentTracker.afterClick(v);
                return;
            case 1:
                Logger2 adapterLogger = MultipleItemCMSAdapter.logger;
                MultipleItemCMSAdapter multipleItemCMSAdapter = (MultipleItemCMSAdapter) this.target;
                multipleItemCMSAdapter.getClass();
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.beforeClick(v);
                Context adapterContext = multipleItemCMSAdapter.context;
                EntryTab entryTab = EntryTab.CMSUnKnownTab;
                log.Logger2 clientLogger = AegonUpdateClient.logger;
                // The update starts with the adapter's context and the CMSUnKnownTab entry as the
                // tab it is launched from.
                AegonUpdateClient.UpdateClientLauncher.updateClient(adapterContext, entryTab);
                clickTracker.afterClick(v);
                return;
            case 2:
                log.Logger2 tabLogger = MainTabActivity.logger;
                MainTabActivity mainTabActivity = (MainTabActivity) this.target;
                mainTabActivity.getClass();
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(v);
                // The popup is cached on the activity in guidePopup, and this cast throws if that
                // field holds some other kind of object.
                CommentPopupWindow commentPopupWindow = (CommentPopupWindow) mainTabActivity.guidePopup;
                WeakReference weakReference = null;
                // Built only on the first click, then stored on the activity so later clicks reuse
                // the same views, listeners and offsets.
                if (commentPopupWindow == null) {
                    AppCompatActivity context = mainTabActivity;
                    CommentPopupWindow simpleCommentPopupWindow = new CommentPopupWindow(context, null, 0);
                    // A Handler made with no arguments binds to the looper of the thread running
                    // the click, here the main thread.
                    simpleCommentPopupWindow.handler = new Handler();
                    simpleCommentPopupWindow.context = context;
                    View inflate = View.inflate(context, R.layout.home_entry_pop_window, null);
                    simpleCommentPopupWindow.closeImage = (ImageView) inflate.findViewById(R.id.popup_bg_iv);
                    LinearLayout linearLayout = inflate.findViewById(R.id.pop_ll_click);
                    RelativeLayout relativeLayout = inflate.findViewById(R.id.root_view_rl);
                    simpleCommentPopupWindow.arrowImage = (ImageView) inflate.findViewById(R.id.pop_iv_img);
                    simpleCommentPopupWindow.trendsLayout = (LinearLayout) inflate.findViewById(R.id.option_ll_1);
                    simpleCommentPopupWindow.commentsLayout = (LinearLayout) inflate.findViewById(R.id.option_ll_2);
                    simpleCommentPopupWindow.uploadLayout = (LinearLayout) inflate.findViewById(R.id.option_ll_3);
                    simpleCommentPopupWindow.subCommentLayout = (LinearLayout) inflate.findViewById(R.id.option_ll_4);
                    simpleCommentPopupWindow.moreLayout = (LinearLayout) inflate.findViewById(R.id.popup_bottom_bg_ll);
                    simpleCommentPopupWindow.trendsLabel = (TextView) inflate.findViewById(R.id.option_tv_1);
                    simpleCommentPopupWindow.commentsLabel = (TextView) inflate.findViewById(R.id.option_tv_2);
                    simpleCommentPopupWindow.uploadLabel = (TextView) inflate.findViewById(R.id.option_tv_3);
                    simpleCommentPopupWindow.subCommentLabel = (TextView) inflate.findViewById(R.id.option_tv_4);
                    simpleCommentPopupWindow.actionButton = (RoundTextView) inflate.findViewById(R.id.draft_rtv);
                    simpleCommentPopupWindow.draftLayout = (LinearLayout) inflate.findViewById(R.id.draft_ll);
                    // The popup is the click listener for the click area, all four option rows,
                    // the root layout and the draft row.
                    linearLayout.setOnClickListener(simpleCommentPopupWindow);
                    simpleCommentPopupWindow.trendsLayout.setOnClickListener(simpleCommentPopupWindow);
                    simpleCommentPopupWindow.commentsLayout.setOnClickListener(simpleCommentPopupWindow);
                    simpleCommentPopupWindow.uploadLayout.setOnClickListener(simpleCommentPopupWindow);
                    simpleCommentPopupWindow.subCommentLayout.setOnClickListener(simpleCommentPopupWindow);
                    relativeLayout.setOnClickListener(simpleCommentPopupWindow);
                    simpleCommentPopupWindow.draftLayout.setOnClickListener(simpleCommentPopupWindow);
                    // -1 is MATCH_PARENT for both height and width, so the popup fills the window.
                    // It takes no focus, has no background drawable and does not react to outside
                    // touches.
                    simpleCommentPopupWindow.setHeight(-1);
                    simpleCommentPopupWindow.setWidth(-1);
                    simpleCommentPopupWindow.setFocusable(false);
                    simpleCommentPopupWindow.setBackgroundDrawable(null);
                    simpleCommentPopupWindow.setOutsideTouchable(false);
                    // Lets the popup cover the whole screen, including the status bar area.
                    try {
                        // The framework field is looked up by name. If it is missing or cannot be
                        // set, the stack trace is printed and the popup still works without that
                        // layout flag.
                        Field declaredField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                        declaredField.setAccessible(true);
                        declaredField.set(simpleCommentPopupWindow, Boolean.TRUE);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    simpleCommentPopupWindow.setContentView(inflate);
                    // Offsets are computed once per popup. The first value is 200 dp in pixels,
                    // for example 600 at density 3, and it is also stored as an int in offset. The
                    // values 60, -30, -30 and 0 follow, so each row animation ends at 0.
                    if (simpleCommentPopupWindow.translationOffsets == null) {
                        float contextDpToPx = AttrUtils.contextDpToPx(simpleCommentPopupWindow.context, 200.0f);
                        simpleCommentPopupWindow.offset = (int) contextDpToPx;
                        simpleCommentPopupWindow.translationOffsets = new float[]{contextDpToPx, 60.0f, -30.0f, -30.0f, 0.0f};
                    }
                    mainTabActivity.guidePopup = simpleCommentPopupWindow;
                }
                CommentPopupWindow popupWindow = (CommentPopupWindow) mainTabActivity.guidePopup;
                // A click while the popup is already showing only makes the tracker calls.
                if (!popupWindow.isShowing()) {
                    Context popupContext = popupWindow.context;
                    // Only an Activity context has a window to snapshot; any other context gets
                    // the white translucent color fill.
                    if (popupContext instanceof Activity) {
                        Activity activity = (Activity) popupContext;
                        // Uses a blurred snapshot of the current window as the popup background.
                        try {
                            View decorView = activity.getWindow().getDecorView();
                            // The drawing cache must be enabled and built before getDrawingCache
                            // returns the window's pixels. A new bitmap is made from it before the
                            // cache is disabled and destroyed.
                            decorView.setDrawingCacheEnabled(true);
                            decorView.buildDrawingCache();
                            Bitmap snapshot = Bitmap.createBitmap(decorView.getDrawingCache());
                            decorView.setDrawingCacheEnabled(false);
                            decorView.destroyDrawingCache();
                            weakReference = new WeakReference(snapshot);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (weakReference != null) {
                            Bitmap bitmap = (Bitmap) weakReference.get();
                            // The snapshot is loaded with a BlurTransformation built with the
                            // arguments 8 and 10 into closeImage, the image view used as the popup
                            // background.
                            ImageLoader.loadWithOptions(popupContext, bitmap, popupWindow.closeImage, new RequestOptions().transform(new BlurTransformation(popupContext, 8, 10)));
                        } else {
                            popupWindow.closeImage.setImageDrawable(new ColorDrawable(ColorResolver.getColor(popupContext, R.color.white_translucent_50)));
                        }
                    } else {
                        popupWindow.closeImage.setImageDrawable(new ColorDrawable(ColorResolver.getColor(popupContext, R.color.white_translucent_50)));
                    }
                    DraftManager.getInstance().getClass();
                    int draftCount = DraftManager.draftCount;
                    if (draftCount > 0) {
                        // The draft row shows only when at least one draft exists.
                        popupWindow.draftLayout.setVisibility(View.VISIBLE);
                        // Exactly one draft uses the singular string and any larger count uses the
                        // plural. For example, 1 gives several_draft and 3 gives several_drafts,
                        // each filled with the count formatted from its decimal string.
                        if (draftCount == 1) {
                            popupWindow.actionButton.setText(popupContext.getString(R.string.several_draft, HtmlStringUtils.formatCount(String.valueOf(draftCount))));
                        } else {
                            popupWindow.actionButton.setText(popupContext.getString(R.string.several_drafts, HtmlStringUtils.formatCount(String.valueOf(draftCount))));
                        }
                        // Both the label color and the button's normal color come from the theme's
                        // colorAccent, resolved through the ucrop library's attribute id.
                        popupWindow.actionButton.setTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, popupContext));
                        popupWindow.actionButton.getDelegate().setNormalColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, popupContext));
                    } else {
                        popupWindow.draftLayout.setVisibility(View.GONE);
                    }
                    // Shown with gravity 0 at offset 0,0, using the clicked view for the window.
                    // With match-parent size, the popup covers that window.
                    popupWindow.showAtLocation(v, 0, 0, 0);
                    // The arrow image rotates from 0 to 90 degrees over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(popupWindow.arrowImage, "rotation", 0.0f, 90.0f);
                    animator.setDuration(200L);
                    animator.start();
                    // Every row gets the same offsets array. The first and fourth rows use 500,
                    // and the second, third and draft rows use 430.
                    CommentPopupWindow.animateTranslation(popupWindow.trendsLayout, 500, popupWindow.translationOffsets);
                    CommentPopupWindow.animateTranslation(popupWindow.commentsLayout, 430, popupWindow.translationOffsets);
                    CommentPopupWindow.animateTranslation(popupWindow.uploadLayout, 430, popupWindow.translationOffsets);
                    CommentPopupWindow.animateTranslation(popupWindow.subCommentLayout, 500, popupWindow.translationOffsets);
                    // The draft row animates only when it was made visible above, which means at
                    // least one draft exists.
                    if (popupWindow.draftLayout.getVisibility() == View.VISIBLE) {
                        CommentPopupWindow.animateTranslation(popupWindow.draftLayout, 430, popupWindow.translationOffsets);
                    }
                }
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(v);
                return;
            case 3:
                ClickTracker pipTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                pipTracker.beforeClick(v);
                // The view model is fetched from the activity on each click and then cleared.
                MainViewModel mainViewModel = ((PictureInPictureActivity) this.target).getStopwatchViewModel();
                mainViewModel.getClass();
                mainViewModel.clear();
                pipTracker.afterClick(v);
                return;
            case 4:
                ClickTracker splashTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                splashTracker.beforeClick(v);
                ((CommunitySplashActivity) this.target).fetchUserInfo();
                splashTracker.afterClick(v);
                return;
            default:
                ClickTracker homeTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                homeTracker.beforeClick(v);
                // Position 0 selects the first main position, and the target must be a Context for
                // this cast.
                AppNavigator.openMainWithPosition(0, (Context) this.target);
                // The event is sent with an empty parameter map, so only its name tells where it
                // came from.
                DatongTracker.trackEvent("garbage_clean_to_home", new LinkedHashMap<>());
                homeTracker.afterClick(v);
                return;
        }
    }
}
