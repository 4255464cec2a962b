/*
 * Defines adConfigGson as a lazy value that LazyProvider(1) creates on first access.
 */
package com.zendedex.community.ads

import com.brilatia.aegon.utils.LazyProvider

val adConfigGson =
    lazy(LazyProvider(1))
