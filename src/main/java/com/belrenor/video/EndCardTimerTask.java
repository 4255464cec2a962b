package com.belrenor.video;

/**
 * Posted by VideoEventHandler 3000 ms after a click on the last video shows its click view: hides
 * the click view again (-1) and sets the sound back (flag 2), as a click on any other video does
 * at once.
 */
public final class EndCardTimerTask implements Runnable {
    public final VideoEventHandler handler;

    public EndCardTimerTask(VideoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.containerView != null) {
            handler.containerView.showVideoClickView(-1);
        }
        if (handler.videoView != null) {
            handler.videoView.soundOperate(0, 2);
        }
    }
}
