package com.belrenor.bridge;

/**
 * Stand-in for the ad SDK's JS bridge of an ad page, which no registry serves: the object that an
 * end card hands its page's data through before it shows; ads are not served here, so it carries
 * none.
 */
public class JsBridge {
}
