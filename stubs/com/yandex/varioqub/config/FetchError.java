// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: why a fetch failed.
package com.yandex.varioqub.config;

public enum FetchError {
    EMPTY_RESULT,
    IDENTIFIERS_NULL,
    RESPONSE_PARSE_ERROR,
    REQUEST_THROTTLED,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
