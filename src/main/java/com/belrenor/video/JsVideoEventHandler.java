/*
 * Event handling for a video ad driven through a JavaScript bridge. While enabled, each event code
 * becomes calls on the bridge's video, container and notify modules: alerts, sound, end card or
 * mini card, and state notifications. BaseVideoHandler.handleEvent then does the tracking and
 * calls back. Some branches rewrite the code; for example, 2 or 6 becomes 16 when no end card is
 * shown, and the base class sees the rewritten code. A null bridge disables the handler. The flags
 * clicked and interacted, set by progress events and code 10, change how later skip and completion
 * events behave.
 */
package com.belrenor.video;

import com.belrenor.expressad.video.signal.factory.IJSFactory;
import com.belrenor.f2.ProgressInfo;
import com.belrenor.k2.JsVideoModule;
import com.belrenor.bridge.JsBridge;
import com.belrenor.m2.JsCommon;
import com.belrenor.endcard.AdCallback;
import com.belrenor.cache.AdContext;
import com.belrenor.campaign.Campaign;

public final class JsVideoEventHandler extends BaseVideoHandler {
    public final IJSFactory jsFactory;
    public final int playMode;
    /**
     * Used as a flag. A value of 1 lets code 12 show the end card or end cover, and lets it run
     * the report reset.
     */
    public final int endCardEnabled;
    /**
     * While false, code 14 calls closeVideoOperate(0, 1). It becomes true on the first progress
     * event that carries ProgressInfo.
     */
    public boolean clicked;
    /**
     * Set by code 10. Once set, a code 12 event skips the report reset.
     */
    public boolean interacted;

    public JsVideoEventHandler(JsBridge jsBridge,
                               Campaign campaign,
                               AdContext adContext, String adSessionId, int displayMode,
                               int clickThreshold, AdCallback callback,
                               int adFormat, boolean preload, int endCardEnabled) {
        super(campaign, adContext, adSessionId, callback, adFormat, preload);
        clicked = false;
        interacted = false;
        jsFactory = jsBridge;
        playMode = displayMode;
        // clickThreshold is read only here. A value of 0 makes code 14 do nothing from the start.
        clicked = clickThreshold == 0;
        this.endCardEnabled = endCardEnabled;
        // With no bridge the handler is disabled, so none of the module calls below run and only
        // the base class handling does.
        if (jsBridge == null) {
            enabled = false;
        }
    }

    @Override
    public final void handleEvent(int eventType, Object data) {
        if (enabled) {
            String stringData = "";
            Integer soundFlag;
            switch (eventType) {
                case 2:
                case 6:
                    // Codes 2 and 6 dismiss alerts, call videoOperate(3) and notify state 1; only
                    // code 2 also notifies JS event 2. In mini-card mode 2, or when no end card
                    // can be shown now, the code becomes 16 so the base class fires the close
                    // URLs. Otherwise the end card is shown and the code stays as it was.
                    jsFactory.getJSVideoModule().dismissAllAlert();
                    if (eventType == 2) {
                        jsFactory.getJSNotifyProxy().notifyEvent(
                                2, "");
                    }
                    jsFactory.getJSVideoModule().videoOperate(3);
                    if (((JsCommon) jsFactory.getJSCommon()).miniCardMode == 2) {
                        eventType = 16;
                    } else {
                        // endCardType 3 passes 0 to setVisible; any other type passes 8.
                        if (campaign.endCardType != 3) {
                            jsFactory.getJSVideoModule().setVisible(8);
                        } else {
                            jsFactory.getJSVideoModule().setVisible(0);
                        }
                        // Example: playMode 2, no end card showing and videoEndType other than 2
                        // shows the end card. Any other combination, such as playMode 1, rewrites
                        // the code to 16.
                        if (!(playMode == 2
                                && !jsFactory.getJSContainerModule().endCardShowing()
                                && campaign.videoEndType != 2)) {
                            eventType = 16;
                        } else {
                            jsFactory.getJSContainerModule().showEndcard(campaign.endCardType);
                        }
                    }
                    jsFactory.getJSNotifyProxy().notifyState(1);
                    break;
                case 5:
                    if (data != null && data instanceof Integer) {
                        Integer soundMute = (Integer) data;
                        // A payload of 1 maps to sound flag 2, and any other Integer maps to 1.
                        // The same flag is sent to JS as a string, for example "2".
                        soundFlag = soundMute == 1 ? 2 : 1;
                        jsFactory.getJSVideoModule().soundOperate(soundFlag, -1);
                        jsFactory.getJSNotifyProxy().notifyEvent(5, "" + soundFlag);
                    }
                    break;
                case 10:
                    interacted = true;
                    jsFactory.getJSNotifyProxy().notifyState(0);
                    break;
                case 15:
                    if (data != null && data instanceof ProgressInfo) {
                        ProgressInfo progressInfo = (ProgressInfo) data;
                        // Any tick that carries ProgressInfo marks clicked, so from then on code
                        // 14 no longer closes the video.
                        clicked = true;
                        jsFactory.getJSNotifyProxy().notifyProgress(progressInfo);
                    }
                    break;
                case 11:
                case 12:
                    // Codes 11 and 12 both stop the video and notify a completion state: 1 for
                    // code 11 and 2 for code 12, which also stops the timers first. On the non-3
                    // end-card path, videoEndType 2 leaves the video visibility untouched.
                    jsFactory.getJSVideoModule().videoOperate(3);
                    if (campaign.endCardType != 3) {
                        if (campaign.videoEndType != 2) {
                            jsFactory.getJSVideoModule().setVisible(8);
                        }
                    } else {
                        jsFactory.getJSVideoModule().setVisible(0);
                    }
                    int completeState = 1;
                    if (eventType == 12) {
                        stopTimers();
                        completeState = 2;
                    }
                    jsFactory.getJSNotifyProxy().notifyState(
                            completeState);
                    // In mini-card mode 2, the mini card is shown at the video module's border
                    // position, size and radius instead of any end card.
                    if (((JsCommon) jsFactory.getJSCommon()).miniCardMode == 2) {
                        jsFactory.getJSVideoModule().setVisible(0);
                        JsVideoModule jsVideoModule = jsFactory.getJSVideoModule();
                        jsFactory.getJSContainerModule()
                                .showMiniCard(jsVideoModule.getBorderViewTop(),
                                        jsVideoModule.getBorderViewLeft(),
                                        jsVideoModule.getBorderViewWidth(),
                                        jsVideoModule.getBorderViewHeight(),
                                        jsVideoModule.getBorderViewRadius());
                    } else {
                        // Code 12 shows the end card, or the end cover when videoEndType is 2,
                        // only when endCardEnabled is 1. Code 11 always shows one of them.
                        if (eventType == 12) {
                            if (endCardEnabled == 1) {
                                if (campaign.videoEndType != 2) {
                                    jsFactory.getJSContainerModule().showEndcard(campaign.endCardType);
                                } else {
                                    jsFactory.getJSContainerModule().showVideoEndCover();
                                }
                            }
                        } else {
                            if (campaign.videoEndType != 2) {
                                jsFactory.getJSContainerModule().showEndcard(campaign.endCardType);
                            } else {
                                jsFactory.getJSContainerModule().showVideoEndCover();
                            }
                        }
                    }
                    jsFactory.getJSVideoModule().dismissAllAlert();
                    // Holds only for code 12 with no interaction and endCardEnabled 1. In that
                    // case timers stop again and resetState, reportStart and reportEnd run before
                    // the base class handles code 12.
                    if (!(eventType != 12 || interacted
                            || endCardEnabled != 1)) {
                        stopTimers();
                        resetState();
                        reportStart();
                        reportEnd();
                    }
                    break;
                case 13:
                    // Code 13 calls closeVideoOperate(0, 2) unless the video module reports an H5
                    // canvas, and it always notifies state -1.
                    if (!jsFactory.getJSVideoModule().isH5Canvas()) {
                        jsFactory.getJSVideoModule().closeVideoOperate(0,
                                2);
                    }
                    jsFactory.getJSNotifyProxy().notifyState(-1);
                    break;
                case 14:
                    if (!clicked) {
                        jsFactory.getJSVideoModule().closeVideoOperate(0,
                                1);
                    }
                    break;
                case 116: {
                    JsVideoModule jsVideoModule = jsFactory.getJSVideoModule();
                    // Code 116 passes the current border width, height and radius to the
                    // container. Code 114 re-shows the mini card, but only in mini-card mode 2.
                    jsFactory.getJSContainerModule().configurationChanged(
                            jsVideoModule.getBorderViewWidth(),
                            jsVideoModule.getBorderViewHeight(),
                            jsVideoModule.getBorderViewRadius());
                    break;
                }
                case 114:
                    if (((JsCommon) jsFactory.getJSCommon()).miniCardMode == 2) {
                        JsVideoModule jsVideoModule = jsFactory.getJSVideoModule();
                        jsFactory.getJSContainerModule()
                                .showMiniCard(jsVideoModule.getBorderViewTop(),
                                        jsVideoModule.getBorderViewLeft(),
                                        jsVideoModule.getBorderViewWidth(),
                                        jsVideoModule.getBorderViewHeight(),
                                        jsVideoModule.getBorderViewRadius());
                    }
                    break;
                case 8:
                    // Code 8 tries the container's alert web view first. The video module's own
                    // alert view is shown only when showAlertWebView returns false.
                    if (!jsFactory.getJSContainerModule().showAlertWebView()) {
                        jsFactory.getJSVideoModule().showAlertView();
                    } else {
                        jsFactory.getJSVideoModule().alertWebViewShowed();
                    }
                    break;
                case 123:
                case 124:
                    // Code 123 is sent to JS as event 7 and code 124 as event 6, both with an
                    // empty payload.
                    jsFactory.getJSNotifyProxy().notifyEvent(
                            eventType == 123 ? 7 : 6,
                            "");
                    break;
                case 125:
                    jsFactory.getJSContainerModule().hideAlertWebview();
                    break;
                case 1:
                    // Code 1 is forwarded only while no end card is showing. Null data is sent as
                    // the empty string.
                    if (!jsFactory.getJSContainerModule().endCardShowing()) {
                        if (data != null) {
                            stringData = data.toString();
                        }
                        jsFactory.getJSNotifyProxy().notifyEvent(1, stringData);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs even when disabled and receives the possibly rewritten eventType, so the close
        // tracking follows a rewrite to 16.
        super.handleEvent(eventType, data);
    }
}
