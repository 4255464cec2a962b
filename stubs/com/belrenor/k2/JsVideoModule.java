package com.belrenor.k2;

/**
 * Stand-in for the ad SDK's video module of an ad page's JS bridge, which no registry serves: ads
 * are not served here, so no page plays a video; it keeps the visibility and sound flag it is
 * given and whether an alert is up, and the video's border on the page is empty (all 0).
 */
public class JsVideoModule {
    public int visibility;
    public int soundFlag;
    public boolean alertShowing;
    public int borderViewTop;
    public int borderViewLeft;
    public int borderViewWidth;
    public int borderViewHeight;
    public int borderViewRadius;

    public void setVisible(int visibility) {
        this.visibility = visibility;
    }

    public void videoOperate(int operation) {
    }

    public void soundOperate(int soundFlag, int volume) {
        this.soundFlag = soundFlag;
    }

    public void closeVideoOperate(int close, int reason) {
    }

    /** Whether the page draws the video itself; no page does here. */
    public boolean isH5Canvas() {
        return false;
    }

    public void showAlertView() {
        alertShowing = true;
    }

    public void alertWebViewShowed() {
        alertShowing = true;
    }

    public void dismissAllAlert() {
        alertShowing = false;
    }

    public int getBorderViewTop() {
        return borderViewTop;
    }

    public int getBorderViewLeft() {
        return borderViewLeft;
    }

    public int getBorderViewWidth() {
        return borderViewWidth;
    }

    public int getBorderViewHeight() {
        return borderViewHeight;
    }

    public int getBorderViewRadius() {
        return borderViewRadius;
    }
}
