/*
 * Event handling for the native video path. While enabled, each event code drives the video view
 * and container view directly: sound, alerts, end card or end cover, the order-campaign view and
 * close control. BaseVideoHandler.handleEvent then does the tracking and calls back. Ordered
 * campaigns with adSpaceType 5 get extra handling: completion may show the order view, or swap the
 * current campaign for the previous one in the list. Progress events update skipAllowed and may
 * call closeVideoOperate once a threshold or the end is reached. Code 1 schedules endCardTimer
 * through config.postDelayed.
 */
package com.belrenor.video;

import android.text.TextUtils;

import com.belrenor.expressad.video.module.AnythinkContainerView;
import com.belrenor.expressad.video.module.AnythinkVideoView;
import com.belrenor.f2.ProgressInfo;
import com.belrenor.endcard.AdCallback;
import com.belrenor.cache.AdContext;
import com.belrenor.campaign.Campaign;
import com.belrenor.z6.AppConfig2;
import com.belrenor.z6.ConfigManager;

/**
 * Traduce eventos del reproductor nativo a operaciones sobre la vista.
 */
public final class VideoEventHandler extends BaseVideoHandler {
    public final AnythinkVideoView videoView;
    public final AnythinkContainerView containerView;
    public final AppConfig2 config =
            ConfigManager.getInstance().appConfig;

    /**
     * Read by code 12. With no user interaction, 0 ends the handling after the video is hidden,
     * and 1 runs the report reset. The previous-campaign swap sets it to 0.
     */
    public int stage;
    /**
     * Starts true when the view's skip time is 0 and is then overwritten by each ProgressInfo.
     * While false, code 14 calls closeVideoOperate(0, 1), and a progress tick may call
     * closeVideoOperate(0, 2).
     */
    public boolean skipAllowed;
    /**
     * Set by code 10; code 12 reads it to decide whether to show the end card and run the report
     * reset.
     */
    public boolean userInteracted;
    /**
     * Posted 3000 ms after a code 1 event on the last item and cancelled by a code 1 event on
     * other items.
     */
    public final EndCardTimerTask endCardTimer;
    public final int displayMode;
    /**
     * Playback position at which a progress tick calls closeVideoOperate(0, 2). A negative value
     * turns this check off.
     */
    public final int clickThreshold;

    public VideoEventHandler(AnythinkVideoView videoView,
                        AnythinkContainerView containerView, Campaign campaign,
                        AdContext adContext, String adSessionId,
                        int displayMode, int clickThreshold,
                        AdCallback callback, int adFormat, boolean preload,
                        int stage) {
        super(campaign, adContext, adSessionId, callback, adFormat, preload);
        skipAllowed = false;
        userInteracted = false;
        endCardTimer = new EndCardTimerTask(this);
        this.videoView = videoView;
        this.containerView = containerView;
        this.displayMode = displayMode;
        this.clickThreshold = clickThreshold;
        this.stage = stage;
        if (videoView != null) {
            skipAllowed = videoView.getVideoSkipTime() == 0;
        }
        // Both views are required. If either is missing, the view handling is disabled while the
        // base class handling still runs.
        if (videoView == null || containerView == null) {
            enabled = false;
        }
    }

    @Override
    public final void handleEvent(int eventType, Object data) {
        if (enabled) {
            Integer soundFlag;
            switch (eventType) {
                case 2:
                case 6:
                    // Codes 2 and 6 dismiss alerts and call videoOperate(3). For an ordered
                    // adSpaceType 5 campaign on its last item (mCurrPlayNum equals mCampaignSize),
                    // the order view is shown with reward status true, unless videoEndType is 2,
                    // which rewrites the code to 16. Otherwise the end card is shown only for
                    // displayMode 2, no end card showing and videoEndType other than 2; any other
                    // case becomes 16.
                    videoView.dismissAllAlert();
                    videoView.videoOperate(3);
                    if (campaign != null && campaign.orderPlay
                            && campaign.adSpaceType == 5
                            && containerView != null
                            && videoView.mCurrPlayNum == videoView.mCampaignSize) {
                        if (campaign.videoEndType != 2) {
                            containerView.setRewardStatus(true);
                            containerView.showOrderCampView();
                        } else {
                            eventType = 16;
                        }
                    } else if (displayMode != 2
                            || containerView.endCardShowing()
                            || campaign.videoEndType == 2) {
                        eventType = 16;
                    } else {
                        containerView.showEndcard(campaign.endCardType);
                    }
                    break;
                case 5:
                    if (data != null && data instanceof Integer) {
                        Integer soundMute = (Integer) data;
                        soundFlag = Integer.valueOf(soundMute == 1 ? 2 : 1);
                        videoView.soundOperate(soundFlag, -1);
                    }
                    break;
                case 10:
                    // Switches sound and progress operations to mode 2 and lets code 12 go on to
                    // its end card path.
                    userInteracted = true;
                    videoView.soundOperate(0, 2);
                    videoView.progressOperate(0, 2);
                    break;
                case 11:
                    videoView.videoOperate(3);
                    videoView.dismissAllAlert();
                    // endCardType 3 passes 0 to setVisibility. Any other type passes 8, unless
                    // videoEndType is 2, which leaves the visibility unchanged.
                    if (campaign.endCardType != 3) {
                        if (campaign.videoEndType != 2) {
                            videoView.setVisibility(8);
                        }
                    } else {
                        videoView.setVisibility(0);
                    }
                    if (campaign != null) {
                        // On the last item of an adSpaceType 5 sequence, the order view replaces
                        // the end card and the break skips the end card below. Earlier items fall
                        // through to it.
                        if (campaign.adSpaceType == 5) {
                            if (videoView.mCurrPlayNum == videoView.mCampaignSize) {
                                if (containerView != null) {
                                    containerView.setRewardStatus(true);
                                    containerView.showOrderCampView();
                                }
                                break;
                            }
                        }
                    }
                    if (campaign.videoEndType == 2) {
                        containerView.showVideoEndCover();
                    } else {
                        containerView.showEndcard(campaign.endCardType);
                    }
                    break;
                case 12:
                    // Code 12 stops timers and the video before anything else. With no user
                    // interaction and stage 0 it stops after hiding the video, so no end card or
                    // cover is shown.
                    stopTimers();
                    videoView.videoOperate(3);
                    videoView.dismissAllAlert();
                    if (campaign.endCardType != 3) {
                        videoView.setVisibility(8);
                    } else {
                        videoView.setVisibility(0);
                    }
                    if (!userInteracted && stage == 0) {
                        break;
                    }
                    // For an ordered adSpaceType 5 campaign with no end card URL, the previous
                    // campaign in mCampOrderViewData becomes current on both views and in this
                    // handler, and stage resets to 0.
                    if (campaign.orderPlay && campaign.adSpaceType == 5
                            && TextUtils.isEmpty(campaign.getEndcardUrl())) {
                        if (campaign != null) {
                            if (campaign.adSpaceType == 5) {
                                Campaign previousCampaign = null;
                                if (videoView != null
                                        && videoView.mCampOrderViewData != null) {
                                    // Falls back to the first entry when the current campaign is not listed
                                    int index = 0;
                                    // Example: with the list [A, B, C] and current C, index is 1
                                    // and B is selected. With current A, index is -1 and no swap
                                    // happens.
                                    for (int i = 0;
                                         i < videoView.mCampOrderViewData.size(); i++) {
                                        if (videoView.mCampOrderViewData.get(i) != null
                                                && videoView.mCampOrderViewData.get(i).id == campaign.id) {
                                            index = i - 1;
                                            break;
                                        }
                                    }
                                    if (index >= 0 && index < videoView.mCampOrderViewData.size()
                                            && videoView.mCampOrderViewData.get(index) != null) {
                                        previousCampaign = videoView.mCampOrderViewData.get(index);
                                    }
                                }
                                if (previousCampaign != null) {
                                    if (videoView != null) {
                                        videoView.setCampaign(previousCampaign);
                                    }
                                    if (containerView != null) {
                                        containerView.setCampaign(previousCampaign);
                                    }
                                    campaign = previousCampaign;
                                }
                            }
                        }
                        stage = 0;
                    }
                    // Stage 1 with no interaction runs the report reset. After a swap, stage is 0,
                    // so this step is skipped.
                    if (!userInteracted && stage == 1) {
                        resetState();
                        reportStart();
                        reportEnd();
                    }
                    // Shows the end card, or the end cover for videoEndType 2, using the campaign
                    // that may have just been swapped.
                    if (campaign.videoEndType != 2) {
                        containerView.showEndcard(campaign.endCardType);
                    } else {
                        containerView.showVideoEndCover();
                    }
                    break;
                case 13:
                    // Code 13 always calls closeVideoOperate(0, 2). Code 14 calls it with 1, but
                    // only while skipAllowed is false.
                    videoView.closeVideoOperate(0,
                            2);
                    break;
                case 14:
                    if (!skipAllowed) {
                        videoView.closeVideoOperate(0,
                                1);
                    }
                    break;
                case 15:
                    if (data != null && data instanceof ProgressInfo) {
                        ProgressInfo progressInfo = (ProgressInfo) data;
                        // The interactive type is compared with the progress position. Example: a
                        // value of 5 shows click view 1 and calls soundOperate(0, 1) from position
                        // 5 on. A negative value never does. videoEndType 2 always shows the click
                        // view, without the sound call.
                        int interactiveType =
                                containerView.getVideoInteractiveType();
                        if (campaign.videoEndType == 2) {
                            containerView.showVideoClickView(1);
                        } else if (interactiveType >= 0
                                && progressInfo.position
                                >= interactiveType) {
                            containerView.showVideoClickView(1);
                            videoView.soundOperate(0, 1);
                        }
                        // Overwritten on every tick, so a true value forced after a close call
                        // lasts only until the next ProgressInfo.
                        skipAllowed = progressInfo.skippable;
                        // adSpaceType 5 chooses reason 2 in any of these cases: the position
                        // reaches a non-negative clickThreshold; rewardTime is 0 and more than one
                        // item has played; the position passes a nonzero rewardTime; or a later
                        // item reaches its end. Example: clickThreshold -1, rewardTime 10 and
                        // position 11 give reason 2 and a call to closeVideoOperate(0, 2).
                        if (campaign.adSpaceType == 5) {
                            int playPos = progressInfo.position;
                            int duration = progressInfo.duration;
                            if (!skipAllowed) {
                                if (videoView != null) {
                                    int reason = 1;
                                    if (clickThreshold >= 0
                                            && playPos >= clickThreshold) {
                                        reason = 2;
                                    }
                                    if (reason != 2) {
                                        if (campaign.rewardTime == 0) {
                                            if (videoView.mCurrPlayNum > 1) {
                                                reason = 2;
                                            }
                                        } else {
                                            if (playPos > campaign.rewardTime) {
                                                reason = 2;
                                            }
                                        }
                                    }
                                    if (reason != 2) {
                                        if (videoView.mCurrPlayNum > 1) {
                                            if (playPos == duration) {
                                                reason = 2;
                                            }
                                        }
                                    }
                                    if (reason == 2) {
                                        videoView.closeVideoOperate(
                                                0,
                                                reason);
                                        skipAllowed = true;
                                    }
                                }
                            }
                        } else {
                            // Other ad spaces close when the position reaches a non-negative
                            // clickThreshold or the end. Failing that, they close when a positive
                            // rewardTime is passed or the end is reached. Example: clickThreshold
                            // 5 at position 5 closes. clickThreshold -1 with rewardTime 0 never
                            // closes.
                            boolean shouldClose = false;
                            if (clickThreshold >= 0
                                    && (progressInfo.position >= clickThreshold
                                    || progressInfo.position
                                    == progressInfo.duration)) {
                                shouldClose = true;
                            } else if (campaign.rewardTime > 0
                                    && (progressInfo.position > campaign.rewardTime
                                    || progressInfo.position
                                    == progressInfo.duration)) {
                                shouldClose = true;
                            }
                            if (shouldClose && !skipAllowed) {
                                videoView.closeVideoOperate(
                                        0,
                                        2);
                                skipAllowed = true;
                            }
                        }
                    }
                    break;
                case 8:
                    // Code 8 tries the container's alert web view first and falls back to the
                    // video view's own alert. It also falls back when there is no container.
                    if (containerView != null) {
                        if (!containerView.showAlertWebView()) {
                            if (videoView != null) {
                                videoView.showAlertView();
                            }
                        } else {
                            if (videoView != null) {
                                videoView.alertWebViewShowed();
                            }
                        }
                    } else if (videoView != null) {
                        videoView.showAlertView();
                    }
                    break;
                case 1:
                    // Code 1 acts only while no end card is showing. Interactive type -2 shows
                    // click view 2 if the mini card has loaded. Type -1 on the last item shows
                    // click view 1, calls soundOperate(0, 1) and re-posts endCardTimer for 3000
                    // ms. Type -1 on any other item shows click view -1, calls soundOperate(0, 2)
                    // and cancels the timer. Any other type does nothing.
                    if (!containerView.endCardShowing()) {
                        int interactiveType =
                                containerView.getVideoInteractiveType();
                        if (interactiveType != -2) {
                            if (interactiveType == -1) {
                                if (containerView.isLast()) {
                                    containerView.showVideoClickView(1);
                                    videoView.soundOperate(0, 1);
                                    // The timer is cancelled before it is posted, so repeated
                                    // events do not queue a second copy.
                                    config.cancel(endCardTimer);
                                    config.postDelayed(endCardTimer, 3000L);
                                } else {
                                    containerView.showVideoClickView(-1);
                                    videoView.soundOperate(0, 2);
                                    config.cancel(endCardTimer);
                                }
                            }
                        } else if (containerView.miniCardLoaded()) {
                            containerView.showVideoClickView(2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs after the view work, even when disabled, with the possibly rewritten code, so a
        // rewrite to 16 fires the close URLs in the base class.
        super.handleEvent(eventType, data);
    }
}
