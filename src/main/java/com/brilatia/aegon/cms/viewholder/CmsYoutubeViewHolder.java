/*
 * Binds a CMS card built around the first embedded video in a comment's rich text. It shows a
 * cover image sized 16:9 to the screen width, a duration label, and then either an app row or the
 * comment's text, date and vote button. A YouTubePlayerView is created once per holder and added
 * hidden to the container. Taps on the cover go to YoutubeClickListener, and autoPlay simulates
 * such a tap. playerListener keeps the playing flag in step with the player state, inflates a mute
 * toggle on the first PLAYING state, and applies the shared static muted flag each time playback
 * starts.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.cms.activity.TordaNixActivity;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.community.application.CommunityApplicationLike;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.cms.listener.AppClickListener;
import app.cms.listener.TagOrYoutubeClickListener;
import app.cms.listener.YoutubeClickListener;
import app.cms.listener.YoutubeItemClickListener;
import app.cms.listener.YoutubePlaybackListener;
import app.comment.ui.CommentUtils;
import app.globals.ActivityStack;
import app.globals.AppBootstrap;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.util.Date;

public class CmsYoutubeViewHolder extends BaseViewHolder {
    /**
     * Captured once when the holder is built, and used to compare against comment creation dates.
     */
    public final Date nowDate;
    /**
     * Set by autoPlay and by the PLAYING state. Cleared by pauseVideo and by the PAUSED state.
     */
    public boolean playing;

    /**
     * Static, so one mute choice applies to every holder. It starts true, so videos begin muted.
     */
    public static boolean muted = true;

    public Context context;
    public FragmentActivity activity;
    public final View splitLine;
    public final FrameLayout playerContainer;
    public final ImageView coverImage;
    public final ImageView videoImage;
    public final RoundTextView videoTimeView;
    public final LinearLayout appDetailLayout;
    public final AppIconView appIconView;
    public final TextView appTitleView;
    public final TextView appScoreView;
    public final LinearLayout commentLayout;
    public final ExpressionTextView commentTitleView;
    public final TextView commentTimeView;
    public final LinearLayout praiseParentLayout;
    public final ShineButton praiseButton;
    public final TextView praiseCountView;
    public CommentInfoProtos.CommentInfo commentInfo;

    public ImageView muteIcon;
    /**
     * Keeps the mute toggle from being inflated more than once into the same container.
     */
    public boolean muteIconBound = false;
    public YouTubePlayerView playerView;
    public final AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {

        @Override
        public final void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
            super.onStateChange(youTubePlayer, state);

            // On BUFFERING, only the icon is refreshed, and only if the toggle already exists.
            if (state == PlayerState.BUFFERING) {
                updateMuteIcon();
            } else if (state == PlayerState.PLAYING) {
                Object tag = playerView.getTag();
                // The mute toggle is created only when playerView's tag holds a YouTubePlayer, and
                // its click listener gets that player.
                if (tag instanceof YouTubePlayer) {
                    YouTubePlayer player = (YouTubePlayer) tag;
                    if (!muteIconBound) {
                        // With playerContainer as the root, View.inflate attaches the layout to
                        // the container and returns the container, so sound_iv is looked up from
                        // there.
                        muteIcon = View.inflate(activity, R.layout.view_youtube_muted, playerContainer)
                                .findViewById(R.id.sound_iv);
                        muteIcon.setOnClickListener(new TagOrYoutubeClickListener(0, CmsYoutubeViewHolder.this, player));
                        muteIconBound = true;
                    }

                    updateMuteIcon();
                }

                // The mute state is applied to the player that reported the state change, on every
                // PLAYING event, so a toggle made elsewhere takes effect the next time playback
                // starts.
                if (muted) {
                    youTubePlayer.mute();
                } else {
                    youTubePlayer.unMute();
                }

                playing = true;
            } else if (state == PlayerState.PAUSED) {
                playing = false;
            }
        }

    };
    public long lastUpdateTime;
    // The playback listener that the last ready call added to the player; the next one replaces it.
    public YoutubePlaybackListener playbackListener;

    /**
     * Does nothing unless a player view exists and playing is set. Otherwise it pauses the player
     * found in the view's tag, clears playing and hides the player view.
     */
    public void pauseVideo() {
        if (playerView != null && playing) {
            Object tag = playerView.getTag();
            if (tag instanceof YouTubePlayer) {
                ((YouTubePlayer) tag).pause();
            }
            if (playing) {
                playing = false;
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts playback by simulating a tap on the cover, which runs the listener set in bindItem.
     * playing is set even when the tap is skipped under TordaNixActivity, so repeat calls do
     * nothing until pauseVideo or a PAUSED state clears it.
     */
    public void autoPlay() {
        if (coverImage != null && !playing) {
            playing = true;
            if (!(ActivityStack.getInstance().getTopActivity() instanceof TordaNixActivity)) {
                coverImage.performClick();
            }
        }
    }


    /**
     * The activity is kept separately from the context because it is used to inflate the mute
     * toggle, load the icon drawables and bind the vote button.
     */
    public CmsYoutubeViewHolder(FragmentActivity activity, Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.activity = activity;
        nowDate = DateUtils.now();
        splitLine = itemView.findViewById(R.id.view_split_line_10_1);
        playerContainer = itemView.findViewById(R.id.youtube_view_fl);
        coverImage = itemView.findViewById(R.id.bg_image_view_1);
        videoImage = itemView.findViewById(R.id.video_view_1);
        videoTimeView = itemView.findViewById(R.id.video_time_rtv_1);
        appDetailLayout = itemView.findViewById(R.id.app_detail_ll_1);
        appIconView = itemView.findViewById(R.id.app_icon_riv_1);
        appTitleView = itemView.findViewById(R.id.app_title_tv_1);
        appScoreView = itemView.findViewById(R.id.app_score_tv_1);
        commentLayout = itemView.findViewById(R.id.app_comment_ll_1);
        commentTitleView = itemView.findViewById(R.id.comment_title_etv_1);
        commentTimeView = itemView.findViewById(R.id.comment_time_tv_1);
        praiseParentLayout = itemView.findViewById(R.id.praise_parent_ll_10);
        praiseButton = itemView.findViewById(R.id.praise_sb_10);
        praiseCountView = itemView.findViewById(R.id.praise_tv_10);
    }

    public final void updateMuteIcon() {
        if (muteIcon != null) {
            // The drawable is chosen from the shared muted flag. If loading returns null, the icon
            // keeps its current image.
            VectorDrawableCompat drawable = ViewUtils.getVectorDrawable(muted ? R.drawable.volume_off_svg : R.drawable.volume_on_svg, activity);
            if (drawable != null) {
                ViewUtils.setTintedDrawable(muteIcon, drawable, -1);
            }
        }
    }

    public final void bindItem(CmsResponseProtos.CmsItemList[] items) {
        // The player view is created on the first bind only, and later binds of a recycled holder
        // reuse it.
        if (playerView == null) {
            playerView = new YouTubePlayerView(context);
            playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            playerView.setVisibility(View.GONE);
            playerContainer.addView(playerView);
        }

        int init = AppBootstrap.initState;
        // The same fixed image is loaded into videoImage on every bind.
        ImageLoader.loadWithOptions(CommunityApplicationLike.Companion.getContext(), "https://cdn.example/wupload/xy/aprojectadmin/r4qBCniy.webp", videoImage, new RequestOptions());
        // Only the card at adapter position 0 shows the split line.
        if (getAdapterPosition() == 0) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }

        // Only the first entry is used, so the array must hold at least one item.
        CmsResponseProtos.CmsItemList item = items[0];
        OpenConfigProtos.OpenConfig openConfig = item.openConfig;
        commentInfo = item.commentInfo;
        AppDetailInfoProtos.AppDetailInfo appInfo = item.appInfo;
        // First embedded video in the comment's rich text
        TubeInfoProtos.TubeInfo tubeInfo = null;
        RichTextInfoProtos.RichTextInfo[] richTextInfos;
        if (commentInfo != null && (richTextInfos = commentInfo.richText) != null && richTextInfos.length > 0) {
            for (RichTextInfoProtos.RichTextInfo richTextInfo : richTextInfos) {
                // The scan stops at the first rich-text entry of type "tube", and later videos are
                // ignored.
                if (richTextInfo.type.equals("tube")) {
                    tubeInfo = richTextInfo.tube;
                    break;
                }
            }
        }

        // With no video, the method returns before touching the cover, time, app or comment views,
        // so a recycled holder keeps what the previous bind set there.
        if (tubeInfo == null) {
            return;
        }

        // 16:9 area across the screen width
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer math truncates, so a 1080-pixel-wide screen gives 9 * 1080 / 16 = 607.
        int height = 9 * screenWidth / 16;

        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = height;
        playerContainer.getLayoutParams().height = height;
        // The container is tagged with this holder so that code holding only the container can
        // reach it.
        playerContainer.setTag(this);
        playerView.getLayoutParams().height = height;

        // lengthSeconds is a string of whole seconds. An empty or non-numeric value leaves the time
        // blank.
        try {
            videoTimeView.setText(DateUtils.formatDuration(Integer.parseInt(tubeInfo.lengthSeconds)));
        } catch (NumberFormatException e) {
            videoTimeView.setText("");
        }

        BannerImageProtos.BannerImage imageInfo = tubeInfo.imageInfo;
        if (imageInfo != null) {
            AppCardFactory.loadImage(context, 2, context, imageInfo.thumbnail.url, coverImage);
        }

        // Set on every bind, so the listener always refers to the current video and open config.
        coverImage.setOnClickListener(new YoutubeClickListener(this, tubeInfo, openConfig));

        // When an app is present, the app row is shown and the comment row below is hidden.
        if (appInfo != null) {
            appDetailLayout.setVisibility(View.VISIBLE);
            appIconView.loadAppDetailIcon(appInfo, true);
            appTitleView.setText(appInfo.label);
            String s1 = String.valueOf(appInfo.commentScore);
            appScoreView.setText(s1);
            appDetailLayout.setOnClickListener(new AppClickListener(this, appInfo));

        } else {
            appDetailLayout.setVisibility(View.GONE);
        }

        // The comment row is shown only when there is a comment and no app, so the two rows never
        // show together.
        if (commentInfo != null && appInfo == null) {
            commentLayout.setVisibility(View.VISIBLE);
            // A non-empty title is shown first. Otherwise the text is built from the comment's
            // content, and the title view is hidden if that text is also empty.
            if (!TextUtils.isEmpty(commentInfo.title)) {
                commentTitleView.setVisibility(View.VISIBLE);
                commentTitleView.setHtmlText(commentInfo.title);
            } else {
                SpannableStringBuilder spannableContent = CommentUtils.buildSpannableContent(context, commentInfo, false);
                if (!TextUtils.isEmpty(spannableContent)) {
                    commentTitleView.setVisibility(View.VISIBLE);
                    commentTitleView.setHtmlText(spannableContent);
                } else {
                    commentTitleView.setVisibility(View.GONE);
                }
            }

            // The date is parsed from the comment's createDate string and shown in yyyy-MM-dd
            // form.
            Date date = DateUtils.parseDate(commentInfo.createDate);
            String formatTime;
            if (date != null && date.after(nowDate)) {
                formatTime = DateUtils.format("yyyy-MM-dd", date);
            } else {
                formatTime = DateUtils.format("yyyy-MM-dd", date);
            }
            commentTimeView.setText(formatTime);

            CommentUtils.bindVoteButton(activity, praiseButton, praiseCountView, praiseParentLayout, commentInfo, null);
            commentLayout.setOnClickListener(new YoutubeItemClickListener(this, item));

        } else {
            commentLayout.setVisibility(View.GONE);
        }

    }
}
