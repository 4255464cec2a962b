/*
 * Static view helpers shared across screens: dp and pixel conversion, screen and theme lookups,
 * sized and tinted drawables, keyboard show and hide, touch-area growth, image picking and
 * status-bar theming. Tab badges form one flow. createBadgeTab builds a TabView whose
 * RoundTextView badge starts hidden, and showBadgeCount and hideBadge later find that badge by tab
 * index in a MagicIndicator's navigator and animate it in or out. Theming forms another flow.
 * applyTheme sets the saved theme and then calls setStatusBarTheme, which uses isCommentPage and
 * getThemeColor to choose the bar color and icon shade. The nested CommentVoteClickListener
 * updates a comment's vote locally, posts it to the server and reports analytics.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AiHeadlineTracker;
import app.analytics.AnalyticsLogger;
import badge.BadgeEdge;
import badge.BadgePlacement;
import badge.TabView;
import compat.ColorResolver;
import divider.DividerBase;
import divider.FixedSizeProvider;
import divider.LineDecoration;
import divider.SolidColorProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import trackevent.TrackEvent;
import exposure.ExposureTracker;
import app.globals.AppBootstrap;
import app.globals.AppContextHolder;
import app.headline.HeadlineCacheManager;
import app.image.CropConfig;
import app.image.GlideImageLoader;
import app.config.AdConfigHolder;
import logging.LogTags;
import logging.Logger2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.pager.PositionCallback;
import picker.PickerHost;
import text.span.BackgroundHelper;
import selection.SelectionConfig;
import statusbar.StatusBarUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import app.ui.tab.TabTitleView;
import tracking.ClickTracker;

import com.brilatia.aegon.cms.model.CommentParamImageInfo;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.post.model.StarDigest;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.internal.ads.DefaultVisibilityProvider;
import com.google.android.gms.internal.ads.SelectionRequest;
import com.google.android.gms.internal.measurement.DefaultMarginProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.luck.picture.lib.entity.LocalMedia;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ViewUtils {
    public static final Logger2 LOG;
    public static long lastTime;

    static {
        String tag = LogTags.TAG;
        LOG = new Logger2("MultiThemeLog|ViewUtilsLog");
        lastTime = 0L;
    }

    /**
     * Measures with UNSPECIFIED specs in both directions, so the result is the view's natural size
     * with no parent limit; the array holds the width, then the height.
     */
    public static int[] measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * Uses the application context, so it works without a view at hand; it returns 0 when that
     * context is not yet available.
     */
    public static int dpToPx(float dp) {
        AdConfigHolder loader = AppContextHolder.loader;
        Context context = CommunityApplicationLike.Companion.getContext();
        if (context == null) {
            return (int) 0;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but with the caller's context; a null context gives 0.
     */
    public static int contextDpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a RecyclerView-style divider: one solid line whose color follows night mode and whose
     * thickness comes from the default_px_item_decoration_size dimension, with the default
     * visibility and margin providers.
     */
    public static LineDecoration createDecoration(Context context) {
        DefaultVisibilityProvider visibilityProvider = new DefaultVisibilityProvider();
        Resources resources = context.getResources();
        DefaultMarginProvider marginProvider = new DefaultMarginProvider();
        int lineColor = ColorResolver.getColor(context, ThemeUtils.isNightMode(context) ? R.color.split_line_night : R.color.split_line_dark_color);
        SolidColorProvider colorProvider = new SolidColorProvider(lineColor);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.default_px_item_decoration_size);
        FixedSizeProvider sizeProvider = new FixedSizeProvider(dimensionPixelSize);
        LineDecoration decoration = new LineDecoration();
        // The COLOR assignment just below overwrites this one, so the line is painted with
        // colorProvider's solid color.
        decoration.type = DividerBase.DividerType.DRAWABLE;
        decoration.type = DividerBase.DividerType.COLOR;
        decoration.colorProvider = colorProvider;
        decoration.paint = new Paint();
        decoration.sizeProvider = sizeProvider;
        decoration.visibilityProvider = visibilityProvider;
        decoration.marginProvider = marginProvider;
        return decoration;
    }

    /**
     * Reads the width in pixels from the application context's display metrics.
     */
    public static int getScreenWidth() {
        AdConfigHolder loader = AppContextHolder.loader;
        return CommunityApplicationLike.Companion.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidthOf(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        return w;
    }

    /**
     * Divides the pixel size of a dimension by density and truncates, e.g. 25px at density 3 gives
     * 8.33, returned as 8.
     */
    public static int dimenResToDp(int resDimension, Context context) {
        return (int) (context.getResources().getDimension(resDimension)/(context.getResources().getDisplayMetrics().density));
    }

    /**
     * Resource ids of 0 or below give null, which lets callers pass 0 for a side with no drawable.
     */
    public static Drawable getSizedDrawable(Context context, int resid) {
        if (resid <= 0) {
            return null;
        }

        Drawable drawable = ColorResolver.DrawableLoader.getDrawable(context, resid);
        // Bounds must be set here because setCompoundDrawablesRelative draws each drawable at its
        // current bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    /**
     * Builds the image part of a comment from a picker result and uses only the first item; a null
     * or empty list gives null.
     */
    public static CommentParamImageInfo buildImageInfo(ArrayList<LocalMedia> result) {
        if (null == result || result.size() == 0) {
            return null;
        }
        LocalMedia media = result.get(0);
        CommentParamImageInfo commentParamImageInfo = new CommentParamImageInfo();
        commentParamImageInfo.setOriginHeight(media.getHeight());
        commentParamImageInfo.setOriginWidth(media.getWidth());
        if (media.isCompressed()) {
            // An original .gif keeps its source path whether or not it was compressed; otherwise a
            // compressed item uses the compressed path and an uncompressed one uses the real path.
            if (media.isOriginal() && media.getFileName().endsWith(".gif")) {
                commentParamImageInfo.setImagePath(media.getPath());
            } else {
                commentParamImageInfo.setImagePath(media.getCompressPath());
            }
        } else {
            if (media.isOriginal() && media.getFileName().endsWith(".gif")) {
                commentParamImageInfo.setImagePath(media.getPath());
            } else {
                commentParamImageInfo.setImagePath(media.getRealPath());

            }
        }
        return commentParamImageInfo;
    }

    /**
     * Builds a tab with a title and a small rounded badge. The badge starts hidden, and
     * showBadgeCount later fills it and shows it.
     */
    public static TabView createBadgeTab(Context context, String title, View.OnClickListener onClickListener) {
        TabView badgeTab = new TabView(context);
        TabTitleView simplePagerTitleView = new TabTitleView(context);
        simplePagerTitleView.setText(title);
        simplePagerTitleView.setAllCaps(true);
        simplePagerTitleView.setPadding(contextDpToPx(context, 25.0f), 0, contextDpToPx(context, 25.0f), 0);
        badgeTab.setInnerPagerTitleView(simplePagerTitleView);
        RoundTextView roundTextViewdot = new RoundTextView(context, null);
        // -2 is WRAP_CONTENT for both width and height.
        roundTextViewdot.setLayoutParams(new RelativeLayout.LayoutParams(-2,-2));
        roundTextViewdot.setPadding(contextDpToPx(context, 3.0f), 0, contextDpToPx(context, 3.0f), 0);
        roundTextViewdot.getDelegate().setStrokeColor(ColorResolver.getColor(context, R.color.badge_background_new));
        BackgroundHelper strokeDelegate = roundTextViewdot.getDelegate();
        // 0dp gives a stroke width of 0 pixels, so the stroke color set above draws nothing.
        strokeDelegate.strokeWidth = (int) (0 * strokeDelegate.context.getResources().getDisplayMetrics().density + 0.5f);
        // Each delegate field change is followed by applyBackground() so the new value is applied to the
        // badge.
        strokeDelegate.applyBackground();
        if (ThemeUtils.isNightMode(context)) {
            roundTextViewdot.setTextColor(ColorResolver.getColor(context, R.color.title_color_night));
            simplePagerTitleView.setSelectedColor(ColorResolver.getColor(context, R.color.tab_selected_text_color_night));
            simplePagerTitleView.setNormalColor(ColorResolver.getColor(context, R.color.tab_text_color_night));
        }
        else{
            roundTextViewdot.setTextColor(
                    ColorResolver.getColor(context, R.color.badge_text_color));
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.gray_color_level1));
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_color_level4));
        }
        roundTextViewdot.getDelegate().setCornerRadiusDp(3);
        roundTextViewdot.setTextSize(9.5f);
        BackgroundHelper disabledDelegate = roundTextViewdot.getDelegate();
        disabledDelegate.disabledEnabled = false;
        disabledDelegate.applyBackground();
        BackgroundHelper selectedDelegate = roundTextViewdot.getDelegate();
        selectedDelegate.selectedEnabled = false;
        selectedDelegate.applyBackground();
        roundTextViewdot.setGravity(Gravity.CENTER);
        // Starts hidden; showBadgeCount makes it visible with a fade-in animation.
        roundTextViewdot.setVisibility(View.GONE);
        badgeTab.setBadgeView(roundTextViewdot);
        // Places the badge 10dp to the left of the title's right edge and 3dp above its top edge.
        badgeTab.setXBadgeRule(new BadgePlacement(BadgeEdge.RIGHT_EDGE_CENTER_X, -contextDpToPx(context, 10)));
        badgeTab.setYBadgeRule(new BadgePlacement(BadgeEdge.TOP_EDGE_CENTER_Y, -contextDpToPx(context, 3)));
        badgeTab.setAutoCancelBadge(false);
        // View.setForeground is only available on a plain view from API 23, so older devices get
        // no touch ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            Drawable selectedDrawable = ColorResolver.DrawableLoader.getDrawable(context, outValue.resourceId);
            badgeTab.setForeground(selectedDrawable);
        }
        badgeTab.setOnClickListener(onClickListener);
        return badgeTab;
    }

    /**
     * Reads one theme attribute as a color; if the theme doesn't define it as a color, 0xFFFFFF is
     * returned.
     */
    public static int getThemeColor(int resId, Context context) {
        int primaryColor;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{resId});
        primaryColor = typedArray.getColor(0, 0xFFFFFF);
        typedArray.recycle();
        return primaryColor;
    }

    /**
     * Resolves the actionBarSize attribute to pixels, or 0 when it is not defined.
     */
    public static int getActionBarSize(Context context) {
        TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{
                com.yalantis.ucrop.R.attr.actionBarSize
        });
        int h = actionbarSizeTypedArray.getDimensionPixelSize(0, 0);
        actionbarSizeTypedArray.recycle();
        return h;
    }

    /**
     * Any failure while inflating the vector is printed and gives null, so callers must check the
     * result.
     */
    public static VectorDrawableCompat getVectorDrawable(int vectorDrawableId, Context context) {
        VectorDrawableCompat vectorDrawable = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorDrawableId, context.getTheme());
            } else {
                vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorDrawableId, context.getTheme());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return vectorDrawable;
    }

    /**
     * Hides the soft keyboard and clears focus; a null view does nothing.
     */
    public static void hideKeyboard(View mEditText) {
        if (mEditText == null) {
            return;
        }
        Context context = mEditText.getContext();
        // Inside an Activity, the focused view replaces the given one, so the keyboard is hidden
        // for whatever currently holds focus, and nothing happens when nothing is focused.
        if (context != null && context instanceof Activity) {
            View currentFocusView = ((Activity) context).getCurrentFocus();
            if (currentFocusView == null) {
                mEditText = currentFocusView;
            } else {
                mEditText = currentFocusView;
            }
        }
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard open if the user opened it explicitly.
        imm.hideSoftInputFromWindow(mEditText
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the badge on the tab at index icon, with a 400ms out animation.
     */
    public static void hideBadge(Context context, int icon, MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        // The index must be below the adapter's tab count; a missing navigator or an index out of
        // range does nothing.
        if (null != commonNavigator && icon < commonNavigator.getAdapter().getCount()) {
            ViewGroup titleContainer = commonNavigator.titleContainer;
            PositionCallback positionCallback;
            if (titleContainer == null) {
                positionCallback = null;
            } else {
                positionCallback = (PositionCallback) titleContainer.getChildAt(icon);
            }
            if (positionCallback instanceof TabView) {
                View badgeView = ((TabView) positionCallback).getBadgeView();
                if (badgeView instanceof RoundTextView) {
                    RoundTextView unreadMsgTv = (RoundTextView) badgeView;
                    // Only a visible badge is animated, so repeated calls don't replay the
                    // animation.
                    if (unreadMsgTv.getVisibility() == View.VISIBLE) {
                        Animation out = AnimationUtils.loadAnimation(context, R.anim.btn_design_fab_out);
                        out.setDuration(400);
                        unreadMsgTv.setAnimation(out);
                        unreadMsgTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Enlarges the view's touch area by the given dp on each side through a TouchDelegate on its
     * parent. The view must already have a parent.
     */
    public static void expandTouchArea(Context context, final View delegateView, final int expandTouchWidthDp, final int expandTouchHeightDp) {
        // The dp values are truncated, not rounded, e.g. 8dp at density 2.75 gives 22px.
        int extraTouchWidthPx = (int) (expandTouchWidthDp * context.getResources().getDisplayMetrics().density);
        int expandTouchHeightPx = (int) (expandTouchHeightDp * context.getResources().getDisplayMetrics().density);
        final View parent = (View) delegateView.getParent();
        // Posting waits until the parent has laid out, so getHitRect returns real bounds rather
        // than zeros.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                delegateView.getHitRect(bounds);
                bounds.left -= extraTouchWidthPx;
                bounds.right += extraTouchWidthPx;
                bounds.top -= expandTouchHeightPx;
                bounds.bottom += expandTouchHeightPx;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, delegateView);
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first.
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * True for the seven listed activity types; setStatusBarTheme uses it to keep those screens on
     * the theme's own status bar color.
     */
    public static boolean isCommentPage(Activity activity) {
        if (activity instanceof com.brilatia.aegon.person.activity.AtUserActivity
                || activity instanceof com.brilatia.aegon.cms.activity.TopicListActivity
                || activity instanceof com.brilatia.aegon.oneopti.OneClickOptiActivity
                || activity instanceof com.brilatia.aegon.cms.activity.CmsTabActivity
                || activity instanceof com.brilatia.aegon.cms.activity.SearchHashtagActivity
                || activity instanceof com.brilatia.aegon.cms.activity.HashtagDetailActivity
                || activity instanceof com.brilatia.aegon.cms.activity.SpecialCommentActivity) {
            return true;
        }
        return false;
    }
    /**
     * Click handler for a comment's like button. It changes the comment's vote status and count in
     * place, updates the count label, posts the change to the server, notifies the listener and
     * reports analytics.
     */
    public static final class CommentVoteClickListener implements View.OnClickListener {
        /**
         * Set by the caller after construction; the value HeadLine turns on the headline logging
         * and cache refresh after a vote.
         */
        public String source;
        /**
         * When true, the count is shown in white after a vote is cancelled instead of the faint
         * title color.
         */
        public boolean useWhiteText;
        public final ShineButton likeButton;
        public final TextView countView;
        public final CommentInfoProtos.CommentInfo comment;
        public final ViewUtils.OnVoteListener listener;
        public final Context context;

        public CommentVoteClickListener(ShineButton likeButton, TextView countView, CommentInfoProtos.CommentInfo comment, ViewUtils.OnVoteListener listener) {
            this.likeButton = likeButton;
            this.countView = countView;
            this.comment = comment;
            this.listener = listener;
            this.context = likeButton.getContext();
        }

        /**
         * Wrapped in ClickTracker's beforeClick and afterClick for every click, including clicks
         * on views other than the like button.
         */
        @Override
        public void onClick(View v) {
            String tag = ClickTracker.TAG;
            ClickTracker.Holder.INSTANCE.beforeClick(v);
            if (v == likeButton) {
                long mSupportNum = comment.supportLen;
                // The button's checked state at click time decides the direction: checked is
                // handled as a new vote and unchecked as a cancelled vote.
                if (likeButton.isChecked()) {
                    comment.voteStatus = "up";
                    if (null != countView) {
                        countView.setTextColor(ThemeUtils.isNightMode(context) ? ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context) : ColorResolver.getColor(context, R.color.default_accent_color));
                        countView.setText(String.valueOf(mSupportNum + 1));
                    }
                    // The comment object is changed directly, so other holders of the same object
                    // see the new count.
                    comment.supportLen = mSupportNum + 1;
                    StarDigest starDigest = new StarDigest();
                    starDigest.setId(comment.id + "");
                    long[] parentId = comment.parent;
                    ArrayList<String> parentIds = new ArrayList<>();
                    // Parent comment ids are sent as strings, e.g. parent {12, 34} becomes ["12",
                    // "34"].
                    for (long id : parentId) {
                        parentIds.add(id + "");
                    }
                    starDigest.setParents(parentIds);
                    starDigest.setType(comment.voteStatus);
                    // Only voting sets the type "up" on the payload; the cancel request below
                    // sends the id and parents alone to comment/vote_cancel.
                    com.brilatia.aegon.network.NetworkApi.post(context, starDigest, com.brilatia.aegon.network.NetworkApi.buildUrl("comment/vote", null, null), new CommentHeadLineCallback(this, comment));
                } else {
                    comment.voteStatus = "";
                    // Subtracts one from the stored count, e.g. 5 becomes 4.
                    long temp = mSupportNum - 1;
                    comment.supportLen = temp;
                    if (null != countView) {
                        countView.setTextColor(useWhiteText ? Color.WHITE : (ThemeUtils.isNightMode(context) ? context.getResources().getColor(R.color.title_faint_color_night) : context.getResources().getColor(R.color.title_faint_color)));
                        // A count of 0 shows the comment_vote_string label instead of a number.
                        countView.setText(temp == 0 ? context.getString(R.string.comment_vote_string) : String.valueOf(temp));
                    }
                    StarDigest starDigest = new StarDigest();
                    starDigest.setId(comment.id + "");
                    long[] parentId = comment.parent;
                    ArrayList<String> parentIds = new ArrayList<>();
                    for (long id : parentId) {
                        parentIds.add(id + "");
                    }
                    starDigest.setParents(parentIds);
                    com.brilatia.aegon.network.NetworkApi.post(context, starDigest, com.brilatia.aegon.network.NetworkApi.buildUrl("comment/vote_cancel", null, null), new CommentHeadLineCallback2(this, comment));
                }
                // The listener is told after the local change and the request start, not after the
                // server replies.
                if (null != listener) {
                    listener.onVoted(comment);
                }
            }
            // This runs whenever the like button is checked, even when another view was clicked.
            if (likeButton.isChecked()) {
                if (TextUtils.equals(source, "HeadLine")) {
                    AnalyticsLogger.logCommentInteraction(context, context.getString(R.string.log_event_comment_position_vote), comment.id);
                    HeadlineCacheManager.getInstance().refreshHeadlineComment(comment.id);

                }
                // The value 20 is passed to the AI headline tracker as given.
                AiHeadlineTracker.trackAiHeadlineEvent(context, comment.aiHeadlineInfo, 20);
                ExposureTracker.Holder.INSTANCE.reportEvent(v, TrackEvent.METHOND_AFTER);
            }
            ClickTracker.Holder.INSTANCE.afterClick(v);
        }
    }

    /**
     * Called with the changed comment after each vote or cancelled vote.
     */
    public interface OnVoteListener {
        void onVoted(CommentInfoProtos.CommentInfo commentInfo);
    }

    /**
     * Opens the image picker for the activity, with optional 13:6 cropping. The caller's selected
     * images are preselected.
     */
    public static void openImagePicker(Activity activity, List<LocalMedia> selectedImages, int maxSize, boolean crop) {
        PickerHost pickerHost = new PickerHost(activity, null);
        SelectionRequest request = new SelectionRequest(pickerHost);
        SelectionConfig selectionConfig = (SelectionConfig) request.config;
        int maxSelectNum;
        // The picker's starting selection mode decides the default limit: 1 for mode 1, otherwise
        // 9.
        if (selectionConfig.selectionMode == 1) {
            maxSelectNum = 1;
        } else {
            maxSelectNum = 9;
        }
        selectionConfig.maxSelectNum = maxSelectNum;
        selectionConfig.imageSpanCount = 4;
        // maxSize is written into selectionMode, and the limit is forced to 1 when maxSize is 1;
        // for example maxSize 2 keeps the default of 9 or 1 chosen above.
        selectionConfig.selectionMode = maxSize;
        selectionConfig.maxSelectNum = maxSize == 1 ? 1 : maxSelectNum;
        selectionConfig.previewImage = true;
        selectionConfig.enablePreviewAudio = false;
        selectionConfig.imageFormat = ".png";
        selectionConfig.androidQTransform = true;
        selectionConfig.previewVideo = true;
        selectionConfig.circleDimmedLayer = false;
        // The caller's list is copied into the picker's own selection, so later picker changes
        // don't touch the caller's list.
        if (selectedImages != null) {
            ArrayList<LocalMedia> selectedCopy = new ArrayList<>(selectedImages);
            selectionConfig.selectedMedia.addAll(selectedCopy);
        }
        selectionConfig.imageEngine = GlideImageLoader.InstanceHolder.INSTANCE;
        if (crop) {
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(false);
            options.setShowCropFrame(false);
            options.setShowCropGrid(false);
            // Cropping uses a fixed 13:6 ratio with free-style cropping off, no frame or grid, and
            // GIF and WebP kept out of cropping.
            options.withAspectRatio(13, 6);
            options.setFreeStyleCropEnabled(false);
            options.isCropDragSmoothToCenter(false);
            options.setSkipCropMimeType(null);
            options.isForbidCropGifWebp(true);
            options.isForbidSkipMultipleCrop(true);
            options.setMaxScaleMultiplier(100.0F);
            CropConfig cropConfig = new CropConfig();
            cropConfig.options = options;
            selectionConfig.cropConfig = cropConfig;
        }
        request.launch();
    }


    /**
     * Rounds to the nearest dp, e.g. 100px at density 3 gives 33.33 + 0.5, returned as 33; a null
     * context gives 0.
     */
    public static int pxToDp(Context context, float pxDp) {
        if (context == null) {
            return 0;
        }
        return (int) (pxDp / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Colors the activity's status bar; a null activity or window does nothing.
     */
    public static void setStatusBarTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean needCloseMultiTheme = ThemeUtils2.INSTANCE.getNeedCloseMultiTheme();
        boolean isTopicPage = isCommentPage(activity);

        boolean isNightTheme = ThemeUtils2.isNightTheme();
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Only in the light theme, with multi-theme closed and outside the listed comment pages,
        // does the bar take ThemeUtils2's color with dark icons; otherwise it uses
        // colorPrimaryDark with light icons.
        if ((!isNightTheme) && needCloseMultiTheme && !isTopicPage) {
            window.setStatusBarColor(ThemeUtils2.INSTANCE.getStatusBarColor(activity));
            int statusBarColor = ThemeUtils2.INSTANCE.getStatusBarColor(activity);
            Logger2 statusBarLog = StatusBarUtils.LOG;
            window.setStatusBarColor(statusBarColor);
            StatusBarUtils.setDarkStatusBarIcons(window,
                    ThemeUtils2.INSTANCE.getStatusBarColor(activity));
        } else {
            window.setStatusBarColor(ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimaryDark, activity));
            int primaryDarkColor = ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimaryDark, activity);
            Logger2 statusBarLog = StatusBarUtils.LOG;
            window.setStatusBarColor(primaryDarkColor);
            StatusBarUtils.setLightStatusBarIcons(window,
                    ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimaryDark, activity));
        }
    }


    /**
     * Sets start and end drawables and clears top and bottom, since id 0 gives null. Errors are
     * printed and sent to Crashlytics rather than thrown.
     */
    public static void setCompoundDrawables(Context context, TextView textView, int leftResId, int rightResId) {
        try {
            textView.setCompoundDrawablesRelative(
                    ViewUtils.getSizedDrawable(context, leftResId),
                    ViewUtils.getSizedDrawable(context, 0),
                    ViewUtils.getSizedDrawable(context, rightResId),
                    ViewUtils.getSizedDrawable(context, 0));
        } catch (Throwable e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Applies the saved theme to this context and to the application context, then colors the
     * status bar. The context must be an Activity because of the cast below.
     */
    public static void applyTheme(Context context) {
        AppPreferences preferences = new AppPreferences(context);
        // 设置theme对应的style资源

        context.setTheme(preferences.getTheme().style);
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getContext().setTheme(preferences.getTheme().style);
        // Runs after setTheme so getThemeColor reads colorPrimaryDark from the new theme.
        setStatusBarTheme((Activity) context);
    }


    /**
     * The spinner uses a single color, the theme's colorPrimary; a null argument does nothing.
     */
    public static void setRefreshColors(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        if (context == null || swipeRefreshLayout == null) {
            return;
        }
        int colorPrimary = getThemeColor(com.yalantis.ucrop.R.attr.colorPrimary, context);
        swipeRefreshLayout.setColorSchemeColors(colorPrimary);
    }


    /**
     * Focuses the view and asks for the soft keyboard; a null view does nothing.
     */
    public static void showKeyboard(View target) {
        if (target == null) {
            return;
        }
        // Making the view focusable first lets requestFocus succeed on views that aren't focusable
        // by default.
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        if (!target.isFocused()) {
            target.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        inputManager.showSoftInput(target, 0);
    }

    /**
     * Shows number on the badge of the tab at index icon. Tabs without a RoundTextView badge, or
     * an index at or above the tab count, are left alone.
     */
    public static void showBadgeCount(final Context context, int icon, long number, MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();

        if (null != commonNavigator) {
            if (icon < commonNavigator.getAdapter().getCount()) {
                ViewGroup titleContainer = commonNavigator.titleContainer;
                PositionCallback positionCallback;
                if (titleContainer == null) {
                    positionCallback = null;
                } else {
                    positionCallback = (PositionCallback) titleContainer.getChildAt(icon);
                }
                if (positionCallback instanceof TabView && ((TabView) positionCallback).getBadgeView() instanceof RoundTextView) {
                    RoundTextView unreadMsgTv = (RoundTextView) ((TabView) positionCallback).getBadgeView();
                    String text = HtmlStringUtils.formatCount(String.valueOf(number));
                    // A count of zero or less, or an empty formatted string, hides the badge
                    // instead of showing it.
                    if (TextUtils.isEmpty(text) || number <= 0) {
                        hideBadge(context, icon, magicIndicator);
                    } else {
                        ViewGroup.LayoutParams layoutParams = unreadMsgTv.getLayoutParams();
                        // Single digits get a fixed 16dp width so the badge stays round, e.g. 5
                        // gives 44px at density 2.75; 10 and above wrap the text.
                        if (number < 10) {
                            layoutParams.width = contextDpToPx(context, 16.0f);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        unreadMsgTv.setText(text);

                        int txtColor = ColorResolver.getColor(unreadMsgTv.getContext(), R.color.theme_new_color);
                        unreadMsgTv.setTextColor(txtColor);

                        unreadMsgTv.setBackgroundColor(ColorResolver.getColor(unreadMsgTv.getContext(), R.color.theme_new_color_bg));
                        // The fade-in plays only when the badge was hidden, so updating a count
                        // that is already shown doesn't animate it.
                        if (unreadMsgTv.getVisibility() != View.VISIBLE) {
                            Animation in = AnimationUtils.loadAnimation(context, R.anim.btn_design_fab_in);
                            in.setDuration(400);
                            unreadMsgTv.setAnimation(in);
                        }
                        unreadMsgTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the resource tinted with color; if the drawable can't be loaded, the ImageView is left
     * unchanged.
     */
    public static void setTintedImage(ImageView imageView, int resId, int color) {

        Drawable drawable = ColorResolver.DrawableLoader.getDrawable(imageView.getContext(), resId);

        Drawable tintedDrawable;
        if (drawable == null) {
            tintedDrawable = null;
        } else {
            // Copy the drawable so the tint does not affect other users of the same resource
            tintedDrawable = drawable.getConstantState().newDrawable().mutate();
            DrawableCompat.setTint(tintedDrawable, color);
        }

        if (tintedDrawable == null) {
            return;
        }

        imageView.setImageDrawable(tintedDrawable);
    }



    /**
     * The wrapped drawable is what gets tinted and shown; the tint is applied after it is set on
     * the view.
     */
    public static void setTintedDrawable(ImageView imageview, Drawable drawable, int color) {
        Drawable tintedDrawable = DrawableCompat.wrap(drawable);
        imageview.setImageDrawable(tintedDrawable);

        DrawableCompat.setTint(tintedDrawable, color);
    }

    /**
     * Whether the text is cut off with an ellipsis: its last laid-out line has ellipsized
     * characters. False before the view is laid out.
     */
    public static boolean isEllipsize(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        // Empty text gives 0 lines and returns false without asking for line -1.
        int lineCount = layout.getLineCount();
        return lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0;
    }
}
