/*
 * Binds the rich-text parts of a comment head into rows by item type and turns taps on them into
 * navigation, media playback and tracking. convert handles each type (-1; 1 reading image, 2 tube,
 * 3 msg, 4 apk, 5 app, 6 shareUrl) and attaches listeners that call the static on...Click helpers,
 * each wrapped in ClickTracker trackStart and trackEnd. Image and video taps both reach
 * playMediaItem, which either shows the player from videoPlayerHolder or opens a list viewer. The
 * public fields are set by the owner before binding, and createVideoView records each player view
 * it builds so release can free them.
 */
package com.brilatia.aegon.cms.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetix.components.clientupdatev2.ActivityClickListener;
import com.synetix.components.clientupdatev2.CancelClickListener;
import com.brilatia.aegon.app.activity.ExclusiveGiftClickListener;
import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.download.HollowDownloadButton;
import com.brilatia.aegon.main.base.PageStatsSource;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.AssetInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ImageInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.ShareUrlInfoProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.community.application.CommunityApplicationLike;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.comment.ui.CommentUtils;
import app.comment.entity.RichTextItem;
import tracking.ClickTracker;
import app.globals.AppBootstrap;
import app.youtube.CommentCallback;
import app.settings.SettingsManager;
import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import app.analytics.AiHeadlineTracker;
import app.analytics.AnalyticsLogger;
import commentmodel.CommentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SecondCommentHeadViewAdapter extends BaseMultiItemQuickAdapter<RichTextItem, BaseViewHolder> {
    /**
     * Used for screen width in GIF sizing, to build player views, and for strings and logging when
     * a video plays, so it must be set before image or video rows are bound or tapped.
     */
    public Activity activity;
    /**
     * cmsItem and cmsCallback are passed unchanged to the web page opener and to the media list
     * viewer.
     */
    public CmsResponseProtos.CmsItemList cmsItem;
    public CommentType cmsCallback;
    /**
     * Passed to openCommonWeb when a shared link row is tapped.
     */
    public String pageSource;
    /**
     * Supplies the player view shown for a tapped video row. When it or its playerView is null, a
     * video tap does nothing beyond tracking.
     */
    public CommentCallback videoPlayerHolder;

    /**
     * When non-null, image and video taps send AI headline events and video plays are logged with
     * its id.
     */
    public CommentInfoProtos.CommentInfo commentInfo;
    /**
     * Layout positions whose GIF original has already been loaded by a tap. It is read on every
     * image tap that did not auto-load the original, so the owner must assign it first.
     */
    public HashSet<Integer> loadedImagePositions;
    /** Player views this adapter created for video rows; release() frees them. */
    public final ArrayList<YouTubePlayerView> playerViews = new ArrayList<>();

    public SecondCommentHeadViewAdapter(List<RichTextItem> data) {
        super(data);
    }

    /**
     * Opens the shared link in the in-app web page, titled with the share info's title. A null or
     * empty url skips navigation, but the tracking pair still closes.
     */
    public static void onShareClick(SecondCommentHeadViewAdapter adapter, String url,
            ShareUrlInfoProtos.ShareUrlInfo info, View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        if (!TextUtils.isEmpty(url)) {
            AppNavigator.openCommonWeb(adapter.mContext, url, adapter.cmsItem, null, adapter.cmsCallback, info.title,
                    adapter.pageSource);
        }
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    /**
     * Opens the app detail page for info; onAppItemClick below does exactly the same.
     */
    public static void onAppDetailClick(SecondCommentHeadViewAdapter adapter, AppDetailInfoProtos.AppDetailInfo info,
            View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        AppNavigator.openAppDetailFromInfo(adapter.mContext, info);
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    /**
     * With an auto-loaded original, the tap goes straight to playMediaItem. Otherwise the first
     * tap on a GIF thumbnail only swaps in the original and records the position, and a later tap,
     * or any tap on a non-GIF image, opens the viewer. Example: the first tap on a GIF at position
     * 3 loads the original; the second finds 3 in the set and calls playMediaItem.
     */
    public static void onImageClick(SecondCommentHeadViewAdapter adapter, boolean loadOriginalImage, RichTextItem item,
            View itemView, BaseViewHolder helper, ComemntImageProtos.CommentImage image, ImageView imageView,
            View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        if (loadOriginalImage) {
            adapter.playMediaItem(item, itemView);
        } else {
            HashSet<Integer> loadedImagePositions = adapter.loadedImagePositions;
            if (!loadedImagePositions.contains(helper.getLayoutPosition()) && HtmlStringUtils.isGifUrl(image.original.url)) {
                // A GIF shown as thumbnail loads its original on the first tap
                AppCardFactory.loadImage(adapter.mContext, 2, adapter.mContext, image.original.url, imageView);
                loadedImagePositions.add(helper.getLayoutPosition());
            } else {
                adapter.playMediaItem(item, itemView);
            }
        }

        // The AI headline event code is 24 for image taps here and 25 for video taps below.
        if (adapter.commentInfo != null) {
            AiHeadlineTracker.trackAiHeadlineEvent(adapter.mContext, adapter.commentInfo.aiHeadlineInfo, 24);
        }
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    /**
     * Hands the row's video frame to playMediaItem, which gives it to videoPlayerHolder as its
     * target view.
     */
    public static void onVideoClick(SecondCommentHeadViewAdapter adapter, RichTextItem item,
            FrameLayout videoViewFrameLayout, View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        adapter.playMediaItem(item, videoViewFrameLayout);
        if (adapter.commentInfo != null) {
            AiHeadlineTracker.trackAiHeadlineEvent(adapter.mContext, adapter.commentInfo.aiHeadlineInfo, 25);
        }
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    public static void onAppItemClick(SecondCommentHeadViewAdapter adapter, AppDetailInfoProtos.AppDetailInfo info,
            View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        AppNavigator.openAppDetailFromInfo(adapter.mContext, info);
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    /**
     * The verified icon gets this listener on every apk row, so the null check covers rows whose
     * app has no official open config.
     */
    public static void onVerifiedClick(SecondCommentHeadViewAdapter adapter, AppDetailInfoProtos.AppDetailInfo info,
            View view) {
        ClickTracker.ClickTrackerHolder.instance.trackStart(view);
        OpenConfigProtos.OpenConfig officialOpenConfig = info.officialOpenConfig;
        if (officialOpenConfig != null) {
            AppNavigator.openOpenConfig(adapter.mContext, officialOpenConfig);
        }
        ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
    }

    @Override
    public final void convert(BaseViewHolder helper, final RichTextItem item) {
        int type = item.itemType;
        RichTextInfoProtos.RichTextInfo richTextInfo = item.richText;

        switch (type) {
            case -1:
                helper.getView(R.id.unknow_update_tv).setOnClickListener(new ExclusiveGiftClickListener(this, 1));
                break;
            case 1:
                final ComemntImageProtos.CommentImage image = richTextInfo.image;
                if (image != null) {
                    final View view = helper.itemView;
                    view.setVisibility(View.VISIBLE);
                    final FrameLayout imageViewFrameLayout = helper.getView(R.id.image_view_fl);
                    final ImageView imageView = helper.getView(R.id.image_view);
                    final TextView gifTextView = helper.getView(R.id.gif_view);

                    boolean isGif = HtmlStringUtils.isGifUrl(image.original.url);
                    gifTextView.setVisibility(isGif ? View.VISIBLE : View.GONE);

                    int reduceWidth = 16 * 2; //减去两边的间距
                    if (isGif) {
                        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Zero width or height leaves the GIF's layout params untouched, which
                        // also avoids dividing by zero.
                        if (image.original.height != 0 && image.original.width != 0) {
                            int originalHeight = (int) (ScreenUtils.getScreenWidth(activity) * image.original.height / image.original.width);
                            FrameLayout.LayoutParams imageViewParams;
                            // A GIF that fits at double size is shown at exactly twice its pixels;
                            // otherwise it takes the available width with a height scaled to
                            // screen width. Example on a 1080 px screen (1048 available): 200x100
                            // becomes 400x200, while 600x300 fails 1048 > 1200 and becomes 1048
                            // wide by 1080*300/600 = 540 high.
                            if (ScreenUtils.getScreenWidth(activity) - reduceWidth > image.original.width * 2) {
                                imageViewParams = new FrameLayout.LayoutParams(
                                        (int) (image.original.width * 2),
                                        (int) image.original.height * 2);
                            } else {
                                imageViewParams = new FrameLayout.LayoutParams(
                                        ScreenUtils.getScreenWidth(activity) - reduceWidth,
                                        originalHeight);
                            }
                            // FIT_XY stretches the GIF to exactly the computed box instead of
                            // keeping its own bounds.
                            imageView.setAdjustViewBounds(false);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                            flParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            imageViewFrameLayout.setLayoutParams(flParams);
                            imageView.setLayoutParams(imageViewParams);
                        }
                    } else {
                        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Non-GIF images take the full width, and adjustViewBounds keeps their
                        // aspect ratio within the wrapped height.
                        imageView.setAdjustViewBounds(true);
                        imageViewFrameLayout.setLayoutParams(flParams);
                        imageView.setLayoutParams(imageViewParams);
                    }

                    // An auto-played GIF loads its original at once and everything else shows the
                    // thumbnail. The click handler receives this flag to know which one was
                    // loaded.
                    boolean loadOriginalImage = HtmlStringUtils.shouldAutoPlayGif(image.original.url);
                    String url = loadOriginalImage ? image.original.url : image.thumbnail.url;
                    // The placeholder colour follows night mode.
                    int imageDefaultResId = ThemeUtils.isNightMode(mContext) ? R.color.placeholder_image_color_night : R.color.placeholder_image_color;
                    RequestOptions imageOptions = ImageLoader.sizedRequestOptions(imageDefaultResId);

                    ImageLoader.loadWithOptions(mContext, url, imageView, imageOptions);
                    imageView.setOnClickListener(v -> onImageClick(this, loadOriginalImage, item, view, helper, image, imageView, v));
                }
                break;
            case 3:
                // A null or empty message hides the row.
                String text = richTextInfo.msg;
                if (!TextUtils.isEmpty(text)) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    ExpressionTextView infoEtv = helper.getView(R.id.info_etv);
                    infoEtv.setHtmlText(text);
                } else
                    helper.itemView.setVisibility(View.GONE);
                break;
            case 2:
                final TubeInfoProtos.TubeInfo tube = richTextInfo.tube;
                if (tube != null) {
                    final View view = helper.itemView;
                    final FrameLayout videoViewFrameLayout = helper.getView(R.id.root_frame_layout);
                    final FrameLayout bgFrameLayout = helper.getView(R.id.bg_frame_layout);
                    final ImageView bgImageView = helper.getView(R.id.bg_image_view);
                    ImageView videoView = helper.getView(R.id.video_view);
                    int initState = AppBootstrap.initState;
                    // This image loads with the application context from CommunityApplicationLike
                    // rather than mContext, and with default request options.
                    ImageLoader.loadWithOptions(CommunityApplicationLike.Companion.getContext(), "https://static.example/wupload/video_play.webp", videoView, new RequestOptions());

                    final TextView videoTimeView = helper.getView(R.id.video_time_view);

                    // Reuses the player view left by an earlier bind when the frame's last child
                    // is one. Otherwise a new one is created, registered in playerViews and
                    // appended below.
                    View lastChild = videoViewFrameLayout.getChildAt(videoViewFrameLayout.getChildCount() - 1);
                    YouTubePlayerView placeholderPlayerView = lastChild instanceof YouTubePlayerView
                            ? (YouTubePlayerView) lastChild : createVideoView();
                    // The background image and the player get the same height from
                    // calculateImageWidth, so both fill the same box.
                    bgImageView.getLayoutParams().height = CommentUtils.calculateImageWidth(mContext);
                    placeholderPlayerView.getLayoutParams().height = CommentUtils.calculateImageWidth(mContext);
                    placeholderPlayerView.setVisibility(View.GONE);
                    // The frame keeps one hidden player view as its last child across binds.
                    if (placeholderPlayerView != lastChild) {
                        videoViewFrameLayout.addView(placeholderPlayerView, videoViewFrameLayout.getChildCount());
                    }
                    // lengthSeconds is a string. An empty or non-numeric value leaves the time
                    // blank.
                    try {
                        // parseInt also throws NumberFormatException for a null string, so a
                        // missing length takes the same blank path. Example: "125" is formatted
                        // from 125 seconds.
                        videoTimeView.setText(DateUtils.formatDuration(Integer.parseInt(tube.lengthSeconds)));
                    } catch (NumberFormatException e) {
                        videoTimeView.setText("");
                    }

                    // The background loads only when imageInfo, its original and its url are all
                    // present; otherwise bgImageView keeps what it showed before.
                    ImageInfoProtos.ImageInfo originalImage = null;
                    if (tube.imageInfo != null && tube.imageInfo.original != null) {
                        originalImage = tube.imageInfo.original;
                    }
                    if (originalImage != null) {
                        String imageUrl = originalImage.url;
                        if (imageUrl != null) {
                            AppCardFactory.loadImage(mContext, 2, mContext, imageUrl, bgImageView);
                        }
                    }
                    // The whole row is the tap target, and the frame is what playMediaItem
                    // receives.
                    view.setOnClickListener(v -> onVideoClick(this, item, videoViewFrameLayout, v));
                }
                break;
            case 4:
                final AppDetailInfoProtos.AppDetailInfo apk = richTextInfo.apk;
                if (apk != null) {
                    final View view = helper.itemView;
                    view.setVisibility(View.VISIBLE);
                    AppIconView iconIv = helper.getView(R.id.icon_iv);
                    TextView labelTv = helper.getView(R.id.label_tv);
                    final ImageView ffDetailsVerifiedIv = helper.getView(R.id.ff_details_verified_iv);
                    TextView versionTv = helper.getView(R.id.version_tv);
                    TextView appSizeTv = helper.getView(R.id.app_size_tv);
                    HollowDownloadButton installBtn = helper.getView(R.id.install_button);
                    TextView downtimeTv = helper.getView(R.id.download_num_tv);

                    iconIv.loadAppDetailIcon(apk, true);
                    labelTv.setText(apk.label);
                    versionTv.setText(String.format(mContext.getString(R.string.upload_apk_version), apk.versionName));
                    downtimeTv.setText(String.format(mContext.getString(R.string.upload_apk_downloads), apk.downloadCount));

                    // The verified icon needs both the official flag and an open config to show.
                    if (apk.isOfficial && apk.officialOpenConfig != null) {
                        ffDetailsVerifiedIv.setVisibility(View.VISIBLE);
                    } else {
                        ffDetailsVerifiedIv.setVisibility(View.GONE);
                    }

                    ffDetailsVerifiedIv.setOnClickListener(v -> onVerifiedClick(this, apk, v));

                    AssetInfoProtos.AssetInfo apkInfo = apk.asset;
                    // Without an asset, the size is blanked and the install button stays disabled
                    // and unbound.
                    if (apkInfo == null) {
                        appSizeTv.setText("");
                        installBtn.setEnabled(false);
                    } else {
                        appSizeTv.setText(com.google.firebase.b_2.h(apkInfo.size, "%.1f"));
                        installBtn.setEnabled(true);
                        installBtn.bind(mContext, DownloadButton.ButtonStyle.SECOND_COMMENT, apk, null);

                        // The stat info carries page info only when the hosting context implements
                        // PageStatsSource. It records this row's adapter position as a string,
                        // e.g. "4".
                        DTStatInfo dtStatInfo = new DTStatInfo(mContext instanceof PageStatsSource ? ((PageStatsSource) mContext).getPageInfo() : null);
                        dtStatInfo.position = String.valueOf(helper.getAdapterPosition());
                        installBtn.setDtStatInfo(dtStatInfo);
                    }

                    view.setOnClickListener(new CommentOrMarketAdIconClickListener(0, this, apk));
                }
                break;
            case 5:
                final AppDetailInfoProtos.AppDetailInfo app = richTextInfo.app;
                if (app != null) {
                    helper.itemView.setVisibility(View.VISIBLE);

                    final AppIconView iconIv = helper.getView(R.id.icon_iv);
                    TextView labelTextView = helper.getView(R.id.label_text_view);
                    LinearLayout ratingViewLl = helper.getView(R.id.rating_view_ll);
                    TextView ratingCountTextView = helper.getView(R.id.rating_count_text_view);
                    Button detailButton = helper.getView(R.id.detail_button);

                    iconIv.loadAppDetailIcon(app, true);
                    labelTextView.setText(app.label);
                    detailButton.setOnClickListener(new ActivityClickListener(helper, 2));
                    helper.itemView.setOnClickListener(new CancelClickListener(1, this, app));

                    // INVISIBLE rather than GONE keeps the rating row's space when no score is
                    // shown. The score uses the app locale with one decimal, so 4.36 shows as 4.4,
                    // or 4,4 where the locale uses a decimal comma.
                    if (app.isShowCommentScore) {
                        ratingViewLl.setVisibility(View.VISIBLE);
                        ratingCountTextView.setText(String.format(SettingsManager.getAppLocale(), "%.1f", app.commentScore));
                    } else {
                        ratingViewLl.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case 6:
                final ShareUrlInfoProtos.ShareUrlInfo shareUrlInfo = richTextInfo.shareUrl;
                if (shareUrlInfo != null) {
                    final View view = helper.itemView;

                    RoundedImageView imageIv1 = helper.getView(R.id.share_article_riv1);
                    TextView shareTitle1 = helper.getView(R.id.share_article_title_tv1);
                    TextView shareHint1Tv = helper.getView(R.id.share_article_desc_tv1);
                    TextView shareSource1Tv = helper.getView(R.id.share_article_source_tv1);
                    // The shared image's height is 22% of screen height, e.g. 2000 px gives 440
                    // px.
                    imageIv1.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.22f);

                    String shareImageUrl;
                    // The thumbnail URL is used only when both image and thumbnail are present; a
                    // null or empty URL hides the image view.
                    if (shareUrlInfo.image != null && shareUrlInfo.image.thumbnail != null) {
                        shareImageUrl = shareUrlInfo.image.thumbnail.url;
                    } else {
                        shareImageUrl = null;
                    }
                    String shareUrl = shareUrlInfo.url;

                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        imageIv1.setVisibility(View.VISIBLE);
                        int imageDefaultResId = ThemeUtils.getDefaultImageResId(2, mContext);
                        RequestOptions imageOptions = ImageLoader.sizedRequestOptions(imageDefaultResId);
                        ImageLoader.loadWithOptions(mContext, shareImageUrl, imageIv1, imageOptions);
                    } else {
                        imageIv1.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(shareUrlInfo.title)) {
                        shareTitle1.setText(shareUrlInfo.title);
                        shareTitle1.setVisibility(View.VISIBLE);
                    } else {
                        shareTitle1.setVisibility(View.GONE);
                    }

                    // The description is a fallback and shows only when the title is empty.
                    if (!TextUtils.isEmpty(shareUrlInfo.description) && TextUtils.isEmpty(shareUrlInfo.title)) {
                        shareHint1Tv.setText(shareUrlInfo.description);
                        shareHint1Tv.setVisibility(View.VISIBLE);
                    } else {
                        shareHint1Tv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(shareUrlInfo.siteName)) {
                        shareSource1Tv.setText(shareUrlInfo.siteName);
                        shareSource1Tv.setVisibility(View.VISIBLE);
                    } else {
                        shareSource1Tv.setVisibility(View.GONE);
                    }

                    // The url is captured at bind time, and onShareClick skips navigation when it
                    // is empty.
                    view.setOnClickListener(v -> onShareClick(this, shareUrl, shareUrlInfo, v));
                }
                break;
        }
    }

    /**
     * Finds the tapped item's index among the image and video rows only, then either plays a video
     * in the shared player or opens the list viewer at that index. Example: data [text, image A,
     * video B, image C] filters to [A, B, C], so a tap on C gives position 2.
     */
    public final void playMediaItem(final RichTextItem item, final View view) {
        List<RichTextItem> data = getData();

        // Only images and videos take part in media browsing
        List<RichTextItem> newRichTextItem = new ArrayList<>();
        for (RichTextItem richTextItem : data) {
            switch (richTextItem.itemType) {
                case 1:
                case 2:
                    newRichTextItem.add(richTextItem);
                    break;
                default:
                    break;
            }
        }


        int position = -1;
        for (int i = 0; i < newRichTextItem.size(); i++) {
            RichTextItem richTextItem = newRichTextItem.get(i);
            // Rows match on label, type and the very same richText object by reference, so a
            // distinct proto with equal content never counts as the tapped item.
            boolean isEquals = TextUtils.equals(richTextItem.label, item.label) && item.itemType == richTextItem.itemType
                    && item.richText == richTextItem.richText;
            if (isEquals) {
                position = i;
                break;
            }
        }
        // An item not found among the image and video rows (position -1) does nothing.
        if (position != -1) {
            if (newRichTextItem.get(position).itemType == 2) {
                TubeInfoProtos.TubeInfo tubeInfo = newRichTextItem.get(position).richText.tube;
                // Shows the holder's player, sets the tapped view as its target and updates
                // translation and layout before adding a CueVideoAction, which cues this video
                // when the player is ready.
                if (videoPlayerHolder != null && videoPlayerHolder.playerView != null) {
                    YouTubePlayerView youTubePlayerView = videoPlayerHolder.playerView;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    videoPlayerHolder.targetView = view;
                    videoPlayerHolder.updateTranslation(true);

                    videoPlayerHolder.updateLayoutParams();
                    youTubePlayerView.addYouTubePlayerListener(new CueVideoAction(tubeInfo));
                    if (commentInfo != null) {
                        // The play log sends the comment id as a string and the tube's playUrl,
                        // labelled with two resource strings.
                        String tag = activity.getString(R.string.comment_play_tube);
                        String screen = activity.getString(R.string.screen_player);
                        AnalyticsLogger.logPlayVideo(activity, commentInfo.id + "", tubeInfo.playUrl, tag, screen);
                    }
                }
            } else {
                // Image rows open the list viewer with the filtered list, so position indexes the
                // same list the viewer receives.
                AppNavigator.openTordaNixWithList(mContext, cmsItem, cmsCallback, newRichTextItem, null, position);
            }
        }
    }


    /**
     * Builds a full-width player view with the dark background colour and records it in
     * playerViews so release can free it. activity must be non-null here.
     */
    public final YouTubePlayerView createVideoView() {
        YouTubePlayerView playerView = new YouTubePlayerView(activity);

        playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        playerView.setVisibility(View.INVISIBLE);
        playerView.setBackgroundColor(playerView.getResources().getColor(R.color.dark_bg_color));
        // The view ends up GONE; the INVISIBLE set above is overwritten.
        playerView.setVisibility(View.GONE);
        playerViews.add(playerView);
        return playerView;
    }

    /**
     * Frees every player view this adapter created. The page calls it when it is destroyed.
     */
    public final void release() {
        for (YouTubePlayerView playerView : playerViews) {
            playerView.release();
        }
        // Clearing the list makes a second release call do nothing and drops references to the
        // freed views.
        playerViews.clear();
    }

}
