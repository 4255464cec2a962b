package com.belrenor.notify;

/**
 * Stand-in for the ad SDK's show-error listener, which no registry serves: a show hands it on;
 * ads are not served here, so it is never told of an error.
 */
public class ErrorNotifier {
}
