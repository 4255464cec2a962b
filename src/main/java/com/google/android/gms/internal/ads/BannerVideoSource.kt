package com.google.android.gms.internal.ads

/** A video source of a banner: [b] is its play URL (a String). */
class BannerVideoSource(@JvmField val b: Any?)
