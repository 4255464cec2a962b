/*
 * A lambda that builds a new Settings from an empty string on every call.
 */
package com.yandex.varioqub.config.impl

internal val EmptyParamsFactory = { Settings("") }
