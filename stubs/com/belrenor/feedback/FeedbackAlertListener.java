package com.belrenor.feedback;

/**
 * Stand-in for the ad SDK's listener of its feedback dialog, which no registry serves: told when
 * the dialog's state changes and when it closes.
 */
public interface FeedbackAlertListener {
    void notifyFeedbackAlertStatus();

    void close();
}
