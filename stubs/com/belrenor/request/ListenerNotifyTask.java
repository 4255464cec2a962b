package com.belrenor.request;

/**
 * Stand-in for the ad SDK's notice that a request is sent again, which no registry serves: ads are
 * not served here, so no listener waits for it and the notice only carries the request.
 */
public class ListenerNotifyTask implements Runnable {
    public final Request2 request;

    public ListenerNotifyTask(Request2 request) {
        this.request = request;
    }

    @Override
    public void run() {
    }
}
