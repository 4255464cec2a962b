package com.belrenor.f2;

/**
 * Stand-in for the ad SDK's progress of a playing video, which no registry serves: the position
 * and duration in seconds and whether the video may be skipped yet.
 */
public class ProgressInfo {
    public int position;
    public int duration;
    public boolean skippable;
}
