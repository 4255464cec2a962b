package com.brilatia.aegon.ads.referrermock

/**
 * Handles the mocked install referrers of the ad offers (ReferrerFactoryFunction creates one per
 * call). The referrers come from an ad SDK that is not part of this build, so this is a plain
 * stand-in that handles none.
 */
class ReferrerMockHandler
