package com.google.android.gms.internal.ads

/** A video source of a banner: [b] is its play URL (a String). */
class wf_2(@JvmField val b: Any?)
