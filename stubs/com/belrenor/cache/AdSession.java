package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's session of one shown ad, which no registry serves: finish ends it.
 */
public class AdSession {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
