package com.brilatia.aegon.ads.referrermock

/**
 * Schedules the ad offers' referrer redirects (ReferrerMockFunction kind 0 creates it). The offers
 * come from an ad SDK that is not part of this build, so this is a plain stand-in that schedules
 * nothing.
 */
class OfferRedirectScheduler
